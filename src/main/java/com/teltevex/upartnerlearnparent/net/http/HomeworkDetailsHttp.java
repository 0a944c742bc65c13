/*
 * Requests the homework details for a user id and a date and returns them through Interfacebace.
 * The HomeworkDetailsService proxy built from the given Retrofit issues the call on the io pool.
 * The answer is switched to the Android main thread before onSucess or onError runs, and both are
 * tagged with num1.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.HomeworkDetailsBean;
import com.teltevex.upartnerlearnparent.net.service.HomeworkDetailsService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 作业的数据
 */
public class HomeworkDetailsHttp {
    public void getHomeworkDetails(String p, String uid, String date, Retrofit retrofit, final Interfacebace<HomeworkDetailsBean> logindateback, final int num1) {
        HomeworkDetailsService eleservice= retrofit.create(HomeworkDetailsService.class);
        Observable<HomeworkDetailsBean> notices=eleservice.getHomeworkDetailsshow(uid,date);
        // Schedulers.io reuses cached threads rather than starting one per call, and observeOn
        // moves the callbacks to the main thread so they can update views.
        notices.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeworkDetailsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeworkDetailsBean HomeworkDetailsBean) {
                logindateback.onSucess(HomeworkDetailsBean,num1);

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
