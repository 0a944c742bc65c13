/*
 * Holds the query for PK opponents: goal, class, sponsoring student, a status filter and paging
 * values. All of them are stored and returned unchanged.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

/**
 * 查询PK学生-请求体 (written with Gson)
 */
public class TargetSelPersonRequestBean {
    private String goalId; //目标id
    private String classId; //班级id
    private String sponsorStudentId; //发起学生id
    /**
     * With Gson the int fields are always written, so status, page and pageSize go out as 0 when
     * never set. An unset String is null and, under Gson's default, is left out.
     */
    private int status; //学生状态
    private int page; //页码
    private int pageSize; //每页数量

    public String getGoalId() {
        return goalId;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSponsorStudentId() {
        return sponsorStudentId;
    }

    public void setSponsorStudentId(String sponsorStudentId) {
        this.sponsorStudentId = sponsorStudentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
