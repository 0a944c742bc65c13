/*
 * Wraps the list of the latest message for each kind; each element holds a kind code, a preview
 * text and a date, all as Strings.
 */
package com.teltevex.upartnerlearnparent.module.home.message.bean;

import java.util.List;

/**
 * The newest message of each message kind, for the message overview.
 */
public class ListMessageNewBean {
    /**
     * Null until set. A caller iterating it must check for null first, because nothing here
     * replaces it with an empty list.
     */
    private List<MessageListInfoDtoListBean> messageListInfoDtoList;

    public List<MessageListInfoDtoListBean> getMessageListInfoDtoList() {
        return messageListInfoDtoList;
    }

    public void setMessageListInfoDtoList(List<MessageListInfoDtoListBean> messageListInfoDtoList) {
        this.messageListInfoDtoList = messageListInfoDtoList;
    }

    /**
     * type "1" is the system messages, "2" the school notices.
     */
    public static class MessageListInfoDtoListBean {
        /**
         * Compared as text, so the first kind is the String "1", not the number; other codes are
         * not defined here.
         */
        private String type;
        private String content;
        /**
         * The date is kept as sent, with no parsing.
         */
        private String date;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
