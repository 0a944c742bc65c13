/*
 * Carries the list of system goals as nested SystemTargetBean records. Each record adds a
 * selection flag to its id, name and amount.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统目标类型-响应的实体类
 */
public class TargetSystemBean implements Serializable {
    private List<SystemTargetBean> records;

    public List<SystemTargetBean> getRecords() {
        return records;
    }

    public void setRecords(List<SystemTargetBean> records) {
        this.records = records;
    }

    /**
     * One goal. select is the screen's own selection flag, not server data.
     */
    public static class SystemTargetBean implements Serializable {
        private String id; //目标id
        private String name; //目标名称
        /**
         * This is an int, so an unset amount reads 0.
         */
        private int amount; //目标总量
        /**
         * This starts false, so a new record is unselected until setSelect is called. Being an
         * ordinary field, it is kept when the record is serialized.
         */
        private boolean select; //是否选中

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

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
