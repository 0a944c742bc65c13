package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * Reply to handing in a finished homework. Only the status is mapped; no caller reads data from
 * this reply.
 */
public class InsertFinishHomeworkBean {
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
