package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;

/**
 * PK消息-响应的实体类; it is handed to the PK dialog screen, so it is Serializable.
 * type 1 is an invitation received; status 2 means agreed. id identifies the message when it is handled.
 */
public class PkMessageBean implements Serializable {
    private String id; //消息id
    private int type; //1收到的邀请
    private int status; //2同意
    private String studentName; //学生姓名
    private String goalName; //目标名称
    private String avatar; //头像
    private String ornamentationUrl; //头像装扮
    private int sex; //1男 2女
    private String createTime; //创建时间 yyyy-MM-dd HH:mm:ss

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
