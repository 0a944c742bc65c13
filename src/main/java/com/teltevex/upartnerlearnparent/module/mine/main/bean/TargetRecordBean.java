/*
 * Holds one day of a system goal's record: the date, its weekday and a list of per-subject counts.
 * Unlike the PK record there is no side level, so records maps straight to TargetRecordItemBean
 * entries. The list stays null when unset.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统目标记录-响应的实体类 (one day)
 */
public class TargetRecordBean implements Serializable {
    private String time; //日期
    private String dayInWeek; //星期
    private List<TargetRecordItemBean> records;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDayInWeek() {
        return dayInWeek;
    }

    public void setDayInWeek(String dayInWeek) {
        this.dayInWeek = dayInWeek;
    }

    public List<TargetRecordItemBean> getRecords() {
        return records;
    }

    public void setRecords(List<TargetRecordItemBean> records) {
        this.records = records;
    }

    /**
     * One subject's count for that day; amount reads 0 when unset.
     */
    public static class TargetRecordItemBean implements Serializable {
        private String subject; //科目
        private int amount; //次数

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
