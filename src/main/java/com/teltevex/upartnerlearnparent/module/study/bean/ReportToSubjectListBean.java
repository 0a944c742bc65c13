/*
 * Groups a subject's reports into MonthList entries, each holding a year, a term flag and a list
 * of SubjectReportBean rows. Those rows are the type declared in SubjectReportListBean, so a
 * change to that class changes this response too.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 某学科的报告列表-响应的实体类
 */
public class ReportToSubjectListBean implements Serializable {
    private List<MonthList> classList;

    public List<MonthList> getClassList() {
        return classList;
    }

    public void setClassList(List<MonthList> classList) {
        this.classList = classList;
    }

    /**
     * One group of reports; isSemester is not 0 for a term group.
     */
    public static class MonthList implements Serializable {
        /**
         * An int left unset reads 0, which makes the group count as a non-term one.
         */
        private int isSemester; //是否学期报告
        /**
         * year is kept as text and is not parsed here.
         */
        private String year; //年份
        private List<SubjectReportListBean.SubjectReportBean> reportList;

        public int getIsSemester() {
            return isSemester;
        }

        public void setIsSemester(int isSemester) {
            this.isSemester = isSemester;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public List<SubjectReportListBean.SubjectReportBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<SubjectReportListBean.SubjectReportBean> reportList) {
            this.reportList = reportList;
        }
    }
}
