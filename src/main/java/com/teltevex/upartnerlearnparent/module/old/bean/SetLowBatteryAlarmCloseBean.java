package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * Reply to the small-U low-battery reminder state query.
 */
public class SetLowBatteryAlarmCloseBean {
    /**
     * The status of the call: code "0" is success, msg the server's message.
     */
    private ResultBean result;
    /**
     * Null when the reply carries no data.
     */
    private DatasBean datas;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * The reminder state.
     */
    public static class DatasBean {
        /**
         * "1" on, "0" off.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
