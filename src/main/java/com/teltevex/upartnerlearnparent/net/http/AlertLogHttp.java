/*
 * Wraps one AlertLogServic call in an RxJava chain whose only job is to turn stream events into
 * Interfacebace callbacks. It keeps no state between calls.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.AlertLogallBean;
import com.teltevex.upartnerlearnparent.net.service.AlertLogServic;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

//告警日志
public class AlertLogHttp {

    /**
     * Fetches the alert log for startTime and endTime on a new thread. The result goes to the callback
     * on the main thread together with requestId.
     */
    public void getAlertLogshow(String token,String startTime,String endTime, Retrofit retrofit,final Interfacebace<AlertLogallBean> callback, final int requestId){
        // startTime and endTime go to the service as given. This method neither parses nor orders
        // them, so an empty or reversed range reaches the server unchanged.
        retrofit.create(AlertLogServic.class).getAlertLogService(startTime, endTime)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlertLogallBean>() {
                    // The Disposable is not stored, so this request cannot be cancelled through
                    // this class.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AlertLogallBean alertLoglistBean) {
                        callback.onSucess(alertLoglistBean,requestId);
                    }

                    // Any failure, including a non-2xx reply under Retrofit's body-typed streams,
                    // is handed over with the same requestId as a success would be.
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
