package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 充值记录-响应的实体类: recharges grouped into months, each group with its total.
 */
public class RechargeRecordBean implements Serializable {
    private List<MonthRechargeRecordBean> monthRecordLists;

    public List<MonthRechargeRecordBean> getMonthRecordLists() {
        return monthRecordLists;
    }

    public void setMonthRecordLists(List<MonthRechargeRecordBean> monthRecordLists) {
        this.monthRecordLists = monthRecordLists;
    }

    /**
     * One month: its total and its rows.
     */
    public static class MonthRechargeRecordBean implements Serializable {
        private String rechargeTotal; //月充值总额
        private List<RechargeRecordListBean> rechargeLists;

        public String getRechargeTotal() {
            return rechargeTotal;
        }

        public void setRechargeTotal(String rechargeTotal) {
            this.rechargeTotal = rechargeTotal;
        }

        public List<RechargeRecordListBean> getRechargeLists() {
            return rechargeLists;
        }

        public void setRechargeLists(List<RechargeRecordListBean> rechargeLists) {
            this.rechargeLists = rechargeLists;
        }
    }

    /**
     * One recharge row; it goes to the details screen as a Serializable extra.
     * rechargeTotal is copied in from the row's month by the list screen. The date must start with
     * yyyy-MM, since the month key is cut from its first seven characters.
     */
    public static class RechargeRecordListBean implements Serializable {
        private String date; //充值时间
        private String rechargeAmount; //金额
        private String rechargeTotal; //所在月份充值总额
        private String rechargeName; //充值方式
        private String serialNumber; //流水号
        private String cardNum; //卡号

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getRechargeAmount() {
            return rechargeAmount;
        }

        public void setRechargeAmount(String rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
        }

        public String getRechargeTotal() {
            return rechargeTotal;
        }

        public void setRechargeTotal(String rechargeTotal) {
            this.rechargeTotal = rechargeTotal;
        }

        public String getRechargeName() {
            return rechargeName;
        }

        public void setRechargeName(String rechargeName) {
            this.rechargeName = rechargeName;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }
    }
}
