/*
 * Adapts an RxJava Observer into two callbacks. onSuccess gets a response whose result code is "0"
 * or "200". onFailure gets any other code, or a transport error turned into a ResultBean with code
 * LOCAL_ERROR and a network-error message.
 */
package com.teltevex.upartnerlearnparent.net.retrofit;

import android.text.TextUtils;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ObserverCallBack<T extends CallBackBean> implements Observer<T> {
    public static final String LOCAL_ERROR = "8080";
    private static final String OK_CODE_0 = "0";
    private static final String OK_CODE_200 = "200";
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T callBackBean) {
        // A response without a result object is dropped, and neither onSuccess nor onFailure runs.
        if(callBackBean.getResult()==null){
            return;
        }
        // TextUtils.equals accepts null, so a null code goes to onFailure instead of throwing.
        if(TextUtils.equals(OK_CODE_0,callBackBean.getResult().getCode())|| TextUtils.equals(OK_CODE_200,callBackBean.getResult().getCode())){
            onSuccess(callBackBean);
        }else {
            onFailure(callBackBean.getResult());
        }


    }

    @Override
    public void onError(Throwable e) {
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
