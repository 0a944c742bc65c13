/*
 * Describes one study report entry: its kind, URL and time span, the school year's bounds, and the
 * term, month and week it falls in, with CallBackBean fields inherited.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;

import java.io.Serializable;

public class StudyReportListBean extends CallBackBean implements Serializable{
    private String homeId;
    /**
     * All time values, including the school-year pair, are strings; this class does not parse or
     * compare them.
     */
    private String startTime;
    private String endTime;
    /**
     * The class does not reject type values other than the three noted.
     */
    private int type;//类型，0周报告，1月报告，2期末报告
    private String reportUrl;//报告url
    private String schoolYearEndTime;
    private String schoolYearStartTime;
    private String termInYear;//上/下
    /**
     * month and weekInMonth are strings, so a week given as 2 must be compared as text rather than
     * as a number.
     */
    private String month;//月
    private String weekInMonth;//第几周

    public String getTermInYear() {
        return termInYear;
    }

    public void setTermInYear(String termInYear) {
        this.termInYear = termInYear;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getWeekInMonth() {
        return weekInMonth;
    }

    public void setWeekInMonth(String weekInMonth) {
        this.weekInMonth = weekInMonth;
    }

    public String getSchoolYearEndTime() {
        return schoolYearEndTime;
    }

    public void setSchoolYearEndTime(String schoolYearEndTime) {
        this.schoolYearEndTime = schoolYearEndTime;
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

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getSchoolYearStartTime() {
        return schoolYearStartTime;
    }

    public void setSchoolYearStartTime(String schoolYearStartTime) {
        this.schoolYearStartTime = schoolYearStartTime;
    }
}
