/*
 * Carries one page of card messages as a list of items, each a date, title and content stored as
 * Strings. Both the holder and the items implement Serializable, so a whole page or a single item
 * can be written out. All fields start null and change only through the setters.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一卡通消息列表-响应的实体类
 */
public class CardMessageBean implements Serializable {
    /**
     * The getter returns this list itself, not a copy.
     */
    private List<CardMessageItemBean> messageVOList;

    public List<CardMessageItemBean> getMessageVOList() {
        return messageVOList;
    }

    public void setMessageVOList(List<CardMessageItemBean> messageVOList) {
        this.messageVOList = messageVOList;
    }

    /**
     * One message. Its date groups the list and is the paging cursor of the next request.
     */
    public static class CardMessageItemBean implements Serializable {
        private String date; //日期
        private String messageTitle; //标题
        private String messageContent; //内容

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }
    }
}
