/*
 * Plain holder for the custom payload of a push message, with one getter and setter per field and
 * no logic of its own. Every field is kept as a String, including the numeric codes of action,
 * type and state. A code must therefore be compared as text, for example "8".equals(getType()),
 * and not as a number. Each field is null until it is set.
 */
package com.teltevex.upartnerlearnparent.common.bean;

/**
 * 友盟推送自定义消息(msg.custom)
 * action: 1 切换孩子, 2 点击跳转; type: 3 报告, 4 任务, 6 点赞, 7 评论, 8 被踢下线, 9 群动态, 10 老师评语
 */
public class UMengMessageBean {

    /**
     * Holds one of the action codes listed above, as text.
     */
    private String action;
    private String type;
    private String studentId;
    private String token;
    private String msgId;
    private String reportTitle;
    private String url;
    /**
     * startTime and endTime are stored as the text received, and nothing in this class parses
     * them.
     */
    private String startTime;
    private String endTime;
    /**
     * 任务类型：0 自主学习任务，其他为系统任务
     */
    private String state;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
