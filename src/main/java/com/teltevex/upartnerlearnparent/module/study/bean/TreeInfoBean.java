/*
 * Holds a growth tree's experience figures and level as six ints. It does no arithmetic, so values
 * such as nextLevelExp are stored rather than derived from totalExp or level.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;

/**
 * Stands alone rather than extending CallBackBean, and implements Serializable so a whole instance
 * can be written out with Java serialization.
 */
public class TreeInfoBean implements Serializable{

//      totalExp             //树总经验
//      maxExp               //最大经验限制
//      getExp               //学生已获得经验
//      level                //树等级
//      upgradeGrowthExp     //升级经验
//      nextLevelExp         //达到下一等级需要的经验
        private int totalExp;
        /**
         * Each int defaults to 0 until its setter runs, and nothing keeps getExp within maxExp.
         */
        private int maxExp;
        private int getExp;
        private int level;
        private int upgradeGrowthExp;
        private int nextLevelExp;

    public int getTotalExp() {
        return totalExp;
    }

    public void setTotalExp(int totalExp) {
        this.totalExp = totalExp;
    }

    public int getMaxExp() {
        return maxExp;
    }

    public void setMaxExp(int maxExp) {
        this.maxExp = maxExp;
    }

    public int getGetExp() {
        return getExp;
    }

    public void setGetExp(int getExp) {
        this.getExp = getExp;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUpgradeGrowthExp() {
        return upgradeGrowthExp;
    }

    public void setUpgradeGrowthExp(int upgradeGrowthExp) {
        this.upgradeGrowthExp = upgradeGrowthExp;
    }

    public int getNextLevelExp() {
        return nextLevelExp;
    }

    public void setNextLevelExp(int nextLevelExp) {
        this.nextLevelExp = nextLevelExp;
    }
}
