package com.teltevex.upartnerlearnparent.module.classcircle.bean;

/**
 * One post of the class circle feed (an element of the list in CallBackBean). isLike is the text
 * "1" when the current user has praised the post; the two counts are ints so the list can raise
 * them locally after a praise or a comment.
 */
public class ClassCircleBean {
    private String id;
    /**
     * Also the paging cursor: the next page is asked for with the createTime of the last loaded
     * post.
     */
    private String createTime;
    private String friendlyTime;
    private String userName;
    private String content;
    private String avatarUrl;
    private String ornamentationUrl;
    private String sex;
    private String gradeName;
    private String className;
    /**
     * Comma-separated image URLs; null or empty when the post has no images.
     */
    private String imgs;
    /**
     * "160" marks a parent, whose relation is shown; any other value is shown as a teacher.
     */
    private String roleId;
    private String relation;
    private String isLike;
    private int likeCount;
    private int commentCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFriendlyTime() {
        return friendlyTime;
    }

    public void setFriendlyTime(String friendlyTime) {
        this.friendlyTime = friendlyTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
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
