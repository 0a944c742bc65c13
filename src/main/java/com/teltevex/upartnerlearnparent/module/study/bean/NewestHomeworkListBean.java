/*
 * Response holding a list of homework detail items alongside the inherited CallBackBean fields.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;

import java.io.Serializable;
import java.util.List;

public class NewestHomeworkListBean extends CallBackBean implements Serializable {
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<HomeworkDetailBean> reportList;

    public List<HomeworkDetailBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<HomeworkDetailBean> reportList) {
        this.reportList = reportList;
    }
}
