/*
 * Sends one reportTime through DeleteLocationSetService. The DeleteLocationSetBean or the failure
 * goes to an Interfacebace callback together with requestId.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.DeleteLocationSetBean;
import com.teltevex.upartnerlearnparent.net.service.DeleteLocationSetService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

//删除定时定位
public class DeleteLocationSetHttp {
    /**
     * Removes the timed location setting for reportTime. The request runs on a new thread and the callback
     * runs on the main thread.
     */
    public void getDeleteLocationSetshow(String token, String reportTime, Retrofit retrofit, final Interfacebace<DeleteLocationSetBean> callback, final int requestId){
        // No check is made on reportTime, so null or empty values go to the service as they are. A
        // fresh proxy is created per call.
        retrofit.create(DeleteLocationSetService.class).getDeleteLocationSetService(reportTime)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteLocationSetBean>() {
                    // The Disposable is dropped, so the request cannot be cancelled once
                    // subscribed.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Runs on the main thread after observeOn, at most once per exchange.
                    @Override
                    public void onNext(DeleteLocationSetBean deleteLocationSetBean) {
                        callback.onSucess(deleteLocationSetBean,requestId);
                    }

                    // Failures, including non-2xx replies under Retrofit's body-typed streams,
                    // come here, and onSucess is not called.
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e,requestId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });




    }
}
