/*
 * Holds one entry of a system goal's ranking: the student's name, avatar URL, avatar decoration
 * URL, sex and completed amount, with plain accessors and no checks. No rank number is stored
 * here. sex is an int that reads 0 when missing.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 系统目标排行-响应的实体类 (one student)
 */
public class TargetRankBean implements Serializable {
    private String studentName; //学生姓名
    private String studentAvatar; //头像
    private String ornamentationUrl; //头像装扮
    private int sex; //1男 2女
    private int amount; //已完成量

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
