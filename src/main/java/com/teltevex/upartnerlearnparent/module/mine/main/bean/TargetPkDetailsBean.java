/*
 * Holds one PK goal: its id, name, type, status, total amount, days left and the students taking
 * part, with plain accessors and no checks. Int fields read 0 when unset, and studentList stays
 * null until set, so a reader must check it before reading either side. Inside this class the
 * simple name StudentListBean resolves to the nested class below, so studentList holds nested
 * instances, never the top-level bean of the same name.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * PK目标-响应的实体类 (one PK goal); it goes to a page fragment as a Serializable argument.
 * studentList holds the two sides, own side first.
 */
public class TargetPkDetailsBean implements Serializable {
    private String id; //目标id
    private String name; //目标名称
    /**
     * goalType and status are bare ints; their codes are not defined in this class.
     */
    private int goalType; //目标类型
    private int status; //状态
    private int amount; //目标总量
    private int days; //剩余天数
    /**
     * Reading both sides by index assumes two entries; a shorter list makes get(1) throw
     * IndexOutOfBoundsException.
     */
    private List<StudentListBean> studentList; //双方学生

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGoalType() {
        return goalType;
    }

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    /**
     * One side of the PK (not the top-level StudentListBean).
     */
    public static class StudentListBean implements Serializable {
        /**
         * This side's progress, measured against the outer goal's amount; for example, an amount
         * of 20 and a myAmount of 5 leave 15 to go.
         */
        private int myAmount; //已完成量
        private String studentName; //学生姓名
        private String studentAvatar; //头像
        private String ornamentationUrl; //头像装扮
        /**
         * An int here, so a missing value reads 0, a code the existing comment doesn't list.
         */
        private int sex; //1男 2女

        public int getMyAmount() {
            return myAmount;
        }

        public void setMyAmount(int myAmount) {
            this.myAmount = myAmount;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentAvatar() {
            return studentAvatar;
        }

        public void setStudentAvatar(String studentAvatar) {
            this.studentAvatar = studentAvatar;
        }

        public String getOrnamentationUrl() {
            return ornamentationUrl;
        }

        public void setOrnamentationUrl(String ornamentationUrl) {
            this.ornamentationUrl = ornamentationUrl;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
