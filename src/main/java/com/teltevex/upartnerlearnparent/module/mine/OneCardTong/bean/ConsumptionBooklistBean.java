/*
 * Carries one page of card spending records as a list of rows. Each row has a time, amount, name,
 * merchant, serial number and card number. The classes only store and return fields, and nothing
 * here parses the amount or time, so both stay as the text that was set. Both classes are
 * Serializable, so the page or one row can be serialized.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消费流水-响应的实体类
 */
public class ConsumptionBooklistBean implements Serializable {
    /**
     * Null until set; the getter returns this same list.
     */
    private List<SpendingWaterList> spendingWaterList;

    public List<SpendingWaterList> getSpendingWaterList() {
        return spendingWaterList;
    }

    public void setSpendingWaterList(List<SpendingWaterList> spendingWaterList) {
        this.spendingWaterList = spendingWaterList;
    }

    /**
     * One spending row; it goes to the details screen as a Serializable extra.
     */
    public static class SpendingWaterList implements Serializable {
        private String date; //消费时间
        /**
         * Text, not a number. A caller must parse it before doing arithmetic, and gets null if it
         * was never set.
         */
        private String rechargeAmount; //金额
        private String rechargeName; //名称
        private String merchant; //商户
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

        public String getRechargeName() {
            return rechargeName;
        }

        public void setRechargeName(String rechargeName) {
            this.rechargeName = rechargeName;
        }

        public String getMerchant() {
            return merchant;
        }

        public void setMerchant(String merchant) {
            this.merchant = merchant;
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
