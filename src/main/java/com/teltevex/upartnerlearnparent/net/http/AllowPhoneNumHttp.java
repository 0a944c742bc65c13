/*
 * Fetches AllowPhoneNumBean for one sn through AllowPhoneNumService. The bean or the error goes to
 * an Interfacebace callback on the main thread together with requestId.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.AllowPhoneNumBean;
import com.teltevex.upartnerlearnparent.net.service.AllowPhoneNumService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

//添加时读取电话本
public class AllowPhoneNumHttp {
    /**
     * requestId and callback are final so the anonymous Observer can capture them.
     */
    public void getAllowPhoneNum(String token,String sn, Retrofit retrofit, final Interfacebace<AllowPhoneNumBean> callback, final int requestId){
        // The io() scheduler reuses idle pooled threads rather than creating a new one per call.
        retrofit.create(AllowPhoneNumService.class).getAllowPhoneNumService(sn )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllowPhoneNumBean>() {
                    // The Disposable is discarded, so nothing here can stop the request early.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AllowPhoneNumBean allowPhoneNumBean) {
                        callback.onSucess(allowPhoneNumBean, requestId);
                    }

                    // Reached instead of onNext when the exchange fails.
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
