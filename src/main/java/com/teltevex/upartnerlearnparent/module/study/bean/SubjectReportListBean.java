/*
 * Holds one subject's reports in three levels: the subject, a list of SubjectClassBean groups, and
 * in each group a list of SubjectReportBean rows. SubjectReportBean is also the row type of
 * ReportToSubjectListBean, so both responses share its fields. Getters return the stored fields
 * and setters store their argument with no check or copy.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按学科的报告列表-响应的实体类 (one subject)
 */
public class SubjectReportListBean implements Serializable {
    private String subjectId; //学科id
    private String subjectName; //学科名
    private List<SubjectClassBean> classList;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<SubjectClassBean> getClassList() {
        return classList;
    }

    public void setClassList(List<SubjectClassBean> classList) {
        this.classList = classList;
    }

    /**
     * This class only wraps a report list; its getter returns that list itself, which is null
     * until set.
     */
    public static class SubjectClassBean implements Serializable {
        private List<SubjectReportBean> reportList;

        public List<SubjectReportBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<SubjectReportBean> reportList) {
            this.reportList = reportList;
        }
    }

    /**
     * One report. type 0 week, 1 month, 2 term; semester 0 first term, 1 second.
     * show "0" hides the month header. Times follow yyyy-MM-dd HH:mm:ss.
     */
    public static class SubjectReportBean implements Serializable {
        private String reportId; //报告id
        /**
         * type, week and semester start at 0. An unset type or semester therefore cannot be told
         * from a sent 0, and an unset week reads as week 0.
         */
        private int type; //报告类型
        /**
         * show and month are strings while type and semester are ints, so comparisons against show
         * must use string values such as "0", not the number.
         */
        private String show; //0不显示月份
        private String month; //月份
        private int week; //第几周
        private int semester; //学期
        /**
         * startTime and endTime stay as text; nothing here parses them or checks their order.
         */
        private String startTime; //开始时间
        private String endTime; //结束时间

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public int getSemester() {
            return semester;
        }

        public void setSemester(int semester) {
            this.semester = semester;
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
    }
}
