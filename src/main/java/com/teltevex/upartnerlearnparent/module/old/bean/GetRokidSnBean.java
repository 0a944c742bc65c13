package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * Reply to looking up a small-U SN by its Bluetooth address.
 */
public class GetRokidSnBean {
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
     * The SN of the device with that address, named as in RokidInfoBean.
     */
    public static class DatasBean {
        private String SN;

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }
    }
}
