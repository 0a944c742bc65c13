package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * Reply to the small-U parameter query (WiFi parameters).
 */
public class RokidParamsBean {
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
     * The device SN and the WiFi it is set up for, named as in RokidInfoBean.
     */
    public static class DatasBean {
        private String SN;
        private String WIFIName;

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getWIFIName() {
            return WIFIName;
        }

        public void setWIFIName(String WIFIName) {
            this.WIFIName = WIFIName;
        }
    }
}
