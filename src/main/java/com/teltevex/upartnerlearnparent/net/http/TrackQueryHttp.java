/*
 * Wraps TrackQueryService so a screen can load a track as a TrackQueryBean without handling RxJava
 * itself. Retrofit builds the service proxy, and the call runs on the io scheduler. The Android
 * main thread then receives either onSucess or onError from the Interfacebace callback.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.TrackQueryBean;
import com.teltevex.upartnerlearnparent.net.service.TrackQueryService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 节点Track返回数据
 */
public class TrackQueryHttp {
    /**
     * Queries the track from startTime to endTime. The reply arrives later through logindateback,
     * tagged with num1.
     */
    public void getTrackQueryshow(String p, String startTime, String endTime, Retrofit retrofit, final Interfacebace<TrackQueryBean> logindateback, final int num1) {
        TrackQueryService eleservice= retrofit.create(TrackQueryService.class);
        // startTime and endTime are forwarded unchanged and in that order.
        Observable<TrackQueryBean> notices=eleservice.getTrackQueryService(startTime,endTime);
        // Events are observed on the main thread, so the callback may update views directly.
        notices.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TrackQueryBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TrackQueryBean TrackQueryBean) {
                logindateback.onSucess(TrackQueryBean,num1);

            }

            @Override
            public void onError(Throwable e) {
                // e may be a network failure or Retrofit's HttpException for a non-2xx reply.
                logindateback.onError(e ,num1);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
