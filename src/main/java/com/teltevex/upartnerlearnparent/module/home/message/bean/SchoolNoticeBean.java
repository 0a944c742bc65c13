/*
 * Carries one page of school notices as a list of items. Each item is a notice with its id, title,
 * text, sender, two forms of its creation time, receiver range and read status. The beans only
 * store and return fields. Every value is a String kept as set, so the unread value "2" is text,
 * not a number. The outer list is null until set. The item type is Serializable, but the holder is
 * not.
 */
package com.teltevex.upartnerlearnparent.module.home.message.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of school notices.
 */
public class SchoolNoticeBean {
    private List<SchoolMessageListBean> schoolMessageList;

    public List<SchoolMessageListBean> getSchoolMessageList() {
        return schoolMessageList;
    }

    public void setSchoolMessageList(List<SchoolMessageListBean> schoolMessageList) {
        this.schoolMessageList = schoolMessageList;
    }

    /**
     * One school notice. Serializable because the list hands it to the detail screen in the Intent.
     */
    public static class SchoolMessageListBean implements Serializable {
        /**
         * Read back unchanged by getId; the bean does not check it for null or duplicates.
         */
        private String id;
        private String title;
        /**
         * The notice text.
         */
        private String context;
        private String sendName;
        /**
         * Also the paging cursor for the next page.
         */
        private String createTime;
        /**
         * A second, separately set form of the creation time. Nothing here derives it from
         * createTime, so the two can disagree if only one is set.
         */
        private String createTimeCN;
        private String receiveRange;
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

        public String getSendName() {
            return sendName;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTimeCN() {
            return createTimeCN;
        }

        public void setCreateTimeCN(String createTimeCN) {
            this.createTimeCN = createTimeCN;
        }

        public String getReceiveRange() {
            return receiveRange;
        }

        public void setReceiveRange(String receiveRange) {
            this.receiveRange = receiveRange;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
