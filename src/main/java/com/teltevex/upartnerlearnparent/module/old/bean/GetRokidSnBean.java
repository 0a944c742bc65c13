package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * Reply to looking up a small-U SN by its Bluetooth address. Only the status is mapped; no caller
 * reads data from this reply.
 */
public class GetRokidSnBean {
    /**
     * The status of the call: code "0" is success, msg the server's message.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
