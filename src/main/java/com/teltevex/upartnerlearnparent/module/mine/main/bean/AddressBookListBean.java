package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 班级通讯录-响应的实体类 (one contact); it goes to the detail screen as a Serializable extra.
 * roleId "160" marks a parent, whose relation is shown with it.
 */
public class AddressBookListBean implements Serializable {
    private String name; //姓名
    private String avatarUrl; //头像
    private String roleId; //角色
    private String relation; //与学生的关系
    private String className; //班级
    private String mobile; //手机号

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
