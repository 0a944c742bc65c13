package com.teltevex.upartnerlearnparent.common.bean;

import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;

import java.io.Serializable;

/**
 * 接口返回的统一外层结构
 * {"result":{"code":"0","msg":""},"datas":...}
 * Used raw for answers without datas. Beans that add their own fields extend it.
 */
public class CallBackBean<T> implements Serializable {

    private ResultBean result;
    private T datas;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }
}
