package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * 文件服务上传返回 {"code":"0","msg":"","datas":[{"url":"..."}]}
 * Unlike CallBackBean, code and msg sit at the top level, not inside a result object.
 */
public class UploadCallBackBean<T> {

    private String code;
    private String msg;
    private T datas;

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

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }
}
