/*
 * Holds the parsed unread-message response: a ResultBean status and a DataBean with three counts,
 * all reached through plain getters and setters. If datas was never set, getDatas() returns null,
 * so callers must check it before reading any count.
 */
package com.teltevex.upartnerlearnparent.module.old.bean;

public class HomeworkUnreadMsgBean {

    /**
     * result : {"code":"0","msg":"查询成功"}
     * datas : {"count":2,"homeworkCount":1,"reportCount":1}
     */

    private ResultBean result;
    private DataBean datas;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public DataBean getDatas() {
        return datas;
    }

    public void setDatas(DataBean datas) {
        this.datas = datas;
    }

    public static class DataBean {
        /**
         * count : 2
         * homeworkCount : 1
         * reportCount : 1
         */

        private int count;
        private int homeworkCount;
        private int reportCount;

        public int getHomeworkCount() {
            return homeworkCount;
        }

        public void setHomeworkCount(int homeworkCount) {
            this.homeworkCount = homeworkCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getReportCount() {
            return reportCount;
        }

        public void setReportCount(int reportCount) {
            this.reportCount = reportCount;
        }
    }
}
