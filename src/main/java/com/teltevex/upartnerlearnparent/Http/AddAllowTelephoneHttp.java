/*
 * Sends one request to add an allowed telephone number for a user and reports the outcome to a
 * callback. The call is subscribed on a new thread and observed on the Android main thread, so the
 * callback's onSucess or onError runs on the UI thread, tagged with the caller's requestCode.
 */
package com.teltevex.upartnerlearnparent.Http;

import com.teltevex.upartnerlearnparent.Bean.AddAllowTelephoneBean;
import com.teltevex.upartnerlearnparent.Service.AddAllowTelephoneService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class AddAllowTelephoneHttp {
    /**
     * Only userId and telePhone go into the request; token is accepted but not forwarded. A new
     * service proxy is built from the given Retrofit on every call.
     */
    public void getAddAllowTelephoneshow(String token, String userId, String telePhone,
                                        Retrofit retrofit, final Interfacebace<AddAllowTelephoneBean> logindateback, final int requestCode) {
        AddAllowTelephoneService logindateback1 = retrofit.create(AddAllowTelephoneService.class);
        Observable<AddAllowTelephoneBean> observable = logindateback1.getAddAllowTelephoneService(userId,telePhone);
        // newThread() starts a fresh thread for each subscription rather than drawing one from the
        // shared io() pool.
        observable.subscribeOn(Schedulers.newThread()) //被观察者执行在新线程
                .observeOn(AndroidSchedulers.mainThread()) //观察者执行在main线程
                .subscribe(new Observer<AddAllowTelephoneBean>() {

                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(AddAllowTelephoneBean returnBean) {
                                   logindateback.onSucess(returnBean, requestCode);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   logindateback.onError(e, requestCode);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }
}
