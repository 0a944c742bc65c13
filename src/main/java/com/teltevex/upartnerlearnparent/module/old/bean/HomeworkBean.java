package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * Reply to the homework list query. Only the status is mapped; no caller reads data from this
 * reply.
 */
public class HomeworkBean {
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
