/*
 * Sends regionId, name and distance through the Retrofit-built UpdateElectronRailService and
 * passes the decoded UpdateElectronRailBean, or the failure, to the caller's Interfacebace
 * callback together with requestId. The request is subscribed on a new thread, and its result is
 * delivered on the Android main thread.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateElectronRailBean;
import com.teltevex.upartnerlearnparent.net.service.UpdateElectronRailService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class UpdateElectronRailHttp {
    public void getUpdateElectronRailshow(String token,String regionId,String name,String distance,
                                          Retrofit retrofit, final Interfacebace<UpdateElectronRailBean> me,final int requestId){
        UpdateElectronRailService mhttp = retrofit.create(UpdateElectronRailService.class);
        // The Retrofit Observable is cold, so nothing is sent until subscribe below runs, and each
        // call to this method issues one request.
        mhttp.getpdateElectronRailService(regionId,name,distance)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateElectronRailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateElectronRailBean updateElectronRailBean) {
                        // requestId is echoed back so that one callback object can tell apart
                        // several requests it started.
                        me.onSucess(updateElectronRailBean,requestId);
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
