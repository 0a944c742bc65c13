package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean;

import java.io.Serializable;

/**
 * 一卡通首页信息-响应的实体类
 * The balance is text as received; the screen formats it with StringUtils.keepTwoDecimal.
 */
public class CardMainInfoBean implements Serializable {
    private String cardId; //卡id
    private String balance; //余额
    private String cardNum; //卡号

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
}
