/*
 * Fetches the homework list for a user id through HomeworkService and forwards the bean to the
 * Interfacebace callback. The request runs on the io scheduler and results arrive on the Android
 * main thread. num1 is echoed back unchanged so the caller can match the reply to its request.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.HomeworkBean;
import com.teltevex.upartnerlearnparent.net.service.HomeworkService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 作业列表的数据
 */
public class HomeworkHttp {
    public void getHomeworklist(String p, String uid, Retrofit retrofit, final Interfacebace<HomeworkBean> logindateback, final int num1) {
        HomeworkService eleservice= retrofit.create(HomeworkService.class);
        Observable<HomeworkBean> notices=eleservice.getHomeworkshow(uid);
        notices.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeworkBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeworkBean HomeworkBean) {
                logindateback.onSucess(HomeworkBean,num1);

            }

            @Override
            public void onError(Throwable e) {
                // Network failures arrive here instead of in onNext, and so do non-2xx replies,
                // which Retrofit's RxJava adapter raises as HttpException.
                logindateback.onError(e ,num1);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
