/*
 * Sends tel and userId through UpdateMobileAService on the io scheduler, then reports the decoded
 * UpdateMobileABean, or the error, to the caller's Interfacebace callback on the Android main
 * thread, tagged with requestId.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateMobileABean;
import com.teltevex.upartnerlearnparent.net.service.UpdateMobileAService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class UpdateMobileAHttp {
    public void getUpdateMobileA(String token, String tel, String userId, Retrofit retrofit, final Interfacebace<UpdateMobileABean> me, final int requestId){
        UpdateMobileAService mhttp = retrofit.create(UpdateMobileAService.class);
        // Arguments go in the order tel, userId. Both are Strings, so the service's parameter
        // order must match.
        mhttp.getUpdateMobileAService(tel,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateMobileABean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateMobileABean updateMobileABean) {
                        me.onSucess(updateMobileABean,requestId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are passed on as raw Throwables, and turning them into user
                        // messages is left to the callback.
                        me.onError(e,requestId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
