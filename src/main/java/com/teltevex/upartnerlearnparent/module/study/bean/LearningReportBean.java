/*
 * Carries one page of study reports as nested StudyReportBean rows plus a next flag. Values are
 * only stored and returned, never checked or copied.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习报告列表-响应的实体类. next is 1 while more pages follow.
 */
public class LearningReportBean implements Serializable {
    /**
     * The getter returns this list itself; it is null, not empty, until set.
     */
    private List<StudyReportBean> studyReportList;
    /**
     * This reads 0 until set, so a response without the field looks like a last page, not like one
     * with more pages to come.
     */
    private int next; //1有下一页

    public List<StudyReportBean> getStudyReportList() {
        return studyReportList;
    }

    public void setStudyReportList(List<StudyReportBean> studyReportList) {
        this.studyReportList = studyReportList;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    /**
     * One report. generTime (yyyy-MM-dd HH:mm:ss) also pages the list.
     */
    public static class StudyReportBean implements Serializable {
        private String reportId; //报告id
        private String subject; //科目
        /**
         * generTime, startTime and endTime stay as strings; nothing here parses them or checks
         * that startTime comes before endTime.
         */
        private String generTime; //生成时间
        private String startTime; //开始时间
        private String endTime; //结束时间
        /**
         * This starts at 0, the value its comment gives to unread, so an unset field reads as
         * unread.
         */
        private int unread; //0未读

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getGenerTime() {
            return generTime;
        }

        public void setGenerTime(String generTime) {
            this.generTime = generTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }
    }
}
