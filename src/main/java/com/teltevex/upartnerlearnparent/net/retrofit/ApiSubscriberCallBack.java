package com.teltevex.upartnerlearnparent.net.retrofit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Subscriber for answers that are not in the CallBackBean envelope (MineSmallUService beans,
 * UploadCallBackBean, ParcelResultBean). It checks no result code: every item goes to onSuccess and
 * the caller reads the code itself. Transport and parse errors go to onFailure unchanged.
 */
public abstract class ApiSubscriberCallBack<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        //背压，要求接收所有流中的数据
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T model);

    public abstract void onFailure(Throwable e);
}
