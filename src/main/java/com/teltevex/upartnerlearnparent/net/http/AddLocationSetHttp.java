/*
 * Sends one reportTime through AddLocationSetService. The parsed AddLocationSetBean or the error
 * goes to an Interfacebace callback on the Android main thread.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.AddLocationSetBean;
import com.teltevex.upartnerlearnparent.net.service.AddLocationSetService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

//添加定时定位设置
public class AddLocationSetHttp {
    /**
     * callback and requestId are final so the anonymous Observer can read them. requestId comes
     * back unchanged with either outcome, so one callback can tell several requests apart.
     */
    public void getAddLocationSetshow(String token, String reportTime, Retrofit retrofit, final Interfacebace<AddLocationSetBean> callback, final int requestId){
        // newThread starts a dedicated thread for each subscription instead of reusing the io()
        // pool. observeOn moves the callback onto the main thread so it may update views.
        retrofit.create(AddLocationSetService.class).getAddLocationSetService(reportTime)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddLocationSetBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddLocationSetBean locationsetlistBean) {
                        callback.onSucess(locationsetlistBean,requestId);
                    }

                    // A failed exchange reaches onError once, and onSucess is not called for it.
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
