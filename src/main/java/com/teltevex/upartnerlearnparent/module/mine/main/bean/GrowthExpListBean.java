/*
 * Models one page of growth and experience records, where rows groups DetailDtosBean entries under
 * a date string. All classes are Serializable data holders. The only logic is on each entry:
 * getTimestamp parses completeTime with TimeUtils, and getYTD formats that result with a day-only
 * pattern, so getYTD depends on getTimestamp and on completeTime's layout.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 成长值、经验值记录-响应的实体类
 */
public class GrowthExpListBean implements Serializable {
    /**
     * The page size arrives as a String while page is an int, so paging arithmetic must parse it
     * first.
     */
    private String pageSize;
    private int page;
    private List<RecordsBean> rows;

    public String getPageSize() {
        return pageSize;
    }
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public List<RecordsBean> getRows() {
        return rows;
    }
    public void setRows(List<RecordsBean> rows) {
        this.rows = rows;
    }

    public static class RecordsBean implements Serializable {
        private String date;
        private List<DetailDtosBean> detailDtos;
        public String getDate() {
            return date;
        }
        public void setDate(String date) {
            this.date = date;
        }
        public List<DetailDtosBean> getDetailDtos() {
            return detailDtos;
        }
        public void setDetailDtos(List<DetailDtosBean> detailDtos) {
            this.detailDtos = detailDtos;
        }

        public static class DetailDtosBean implements Serializable {
            private String completeTime;
            private int obtainExp; //获取的经验值
            private String detail; //明细
            private int subjectId;
            /**
             * Returns only the day part of completeTime by converting it to a millisecond value
             * and back. The shorter output pattern drops the time of day.
             */
            public String  getYTD(){
                return TimeUtils.longToString(getTimestamp(),"yyyy-MM-dd") ;
            }
            /**
             * Parsing assumes completeTime uses the year-month-day hour:minute:second layout. What
             * comes back for null or other layouts is decided by TimeUtils.
             */
            public long  getTimestamp(){
                return TimeUtils.stringToLong(completeTime,"yyyy-MM-dd HH:mm:ss");
            }
            public String getCompleteTime() {
                return completeTime;
            }
            public void setCompleteTime(String completeTime) {
                this.completeTime = completeTime;
            }
            public int getObtainExp() {
                return obtainExp;
            }
            public void setObtainExp(int obtainExp) {
                this.obtainExp = obtainExp;
            }
            public String getDetail() {
                return detail;
            }
            public void setDetail(String detail) {
                this.detail = detail;
            }
            public int getSubjectId() {
                return subjectId;
            }
            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }
        }
    }
}
