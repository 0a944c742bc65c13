/*
 * Holds the result of login or start-up: a token, two status codes, and the parent's account in a
 * nested LoginUserBean that also names the current child, class and school. The status codes and
 * sex are Strings, so they must be compared as text. Both classes only store and return fields,
 * all null until set, and both are Serializable.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 登录、初始化-响应的实体类.
 * logStatus "0" means logged out; status "1" means the parent has a child bound, "0" none.
 */
public class LoginBean implements Serializable {
    /**
     * Kept as given; the bean does not check that it is present.
     */
    private String token; //登录token
    private String status; //1有对应孩子
    /**
     * Text compared as a String; a null here is distinct from "0".
     */
    private String logStatus; //0未登录
    /**
     * Null until set, so a caller must check it before reading the nested account.
     */
    private LoginUserBean userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLogStatus() {
        return logStatus;
    }

    public void setLogStatus(String logStatus) {
        this.logStatus = logStatus;
    }

    public LoginUserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginUserBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The parent account with its current child; id is the parent's user id.
     */
    public static class LoginUserBean implements Serializable {
        private String id; //用户id
        private String mobile; //手机号
        private String userName; //家长姓名
        private String avatarUrl; //头像
        private String sex; //1男 2女
        /**
         * studentId, studentName, stuNo, classId and className describe the child, not the parent
         * whose id is above.
         */
        private String studentId; //学生id
        private String studentName; //学生姓名
        private String stuNo; //学号
        /**
         * Both classId and className are stored. Nothing here keeps them consistent, so set them
         * together.
         */
        private String classId; //班级id
        private String className; //班级
        /**
         * Stored as text, like every id in this bean.
         */
        private String schoolId; //学校id

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStuNo() {
            return stuNo;
        }

        public void setStuNo(String stuNo) {
            this.stuNo = stuNo;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }
    }
}
