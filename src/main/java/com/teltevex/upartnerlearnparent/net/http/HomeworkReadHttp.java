/*
 * Loads the content of one homework item by lid through HomeworkReadService and passes it to an
 * Interfacebace callback. Subscribing starts the request on the io pool, and onSucess or onError
 * then runs on the Android main thread with num1 attached.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.HomeworkReadBean;
import com.teltevex.upartnerlearnparent.net.service.HomeworkReadService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   :  作业内容的数据
 */
public class HomeworkReadHttp {
    public void getHomeworkReadshow(String p, String lid, Retrofit retrofit, final Interfacebace<HomeworkReadBean> logindateback, final int num1) {
        HomeworkReadService eleservice= retrofit.create(HomeworkReadService.class);
        Observable<HomeworkReadBean> notices=eleservice.getHomeworkReadService(lid);
        notices.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeworkReadBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeworkReadBean HomeworkReadBean) {
                // Only this callback reports success, because onComplete below does nothing, so a
                // single-reply call gives the caller either one onSucess or one onError.
                logindateback.onSucess(HomeworkReadBean,num1);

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
