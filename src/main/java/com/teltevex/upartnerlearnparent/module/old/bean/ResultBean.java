/*
 * Holds the status pair used by the replies in this package. It is Serializable, so it can be
 * written with Java serialization.
 */
package com.teltevex.upartnerlearnparent.module.old.bean;

import java.io.Serializable;

/**
 * 接口返回结果 {"code":"0","msg":"查询成功"}
 * code "0" or "200" means success; SubscriberCallBack uses "8080" for local network errors.
 */
public class ResultBean implements Serializable {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null inside the quotes, e.g. ResultBean{code='null',
        // msg='null'}.
        return "ResultBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
