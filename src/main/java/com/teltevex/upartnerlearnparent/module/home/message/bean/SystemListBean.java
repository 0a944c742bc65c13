/*
 * Carries one page of system messages as a list of items. Each item has an id, title, text, read
 * status and three separately stored forms of its creation time. Nothing is computed: every getter
 * returns the String last set, or null. The page holder is not Serializable while each item is, so
 * an item can travel alone without its page.
 */
package com.teltevex.upartnerlearnparent.module.home.message.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of system messages.
 */
public class SystemListBean {
    /**
     * Null until set; the getter hands back this same list rather than a copy.
     */
    private List<SystemMessageListBean> systemMessageList;

    public List<SystemMessageListBean> getSystemMessageList() {
        return systemMessageList;
    }

    public void setSystemMessageList(List<SystemMessageListBean> systemMessageList) {
        this.systemMessageList = systemMessageList;
    }

    /**
     * One system message. Serializable because the list hands it to the detail screen in the
     * Intent.
     */
    public static class SystemMessageListBean implements Serializable {
        /**
         * Stored as text, with no check for null or duplicates.
         */
        private String id;
        private String title;
        /**
         * The message text.
         */
        private String context;
        /**
         * Kept beside createTimeStr and createTimeCN. No method keeps the three in step, so set
         * each one that callers read.
         */
        private String createTime;
        /**
         * The paging cursor for the next page.
         */
        private String createTimeStr;
        private String createTimeCN;
        /**
         * "2" is unread.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getCreateTimeCN() {
            return createTimeCN;
        }

        public void setCreateTimeCN(String createTimeCN) {
            this.createTimeCN = createTimeCN;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
