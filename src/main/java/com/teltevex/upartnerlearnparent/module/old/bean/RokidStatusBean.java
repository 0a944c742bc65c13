package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * Reply to the small-U online check. Code "0" means online, "100006" offline.
 */
public class RokidStatusBean {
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

    public static class DatasBean {
        /**
         * The WiFi the device is on; may be empty.
         */
        private String wifiName;

        public String getWifiName() {
            return wifiName;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }
    }
}
