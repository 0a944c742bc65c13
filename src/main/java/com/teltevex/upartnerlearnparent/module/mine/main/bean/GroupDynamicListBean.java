/*
 * Carries one page of class events as a list of rows. Each row has a student's name, avatar,
 * avatar decoration, sex, time, text, an int type and a remark. The remark is kept as raw text and
 * its meaning follows type, so nothing here parses it. All classes are plain holders and
 * Serializable.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级动态列表-响应的实体类 (one page)
 */
public class GroupDynamicListBean implements Serializable {
    /**
     * Null until set; returned as the same list.
     */
    private List<GroupDynamicBean> rows;

    public List<GroupDynamicBean> getRows() {
        return rows;
    }

    public void setRows(List<GroupDynamicBean> rows) {
        this.rows = rows;
    }

    /**
     * One class event. type 1 is a level-up (remark holds the level), type 2 a reached goal
     * (remark holds JSON {goalType, amount}); types 3 and 4 use fixed icons.
     */
    public static class GroupDynamicBean implements Serializable {
        private String studentName; //学生姓名
        private String time; //时间
        private String detail; //内容
        private String studentAvatar; //头像
        private String ornamentationUrl; //头像装扮
        /**
         * Stored as text, so compare it with "1" and "2" as Strings.
         */
        private String sex; //1男 2女
        /**
         * A primitive int, so it reads 0, not null, when never set. 0 matches none of the types 1
         * to 4 listed above.
         */
        private int type; //动态类型
        /**
         * Raw text whatever the type; the bean never parses or checks it.
         */
        private String remark; //附加信息

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getStudentAvatar() {
            return studentAvatar;
        }

        public void setStudentAvatar(String studentAvatar) {
            this.studentAvatar = studentAvatar;
        }

        public String getOrnamentationUrl() {
            return ornamentationUrl;
        }

        public void setOrnamentationUrl(String ornamentationUrl) {
            this.ornamentationUrl = ornamentationUrl;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
