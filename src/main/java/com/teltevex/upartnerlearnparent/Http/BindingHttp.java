/*
 * Sends a binding request for a user and class and reports the parsed BindingBean or the error to
 * a callback. The request runs on the io() scheduler and the callback runs on the Android main
 * thread.
 */
package com.teltevex.upartnerlearnparent.Http;

import com.teltevex.upartnerlearnparent.Bean.BindingBean;
import com.teltevex.upartnerlearnparent.Service.BindingService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class BindingHttp {
    /**
     * Here token is forwarded, as the first argument to getChoseInfosshow, followed by useId and
     * classId.
     */
    public void getBindingBean(String token, String useId, String classId,
                                      Retrofit retrofit, final Interfacebace<BindingBean> logindateback, final int requestCode) {
        BindingService logindateback1 = retrofit.create(BindingService.class);
        Observable<BindingBean> observable = logindateback1.getChoseInfosshow(token, useId,classId);
        observable.subscribeOn(Schedulers.io()) //被观察者执行在IO线
                .observeOn(AndroidSchedulers.mainThread()) //观察者执行在main线程
                .subscribe(new Observer<BindingBean>() {

                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(BindingBean returnBean) {
                                   // The single response body is passed on with the caller's
                                   // requestCode.
                                   logindateback.onSucess(returnBean, requestCode);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // HTTP error statuses and network failures arrive here with the
                                   // same requestCode.
                                   logindateback.onError(e, requestCode);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }
}
