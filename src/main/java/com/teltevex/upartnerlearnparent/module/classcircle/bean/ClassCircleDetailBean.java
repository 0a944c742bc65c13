/*
 * Carries a single class circle post for the detail screen. It holds the author fields (name,
 * avatar, ornamentation, sex, role, relation, grade and class), the post text and images, and the
 * praise state with its two counters. It is a plain holder with a getter and a setter per field
 * and no logic. isLike, likeCount and commentCount are ints and read as 0 until set.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.bean;

/**
 * One post as the detail screen loads it. Unlike ClassCircleBean, isLike is a number here: 1 means
 * the current user has praised the post.
 */
public class ClassCircleDetailBean {
    /**
     * The post id, kept as a String.
     */
    private String id;
    /**
     * Compared with the current user id to hide the report entry on the user's own post.
     */
    private String userId;
    private String userName;
    private String friendlyTime;
    private String gradeName;
    private String className;
    private String content;
    private String avatarUrl;
    private String ornamentationUrl;
    private String sex;
    /**
     * Comma-separated image URLs; null or empty when the post has no images.
     */
    private String imgs;
    /**
     * "160" marks a parent.
     */
    private String roleId;
    private String relation;
    /**
     * An int here, while ClassCircleBean keeps the same flag as text, so code moving a post
     * between the two beans must convert it, for example 1 to "1".
     */
    private int isLike;
    /**
     * Nothing here keeps likeCount in step with isLike. A caller that flips isLike must also
     * adjust likeCount: praised with 5 likes becomes unpraised with 4.
     */
    private int likeCount;
    private int commentCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFriendlyTime() {
        return friendlyTime;
    }

    public void setFriendlyTime(String friendlyTime) {
        this.friendlyTime = friendlyTime;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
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

    public int getIsLike() {
        return isLike;
    }

    /**
     * Accepts any int; 1 is the only value that marks the post as praised.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
