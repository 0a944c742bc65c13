/*
 * Carries a student's growth value, experience, level and profile details as one Serializable
 * response object. Each field has a plain getter and setter, with no logic or checks between them,
 * so callers read whatever the deserializer or a setter last stored.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 成长值、经验值，等级-响应的实体类
 */
public class GradeAndExpericeBean implements Serializable {
    private int totalGrowthValue;   //成长值
    private int totalExp;   //经验值
    /**
     * Held as text, unlike nextLevel, which is an int, so code comparing the current and next
     * level has to convert one of them first.
     */
    private String level;   //等级
    /**
     * Stored as given: nothing here derives it from totalGrowthValue or checks the two against
     * each other.
     */
    private int upgradeGrowthValue; //升级所需成长值
    private int nextLevel;  //下个等级
    private String stuName; //学生姓名
    /**
     * Kept as a String rather than a number, so any arithmetic on the balance needs parsing by the
     * caller.
     */
    private String  totalCurrency;   //丫币
    private String avatar;

    public int getTotalGrowthValue() {
        return totalGrowthValue;
    }
    public void setTotalGrowthValue(int totalGrowthValue) {
        this.totalGrowthValue = totalGrowthValue;
    }
    public int getTotalExp() {
        return totalExp;
    }
    public void setTotalExp(int totalExp) {
        this.totalExp = totalExp;
    }
    public String getLevel() {
        return level;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    public int getUpgradeGrowthValue() {
        return upgradeGrowthValue;
    }
    public void setUpgradeGrowthValue(int upgradeGrowthValue) {
        this.upgradeGrowthValue = upgradeGrowthValue;
    }
    public int getNextLevel() {
        return nextLevel;
    }
    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }
    public String getStuName() {
        return stuName;
    }
    public void setStuName(String stuName) {
        this.stuName = stuName;
    }
    public String  getTotalCurrency() {
        return totalCurrency;
    }
    public void setTotalCurrency(String  totalCurrency) {
        this.totalCurrency = totalCurrency;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
