/*
 * Holds one system goal: id, name, status, type, total amount, the user's own progress, days left,
 * and the counts of participants and of those who have finished. All fields have plain accessors
 * with no checks. Every numeric field is an int that reads 0 when unset, so a reader that divides
 * by amount or participantsNumber has to handle zero.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 系统目标-响应的实体类 (one goal); it goes to a page fragment as a Serializable argument.
 */
public class TargetSystemDetailsBean implements Serializable {
    private String id; //目标id
    private String name; //目标名称
    /**
     * status and goalType are bare ints; their codes are not defined in this class.
     */
    private int status; //状态
    private int goalType; //目标类型
    private int amount; //目标总量
    /**
     * Progress is this value measured against amount; for example, 12 with an amount of 30 means
     * 18 remain.
     */
    private int myAmount; //我的完成量
    private int days; //剩余天数
    private int participantsNumber; //参与人数
    private int achievedNumber; //已完成人数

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGoalType() {
        return goalType;
    }

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMyAmount() {
        return myAmount;
    }

    public void setMyAmount(int myAmount) {
        this.myAmount = myAmount;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getParticipantsNumber() {
        return participantsNumber;
    }

    public void setParticipantsNumber(int participantsNumber) {
        this.participantsNumber = participantsNumber;
    }

    public int getAchievedNumber() {
        return achievedNumber;
    }

    public void setAchievedNumber(int achievedNumber) {
        this.achievedNumber = achievedNumber;
    }
}
