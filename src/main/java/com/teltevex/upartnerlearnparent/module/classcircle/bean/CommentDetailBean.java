/*
 * Holds one comment row: its own id, the id of the post it belongs to, and the commenter's id,
 * name, relation, role, avatar, ornamentation and sex. It also holds the text and time of the
 * comment. Every field is a String with a plain getter and setter, so each one is null until set.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.bean;

/**
 * One comment under a class circle post, as a row of the paged comment list.
 */
public class CommentDetailBean {
    /**
     * The comment id; sent as commentId when the comment is reported.
     */
    private String id;
    /**
     * The id of the post the comment belongs to.
     */
    private String classShowId;
    /**
     * The commenter's id, not the post author's; the post is identified by classShowId.
     */
    private String userId;
    /**
     * Spelled username with a lower-case n, unlike userName in ClassCircleDetailBean, so code
     * copying between the two beans cannot rely on matching accessor names.
     */
    private String username;
    private String relation;
    /**
     * "160" marks a parent.
     */
    private String roleId;
    private String commentContent;
    /**
     * Kept as a String, with no parsing or format check here.
     */
    private String createTime;
    private String avatarUrl;
    private String ornamentationUrl;
    private String sex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassShowId() {
        return classShowId;
    }

    public void setClassShowId(String classShowId) {
        this.classShowId = classShowId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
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
