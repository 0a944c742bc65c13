/*
 * Holds one saved answer as plain fields with getters and setters. Four ids (userId, studentId,
 * taskId and quesId) locate the question, and quesType tells what kind it is. result and
 * answerImgs carry what was answered. There is no logic beyond reading and writing the fields.
 */
package com.teltevex.upartnerlearnparent.db.greendao.entity;

/**
 * 作业题目作答缓存，一个用户、一个学生、一个作业的每道题一条
 * Table HOMEWORK_TOPIC_ENTITY, see HomeworkTopicEntityDao.
 */
public class HomeworkTopicEntity {

    private Long id;
    private String userId;
    private String studentId;
    private String taskId;
    private String quesId;
    /**
     * 题目类型，同 QuestDetailsBean 的 quesType
     */
    private int quesType;
    /**
     * 作答结果
     */
    private String result;
    /**
     * 作答图片地址，逗号分隔
     */
    private String answerImgs;

    public HomeworkTopicEntity() {
    }

    /**
     * Takes the eight fields in declaration order; quesType is an int, so a type that is never set
     * reads as 0.
     */
    public HomeworkTopicEntity(Long id, String userId, String studentId, String taskId, String quesId,
                               int quesType, String result, String answerImgs) {
        this.id = id;
        this.userId = userId;
        this.studentId = studentId;
        this.taskId = taskId;
        this.quesId = quesId;
        this.quesType = quesType;
        this.result = result;
        this.answerImgs = answerImgs;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public int getQuesType() {
        return quesType;
    }

    public void setQuesType(int quesType) {
        this.quesType = quesType;
    }

    public String getResult() {
        return result;
    }

    /**
     * Free text stored unchecked, whatever the quesType; the entity neither validates nor converts
     * it.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public String getAnswerImgs() {
        return answerImgs;
    }

    /**
     * Stored exactly as given, so a caller joining two image paths must insert the comma itself,
     * for example "a.jpg,b.jpg", and split on commas when reading them back.
     */
    public void setAnswerImgs(String answerImgs) {
        this.answerImgs = answerImgs;
    }
}
