package com.teltevex.upartnerlearnparent.module.home.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of teacher comments on the student.
 */
public class CommentBean {
    private List<CommentItemBean> records;

    public List<CommentItemBean> getRecords() {
        return records;
    }

    public void setRecords(List<CommentItemBean> records) {
        this.records = records;
    }

    /**
     * One teacher comment. Serializable because the list hands it to the detail screen in the
     * Intent.
     */
    public static class CommentItemBean implements Serializable {
        private String id;
        private String subjectName;
        private String teacherName;
        /**
         * Shown without its last three characters (the seconds).
         */
        private String createTime;
        /**
         * The written comment; empty for a voice-only comment.
         */
        private String comment;
        /**
         * The voice files: a JSON array of {voiceUrl, ...} or a comma-separated list of URLs.
         */
        private String fileUrl;
        /**
         * 1 once the parent has read the comment; other values show the red dot.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
