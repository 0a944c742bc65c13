/*
 * Holds the current student and the parent as one record: the student's id, name and number, the
 * parent's name and mobile, the class, grade and school with their ids, the avatar and decoration
 * URLs, and sex. Every field is a String with a plain getter and setter and no checks, so an unset
 * field is null and sex is compared as text.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 当前学生信息-响应的实体类 (after adding or switching a child); it goes to the profile screen as a
 * Serializable extra.
 */
public class UserInfoBean implements Serializable {
    private String studentId; //学生id
    private String studentName; //学生姓名
    private String stuNo; //学号
    private String userName; //家长姓名
    /**
     * Kept as a String, so a leading zero or a plus sign survives as entered.
     */
    private String mobile; //手机号
    /**
     * classId and className are set separately, and nothing here keeps them matching.
     */
    private String classId; //班级id
    private String className; //班级
    private String gradeName; //年级
    /**
     * schoolId and schoolName are likewise independent of each other.
     */
    private String schoolId; //学校id
    private String schoolName; //学校
    private String avatarUrl; //头像
    private String ornamentationUrl; //头像装扮
    /**
     * Text, not an int as in StudentListBean, so compare with "1" or "2".
     */
    private String sex; //1男 2女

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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
}
