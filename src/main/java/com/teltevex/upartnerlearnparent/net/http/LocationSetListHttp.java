/*
 * Fetches the location settings list through LocationSetListService and reports it through
 * Interfacebace. The method returns before any network work is done. A new thread runs the
 * request, and the reply or error is posted to the Android main thread with the num1 tag.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.LocationSetListBean;
import com.teltevex.upartnerlearnparent.net.service.LocationSetListService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 定位设置列表
 */
public class LocationSetListHttp {
        public void getLocationSetListshow(String studentId, Retrofit retrofit, final Interfacebace<LocationSetListBean> logindateback, final int num1){
            LocationSetListService eleservice= retrofit.create(LocationSetListService.class);
            final Observable<LocationSetListBean> notices = eleservice.getLocationSetListService("");
            // Schedulers.newThread starts a separate thread for every subscription, unlike the io
            // pool used by some sibling classes.
            notices.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LocationSetListBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(LocationSetListBean LocationSetListBean) {
                    logindateback.onSucess(LocationSetListBean,num1);

                }

                @Override
                public void onError(Throwable e) {
                    // Failures are forwarded as they are, and the caller decides how to report
                    // them.
                    logindateback.onError(e ,num1);
                }

                @Override
                public void onComplete() {
                }
            });



        }
}
