/*
 * Holds one praise row: the praiser's name, relation, role, avatar, ornamentation and sex, and the
 * time of the praise. Unlike CommentDetailBean it carries no ids at all. This object alone cannot
 * trace a row back to the praiser or to the post.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.bean;

/**
 * One praise of a class circle post, as a row of the paged praise list.
 */
public class PraiseDetailBean {
    private String username;
    private String relation;
    /**
     * "160" marks a parent.
     */
    private String roleId;
    /**
     * Kept as a String, with no parsing or format check.
     */
    private String createTime;
    private String avatarUrl;
    private String ornamentationUrl;
    private String sex;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
