/*
 * Holds one student found by student number: id, number, name, school, class and sex, each a
 * String with a plain getter and setter and no checks. Unset fields stay null. Because sex is text
 * here, a check must compare with "1" or "2", not with an int.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 按学号查询学生-响应的实体类
 */
public class StudentInfoBean implements Serializable {
    private String id; //学生id
    private String stuNo; //学号
    private String studentName; //学生姓名
    private String schoolName; //学校
    private String className; //班级
    private String sex; //1男 2女

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStuNo() {
        return stuNo;
    }

    public void setStuNo(String stuNo) {
        this.stuNo = stuNo;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
