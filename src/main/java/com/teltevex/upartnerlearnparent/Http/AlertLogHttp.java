/*
 * Fetches one page of alert log entries and passes the parsed AlertLogallBean or the error to a
 * callback. The call runs on a new thread and results are delivered on the Android main thread.
 */
package com.teltevex.upartnerlearnparent.Http;

import com.teltevex.upartnerlearnparent.Bean.AlertLogallBean;
import com.teltevex.upartnerlearnparent.Service.AlertLogServic;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class AlertLogHttp {
    /**
     * pageSize and pageNo are strings passed straight through to the service in that order; token
     * is not sent.
     */
    public void getAlertLogshow(String token, String pageSize, String pageNo,
                                    Retrofit retrofit, final Interfacebace<AlertLogallBean> logindateback, final int requestCode) {
        AlertLogServic logindateback1 = retrofit.create(AlertLogServic.class);
        Observable<AlertLogallBean> observable = logindateback1.getAlertLogService(pageSize, pageNo);
        // newThread() starts a separate thread for each page request rather than reusing pooled
        // threads.
        observable.subscribeOn(Schedulers.newThread()) //被观察者执行在新线程
                .observeOn(AndroidSchedulers.mainThread()) //观察者执行在main线程
                .subscribe(new Observer<AlertLogallBean>() {

                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(AlertLogallBean returnBean) {
                                   logindateback.onSucess(returnBean, requestCode);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   logindateback.onError(e, requestCode);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }
}
