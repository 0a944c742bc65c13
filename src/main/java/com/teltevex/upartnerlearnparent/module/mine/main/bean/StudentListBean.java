/*
 * Holds one row of a student list found by name or class, with plain accessors and no checks.
 * Unlike StudentInfoBean, sex is an int, so a missing value reads 0, the same as unknown.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 按姓名/班级查询学生列表-响应的实体类 (one student).
 * selected is the list's own selection flag, not server data.
 */
public class StudentListBean implements Serializable {
    private String id; //学生id
    private String studentName; //学生姓名
    private String stuNo; //学号
    private int sex; //0未知 1男 2女
    /**
     * Starts false on each new instance and changes only through setSelected.
     */
    private boolean selected; //是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStuNo() {
        return stuNo;
    }

    public void setStuNo(String stuNo) {
        this.stuNo = stuNo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
