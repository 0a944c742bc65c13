/*
 * Looks up allowed phone number data for one phone id and reports the parsed AllowPhoneNumBean or
 * the error to a callback. Work runs on the io() scheduler and the callback runs on the main
 * thread.
 */
package com.teltevex.upartnerlearnparent.Http;

import com.teltevex.upartnerlearnparent.Bean.AllowPhoneNumBean;
import com.teltevex.upartnerlearnparent.Service.AllowPhoneNumService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class AllowPhoneNumHttp {
    /**
     * getListMessageNewIn sends only phoneId, through getAllowPhoneNumService; token is not
     * forwarded.
     */
    public void getListMessageNewIn(String token, String phoneId,
                                     Retrofit retrofit, final Interfacebace<AllowPhoneNumBean> logindateback, final int requestCode) {
        AllowPhoneNumService logindateback1 = retrofit.create(AllowPhoneNumService.class);
        Observable<AllowPhoneNumBean> observable = logindateback1.getAllowPhoneNumService(phoneId);
        observable.subscribeOn(Schedulers.io()) //被观察者执行在IO线
                .observeOn(AndroidSchedulers.mainThread()) //观察者执行在main线程
                .subscribe(new Observer<AllowPhoneNumBean>() {

                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(AllowPhoneNumBean returnBean) {
                                   // The caller's requestCode is returned with the bean so a
                                   // shared callback can route the result.
                                   logindateback.onSucess(returnBean, requestCode);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // A failed request calls onError with that same code, and
                                   // onSucess is not called.
                                   logindateback.onError(e, requestCode);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }
}
