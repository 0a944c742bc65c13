/*
 * Holds the response for a card's spending records, grouped as a list of month groups. Each group
 * carries a total and its individual spending entries. Each entry carries its type id, name,
 * amount and date, and also its own total. ConsumptionRecordAdapter reads the date, amount and
 * that per-entry total to build its month headers and rows.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;

import java.io.Serializable;
import java.util.List;

public class ConsumptionRecordBean extends CallBackBean implements Serializable {

 /**
  * Outer list of groups; each element pairs a total with the entries under it.
  */
 private List<TodayConsumptionListBean> monthConsumptionLists;

    public List<TodayConsumptionListBean> getMonthConsumptionLists() {
        return monthConsumptionLists;
    }

    public void setMonthConsumptionLists(List<TodayConsumptionListBean> monthConsumptionLists) {
        this.monthConsumptionLists = monthConsumptionLists;
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing ConsumptionRecordBean.
     */
    public class  TodayConsumptionListBean {    private String expenditureTotal;

        public String getExpenditureTotal() {
            return expenditureTotal;
        }

        public void setExpenditureTotal(String expenditureTotal) {
            this.expenditureTotal = expenditureTotal;
        }

        /**
         * Package-private, unlike the other fields, and reached through its getter and setter.
         */
        List<ExpenditureListBean> expenditureLists;

        public List<ExpenditureListBean> getExpenditureLists() {
            return expenditureLists;
        }

        public void setExpenditureLists(List<ExpenditureListBean> expenditureLists) {
            this.expenditureLists = expenditureLists;
        }

    }

    /**
     * One spending entry. Its date string is cut to seven characters for month grouping, so it
     * needs at least that length.
     */
    public class  ExpenditureListBean {
        /**
         * Repeated on each entry; the record adapter reads it from a month's row to report that
         * month's total.
         */
        private String expenditureTotal;

        public String getExpenditureTotal() {
            return expenditureTotal;
        }

        public void setExpenditureTotal(String expenditureTotal) {
            this.expenditureTotal = expenditureTotal;
        }

        private String expenditureTypeId;
        private String expenditureName;
        /**
         * Kept as text; the adapters format it with StringUtils.keepTwoDecimal before display.
         */
        private String expenditureAmount;
        private String date;

        public String getExpenditureTypeId() {
            return expenditureTypeId;
        }

        public void setExpenditureTypeId(String expenditureTypeId) {
            this.expenditureTypeId = expenditureTypeId;
        }

        public String getExpenditureName() {
            return expenditureName;
        }

        public void setExpenditureName(String expenditureName) {
            this.expenditureName = expenditureName;
        }

        public String getExpenditureAmount() {
            return expenditureAmount;
        }

        public void setExpenditureAmount(String expenditureAmount) {
            this.expenditureAmount = expenditureAmount;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
