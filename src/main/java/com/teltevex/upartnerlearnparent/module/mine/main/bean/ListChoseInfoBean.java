/*
 * Holds one student bound to the parent: id, name, student number, avatar and its decoration, sex,
 * school, grade and class. It only stores and returns fields, and being Serializable it can be
 * written out whole.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 家长绑定的学生列表-响应的实体类 (one student). The id is the student id.
 */
public class ListChoseInfoBean implements Serializable {
    /**
     * Stored as text; nothing here checks that it is present or unique.
     */
    private String id; //学生id
    private String name; //学生姓名
    private String stuNo; //学号
    private String avatarUrl; //头像
    /**
     * Kept apart from avatarUrl; the two are set independently.
     */
    private String ornamentationUrl; //头像装扮
    /**
     * An int, so an unset sex reads 0, which is neither 1 nor 2. The other beans here keep sex as
     * a String.
     */
    private int sex; //1男 2女
    private String schoolName; //学校
    private String gradeName; //年级
    private String className; //班级

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStuNo() {
        return stuNo;
    }

    public void setStuNo(String stuNo) {
        this.stuNo = stuNo;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
