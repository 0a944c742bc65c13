/*
 * Queries the current position of one device by deviceId through PositionQueryService and returns
 * it through Interfacebace. A new thread runs each request. The result or failure is handed to the
 * callback on the Android main thread along with num1.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.PositionQueryBean;
import com.teltevex.upartnerlearnparent.net.service.PositionQueryService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 位置查询数据
 */
public class PositionQueryHttp {
    public void getPositionQueryshow(String s, String deviceId, Retrofit retrofit, final Interfacebace<PositionQueryBean> logindateback, final int num1){
        PositionQueryService eleservice= retrofit.create(PositionQueryService.class);
        // Retrofit builds the request from the annotations on PositionQueryService, and no network
        // traffic happens until the subscribe call.
        final Observable<PositionQueryBean> notices = eleservice.getPositionQueryService(deviceId);
        notices.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PositionQueryBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PositionQueryBean PositionQueryBean) {
                logindateback.onSucess(PositionQueryBean,num1);

            }

            @Override
            public void onError(Throwable e) {
                // onError ends the stream, so no onNext follows for this request.
                logindateback.onError(e ,num1);
            }

            @Override
            public void onComplete() {
            }
        });



    }
}
