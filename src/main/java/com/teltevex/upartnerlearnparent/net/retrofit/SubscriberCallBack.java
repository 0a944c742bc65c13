/*
 * Splits results into success and failure the same way as ObserverCallBack, but as a Reactive
 * Streams Subscriber for Flowable sources. Codes "0" or "200" reach onSuccess, other codes reach
 * onFailure with the server's ResultBean, and stream errors become a local ResultBean with code
 * LOCAL_ERROR.
 */
package com.teltevex.upartnerlearnparent.net.retrofit;

import android.text.TextUtils;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class SubscriberCallBack<T extends CallBackBean> implements Subscriber<T> {
    public static final String LOCAL_ERROR = "8080";
    private static final String OK_CODE_0 = "0";
    private static final String OK_CODE_200 = "200";
    @Override
    public void onSubscribe(Subscription d) {
        //背压，要求接收所有流中的数据，不在接收后对其进行丢弃
        d.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T callBackBean){
        // With no result object the item is ignored and no callback fires.
        if(callBackBean.getResult()==null){
            return;
        }
        if(TextUtils.equals(OK_CODE_0,callBackBean.getResult().getCode())|| TextUtils.equals(OK_CODE_200,callBackBean.getResult().getCode())){
            onSuccess(callBackBean);
        }else {
            onFailure(callBackBean.getResult());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Every kind of Throwable maps to the same code and message, so callers cannot tell a
        // timeout from a decode failure here.
        ResultBean resultBean = new ResultBean();
        resultBean.setCode(LOCAL_ERROR);
        resultBean.setMsg("网络异常");
        onFailure(resultBean);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onFailure(ResultBean resultBean);

    public abstract void onSuccess(T callBackBean);
}
