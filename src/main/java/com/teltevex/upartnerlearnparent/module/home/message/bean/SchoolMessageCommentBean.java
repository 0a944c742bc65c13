/*
 * Holds the comment list of one notice as a list of item objects. A caller reads
 * getSchoolMessageComment and walks the items; each item carries who wrote it (avatar, role, name,
 * class), when it was written, and the text. No method does more than store or return a field, so
 * values keep whatever form they were set in, and every field is null until its setter runs.
 */
package com.teltevex.upartnerlearnparent.module.home.message.bean;

import java.util.List;

/**
 * The comments on one school notice.
 */
public class SchoolMessageCommentBean {
    /**
     * Null until set. The getter returns this same list, so changes made to it show through the
     * bean.
     */
    private List<SchoolMessageCommentItemBean> schoolMessageComment;

    public List<SchoolMessageCommentItemBean> getSchoolMessageComment() {
        return schoolMessageComment;
    }

    public void setSchoolMessageComment(List<SchoolMessageCommentItemBean> schoolMessageComment) {
        this.schoolMessageComment = schoolMessageComment;
    }

    /**
     * One comment. roleId "A" to "D" and "N" pick the role label.
     */
    public static class SchoolMessageCommentItemBean {
        private String avatarUrl;
        /**
         * Kept as a String, so the role is matched by text, not by number.
         */
        private String roleId;
        private String username;
        private String className;
        private String createTime;
        private String content;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
