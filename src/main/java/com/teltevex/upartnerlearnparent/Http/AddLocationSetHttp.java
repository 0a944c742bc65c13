/*
 * Requests the location set data for one user id and hands the parsed AddLocationSetBean or the
 * error to a callback. The request runs on a fresh thread and the callback runs on the Android
 * main thread.
 */
package com.teltevex.upartnerlearnparent.Http;

import com.teltevex.upartnerlearnparent.Bean.AddLocationSetBean;
import com.teltevex.upartnerlearnparent.Service.AddLocationSetService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class AddLocationSetHttp {
    /**
     * Only useId is sent to getLocationSetListService; token is accepted but not used.
     */
    public void getAddLocationSetshow(String token, String useId,
                                        Retrofit retrofit, final Interfacebace<AddLocationSetBean> logindateback, final int requestCode) {
        AddLocationSetService logindateback1 = retrofit.create(AddLocationSetService.class);
        Observable<AddLocationSetBean> observable = logindateback1.getLocationSetListService(useId);
        // newThread() creates one thread per call instead of using the io() pool.
        observable.subscribeOn(Schedulers.newThread()) //被观察者执行在新线程
                .observeOn(AndroidSchedulers.mainThread()) //观察者执行在main线程
                .subscribe(new Observer<AddLocationSetBean>() {

                               // The Disposable is not kept, so this class never cancels the
                               // request once it has started.
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(AddLocationSetBean returnBean) {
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
