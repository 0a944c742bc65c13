/*
 * Retrieves the exempt and do-not-disturb number list from ListExemptDisturbService and hands it
 * to Interfacebace. Each call subscribes on a newly created thread and switches back to the
 * Android main thread. It then calls onSucess or onError with num1, so the caller knows which
 * request answered.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.ListExemptDisturbinfoBean;
import com.teltevex.upartnerlearnparent.net.service.ListExemptDisturbService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 获取禁止骚扰和免打扰号码
 */
public class ListExemptDisturbHttp {
    public void getListExemptDisturbshow(String studentId, Retrofit retrofit, final Interfacebace<ListExemptDisturbinfoBean> logindateback, final int num1){
        ListExemptDisturbService eleservice= retrofit.create(ListExemptDisturbService.class);
        final Observable<ListExemptDisturbinfoBean> notices = eleservice.getListExemptDisturbshow("");
        notices.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ListExemptDisturbinfoBean>() {
            // The Disposable is not kept, so nothing here can cancel the request, and a reply may
            // arrive after the calling screen has closed.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListExemptDisturbinfoBean ListExemptDisturbinfoBean) {
                logindateback.onSucess(ListExemptDisturbinfoBean,num1);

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
