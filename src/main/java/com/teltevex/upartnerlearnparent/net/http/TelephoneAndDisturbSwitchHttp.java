/*
 * Reads the phone and do-not-disturb switch state for a student from
 * TelephoneAndDisturbSwitchService and returns it through Interfacebace. The request is subscribed
 * on the io scheduler and observed on the Android main thread. Because of that, the callback's
 * onSucess or onError, both tagged with num1, can update the UI directly.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.TelephoneAndDisturbSwitchBean;
import com.teltevex.upartnerlearnparent.net.service.TelephoneAndDisturbSwitchService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 开关骚扰
 */
public class TelephoneAndDisturbSwitchHttp {
        public void getTelephoneAndDisturbSwitch(String p, String studentId, Retrofit retrofit, final Interfacebace<TelephoneAndDisturbSwitchBean> logindateback, final int num1){
            TelephoneAndDisturbSwitchService eleservice= retrofit.create(TelephoneAndDisturbSwitchService.class);
            final Observable<TelephoneAndDisturbSwitchBean> notices = eleservice.getTelephoneAndDisturbSwitchshow(studentId);
            // The Observable is cold, so the HTTP request is made only by this subscribe call, and
            // calling the method again sends a new request each time.
            notices.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TelephoneAndDisturbSwitchBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(TelephoneAndDisturbSwitchBean TelephoneAndDisturbSwitchBean) {
                    // The bean is passed on unchanged together with the caller's tag.
                    logindateback.onSucess(TelephoneAndDisturbSwitchBean,num1);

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
