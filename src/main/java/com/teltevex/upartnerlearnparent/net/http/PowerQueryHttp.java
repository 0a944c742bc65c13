/*
 * Queries battery level data from PowerQueryService and delivers it through Interfacebace. The
 * request is subscribed on a fresh thread and observed on the Android main thread, and each reply
 * or error carries the caller's num1.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.PowerQueryBean;
import com.teltevex.upartnerlearnparent.net.service.PowerQueryService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 查询电量接口的数据
 */
public class PowerQueryHttp {
    public void getPowerQueryshow(String s, Retrofit retrofit, final Interfacebace<PowerQueryBean> logindateback, final int num1){
        // retrofit.create returns a dynamic proxy of the interface, and the proxy is built again
        // on every call to this method.
        PowerQueryService eleservice= retrofit.create(PowerQueryService.class);
        final Observable<PowerQueryBean> notices = eleservice.getPowerQueryService("");
        notices.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PowerQueryBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PowerQueryBean PowerQueryBean) {
                // This runs on the main thread, so the caller may update views here.
                logindateback.onSucess(PowerQueryBean,num1);

            }

            @Override
            public void onError(Throwable e) {
                logindateback.onError(e ,num1);
            }

            @Override
            public void onComplete() {
            }
        });



    }
}
