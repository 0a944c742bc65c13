/*
 * Queries BindingService with token, timestamp and studentId. The BindingBean or the error goes to
 * an Interfacebace callback on the main thread, tagged with requestId.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.BindingBean;
import com.teltevex.upartnerlearnparent.net.service.BindingService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

//精灵获取自身绑定信息
public class BindingHttp {
    public void getBindingBean(String token, String timestamp, String studentId, Retrofit retrofit, final Interfacebace<BindingBean> callback, final int requestId){
        // The three strings are forwarded in the order token, timestamp, studentId. Swapping two
        // of them still compiles. The subscription runs on the io() pool.
        retrofit.create(BindingService.class).getChoseInfosshow(token,timestamp,studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindingBean>() {
                    // The Disposable is not kept, so there is no handle for cancelling the
                    // request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindingBean bindingBean) {
                        callback.onSucess(bindingBean, requestId);
                    }

                    // Failures arrive here in place of onNext and carry the same requestId.
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e, requestId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
