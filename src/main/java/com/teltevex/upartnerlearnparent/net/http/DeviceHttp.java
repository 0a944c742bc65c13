/*
 * Fetches the device record for an account and hands it back asynchronously through an
 * Interfacebace callback. The given Retrofit instance builds the DeviceService proxy, and the
 * request runs off the main thread. The result or failure is then delivered on the Android main
 * thread with the caller's num1 tag unchanged.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.DeviceBean;
import com.teltevex.upartnerlearnparent.net.service.DeviceService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 设备信息
 */
public class DeviceHttp {
    public void getDeviceListshow(String imeis, String account, Retrofit retrofit, final Interfacebace<DeviceBean> logindateback, final int num1){
        DeviceService eleservice= retrofit.create(DeviceService.class);
        Observable<DeviceBean> notices=eleservice.getDeviceshow(account);
        // The Observable is cold, so nothing is sent until this subscribe call, and each call to
        // this method starts a fresh thread for its request.
        notices.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeviceBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DeviceBean DeviceBean) {
                logindateback.onSucess(DeviceBean,num1);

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
