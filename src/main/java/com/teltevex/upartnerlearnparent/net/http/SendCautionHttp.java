/*
 * Sends an alarm of a given type for a user id through SendCautionService and returns the server's
 * reply through Interfacebace. The call runs on the io pool, and its result is posted to the
 * Android main thread tagged with num1.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.SendCautionBean;
import com.teltevex.upartnerlearnparent.net.service.SendCautionService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 发送告警数据
 */
public class SendCautionHttp {
        public void getSendCautionshow(String p, String type,String uid, Retrofit retrofit, final Interfacebace<SendCautionBean> logindateback, final int num1){
            SendCautionService eleservice= retrofit.create(SendCautionService.class);
            // type comes before uid in the service call, so swapping the two would send each value
            // in the other's place.
            final Observable<SendCautionBean> notices = eleservice.getSendCautionService(type, uid);
            notices.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SendCautionBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(SendCautionBean SendCautionBean) {
                    logindateback.onSucess(SendCautionBean,num1);

                }

                @Override
                public void onError(Throwable e) {
                    // A failed send is reported once here and is not retried.
                    logindateback.onError(e ,num1);
                }

                @Override
                public void onComplete() {
                }
            });
        }
}
