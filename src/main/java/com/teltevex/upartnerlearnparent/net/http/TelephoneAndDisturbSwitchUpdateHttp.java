/*
 * Updates the phone and do-not-disturb switch for a student and a parent through
 * TelephoneAndDisturbSwitchUpdateService and reports the server's answer through Interfacebace.
 * The update runs on the io pool. Its reply or failure reaches the callback on the Android main
 * thread together with num1.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.TelephoneAndDisturbSwitchUpdateBean;
import com.teltevex.upartnerlearnparent.net.service.TelephoneAndDisturbSwitchUpdateService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 更新电话与免打扰开关
 */
public class TelephoneAndDisturbSwitchUpdateHttp {
        public void getTelephoneAndDisturbSwitchUpdate(String p, String studentId, String parentId, Retrofit retrofit, final Interfacebace<TelephoneAndDisturbSwitchUpdateBean> logindateback, final int num1){
            TelephoneAndDisturbSwitchUpdateService eleservice= retrofit.create(TelephoneAndDisturbSwitchUpdateService.class);
            // The service method expects studentId first and then parentId, and the request goes
            // out only when it is subscribed below.
            final Observable<TelephoneAndDisturbSwitchUpdateBean> notices = eleservice.getTelephoneAndDisturbSwitchshow(studentId, parentId);
            notices.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TelephoneAndDisturbSwitchUpdateBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(TelephoneAndDisturbSwitchUpdateBean TelephoneAndDisturbSwitchUpdateBean) {
                    // Success is reported here once the server's reply has been parsed into the
                    // bean.
                    logindateback.onSucess(TelephoneAndDisturbSwitchUpdateBean,num1);

                }

                @Override
                public void onError(Throwable e) {
                    // On an error the callback gets only the Throwable and num1, with no bean.
                    logindateback.onError(e ,num1);
                }

                @Override
                public void onComplete() {
                }
            });
        }
}
