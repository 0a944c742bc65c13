/*
 * Plain data holder for a set of message counts, grouped in one nested object with an int per
 * category and an overall count field. getMessageCountDto() returns null until a value has been
 * set. Reading a count through it before then throws.
 */
package com.teltevex.upartnerlearnparent.module.home.message.bean;

import java.io.Serializable;

public class MessagecountBean implements Serializable{
    private MessageCountDtoBean messageCountDto;

    public MessageCountDtoBean getMessageCountDto() {
        return messageCountDto;
    }

    public void setMessageCountDto(MessageCountDtoBean messageCountDto) {
        this.messageCountDto = messageCountDto;
    }

    /**
     * Each count is a primitive int that starts at 0, so a count that was never set reads as zero
     * and never as null.
     */
    public static class MessageCountDtoBean {
        private int checkCount;
        /**
         * Kept as its own field. Nothing here computes it from the other counts, so it need not
         * equal their sum.
         */
        private int count;
        private int deviceCount;
        private int homeworkCount;
        private int schoolCount;
        private int systemCount;
        private int teachCount;

        public int getCheckCount() {
            return checkCount;
        }

        public void setCheckCount(int checkCount) {
            this.checkCount = checkCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(int deviceCount) {
            this.deviceCount = deviceCount;
        }

        public int getHomeworkCount() {
            return homeworkCount;
        }

        public void setHomeworkCount(int homeworkCount) {
            this.homeworkCount = homeworkCount;
        }

        public int getSchoolCount() {
            return schoolCount;
        }

        public void setSchoolCount(int schoolCount) {
            this.schoolCount = schoolCount;
        }

        public int getSystemCount() {
            return systemCount;
        }

        public void setSystemCount(int systemCount) {
            this.systemCount = systemCount;
        }

        public int getTeachCount() {
            return teachCount;
        }

        public void setTeachCount(int teachCount) {
            this.teachCount = teachCount;
        }
    }
}
