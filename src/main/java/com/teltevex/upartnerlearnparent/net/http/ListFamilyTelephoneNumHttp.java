/*
 * Loads the family phone number list through ListFamilyTelephoneNumService and returns it through
 * Interfacebace. The Retrofit proxy is created on every call, and the request runs on the io
 * scheduler. The bean or the error is passed to the callback on the Android main thread together
 * with num1.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.ListFamilyTelephoneNumBean;
import com.teltevex.upartnerlearnparent.net.service.ListFamilyTelephoneNumService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 亲情电话号码
 */
public class ListFamilyTelephoneNumHttp {
        public void getListFamilyTelephoneNum(String studentId, Retrofit retrofit, final Interfacebace<ListFamilyTelephoneNumBean> logindateback, final int num1){
            ListFamilyTelephoneNumService eleservice= retrofit.create(ListFamilyTelephoneNumService.class);
            final Observable<ListFamilyTelephoneNumBean> notices = eleservice.getListFamilyTelephoneNumService("");
            // The order matters: subscribeOn picks where the request runs, and observeOn moves
            // later events to the main thread, so onNext and onError can update the UI directly.
            notices.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ListFamilyTelephoneNumBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListFamilyTelephoneNumBean ListFamilyTelephoneNumBean) {
                    logindateback.onSucess(ListFamilyTelephoneNumBean,num1);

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
