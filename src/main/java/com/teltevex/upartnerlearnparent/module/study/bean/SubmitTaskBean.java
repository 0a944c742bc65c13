package com.teltevex.upartnerlearnparent.module.study.bean;

/**
 * 提交任务结果-请求体 (written with Gson). type 1 self-taught, 2 solid learning;
 * resultList is the JSON text of the SubmitResultItemBean list.
 */
public class SubmitTaskBean {
    private String taskId; //任务id
    private String masteryDegree; //掌握程度
    private String answerTime; //耗时
    private String resultList; //答案列表JSON
    private int type; //任务类型

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMasteryDegree() {
        return masteryDegree;
    }

    public void setMasteryDegree(String masteryDegree) {
        this.masteryDegree = masteryDegree;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getResultList() {
        return resultList;
    }

    public void setResultList(String resultList) {
        this.resultList = resultList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
