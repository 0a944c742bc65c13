/*
 * Fetches the at-school status through SchoolStateService and returns it through Interfacebace.
 * Calling the method only schedules the work: a new thread performs the request, and then onSucess
 * or onError runs on the Android main thread with num1. Because of the tag, one callback can
 * handle several status queries.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.SchoolStateBean;
import com.teltevex.upartnerlearnparent.net.service.SchoolStateService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 获取在校状态
 */
public class SchoolStateHttp {
        public void getSchoolState(String studentId, Retrofit retrofit, final Interfacebace<SchoolStateBean> logindateback, final int num1){
            SchoolStateService eleservice= retrofit.create(SchoolStateService.class);
            final Observable<SchoolStateBean> notices = eleservice.getSchoolStateshow("");
            // When two calls tagged 1 and 2 are pending, the replies may arrive in either order,
            // so the tag, not the order, tells them apart.
            notices.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SchoolStateBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(SchoolStateBean SchoolStateBean) {
                    logindateback.onSucess(SchoolStateBean,num1);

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
