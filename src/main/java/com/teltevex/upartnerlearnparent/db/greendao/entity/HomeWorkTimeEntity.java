/*
 * Records how much time has been spent on one task, keyed by user, student and task ids, as plain
 * fields with a getter and a setter each.
 */
package com.teltevex.upartnerlearnparent.db.greendao.entity;

/**
 * 作业用时记录，一个用户、一个学生、一个作业一条
 * Table HOME_WORK_TIME_ENTITY, see HomeWorkTimeEntityDao.
 */
public class HomeWorkTimeEntity {

    private Long id;
    private String userId;
    private String studentId;
    private String taskId;
    /**
     * 已用时间，毫秒
     */
    private long timer;

    public HomeWorkTimeEntity() {
    }

    /**
     * Sets all five fields in declaration order; timer is a primitive long, so it is 0 after the
     * no-arg constructor and can never be null.
     */
    public HomeWorkTimeEntity(Long id, String userId, String studentId, String taskId, long timer) {
        this.id = id;
        this.userId = userId;
        this.studentId = studentId;
        this.taskId = taskId;
        this.timer = timer;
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

    public long getTimer() {
        return timer;
    }

    /**
     * No check on the value, so a negative or smaller time is stored as given; adding elapsed
     * milliseconds to the old total is left to the caller.
     */
    public void setTimer(long timer) {
        this.timer = timer;
    }
}
