/*
 * Holds one day of a PK goal's record in three levels: the day (time and dayInWeek), then records
 * with one RecordsBean per side, then each side's list of SubBean counts per subject. All members
 * are plain accessors with no checks, and lists stay null when unset. To show both sides of a day,
 * a reader takes the entry whose type is 1 as the own side and treats any other type as the
 * opponent.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * PK目标记录-响应的实体类 (one day)
 */
public class TargetPkRecordBean implements Serializable {
    private String time; //日期
    private String dayInWeek; //星期
    private List<RecordsBean> records;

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

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One side's records of the day; type 1 is the own side.
     */
    public static class RecordsBean implements Serializable {
        private int type; //1自己 其他为对手
        private List<SubBean> list;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<SubBean> getList() {
            return list;
        }

        public void setList(List<SubBean> list) {
            this.list = list;
        }

        /**
         * One subject's count for one side on one day; amount reads 0 when unset.
         */
        public static class SubBean implements Serializable {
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
}
