/*
 * Holds one report share URL string; it does not extend CallBackBean or implement Serializable.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

public class ShareBean {
    private String reportShareUrl;

    public String getReportShareUrl() {
        return reportShareUrl;
    }

    public void setReportShareUrl(String reportShareUrl) {
        this.reportShareUrl = reportShareUrl;
    }
}
