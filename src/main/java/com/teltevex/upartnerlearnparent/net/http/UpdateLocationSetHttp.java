/*
 * Sends reportTime and id through UpdateLocationSetServic and returns the decoded
 * UpdateLocationSetBean, or the error, to the caller's Interfacebace callback with requestId, on
 * the Android main thread.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateLocationSetBean;
import com.teltevex.upartnerlearnparent.net.service.UpdateLocationSetServic;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class UpdateLocationSetHttp {

    /**
     * Each call builds a fresh service proxy from the given Retrofit, so the base URL, HTTP client
     * and converters all come from the caller's instance.
     */
    public void getUpdateLocationSetshow(String token,String reportTime,String id,
                                       Retrofit retrofit, final Interfacebace<UpdateLocationSetBean> me, final int requestId){
        UpdateLocationSetServic mhttp = retrofit.create(UpdateLocationSetServic.class);
        // Sends reportTime and id through getUpdateLocationSetService. The work runs on a new
        // thread for each call rather than the io pool.
        mhttp.getUpdateLocationSetService(reportTime,id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateLocationSetBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateLocationSetBean updateLocationSetBean) {
                        // Only the single item and errors reach the callback. onComplete is
                        // dropped, because onNext has already reported success.
                        me.onSucess(updateLocationSetBean,requestId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        me.onError(e,requestId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
