/*
 * Requests the choice info for one user id and passes the parsed ChoseInfoBean or the error to a
 * callback. The call runs on the io() scheduler and the callback runs on the main thread.
 */
package com.teltevex.upartnerlearnparent.Http;

import com.teltevex.upartnerlearnparent.Bean.ChoseInfoBean;
import com.teltevex.upartnerlearnparent.Service.ChoseInfoService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class ChoseInfoHttp {
    /**
     * Only useId is sent to getChoseInfosshow; token is accepted but not passed on.
     */
    public void getChoseInfoBean(String token, String useId,
                                           Retrofit retrofit, final Interfacebace<ChoseInfoBean> logindateback, final int requestCode) {
        ChoseInfoService logindateback1 = retrofit.create(ChoseInfoService.class);
        Observable<ChoseInfoBean> observable = logindateback1.getChoseInfosshow(useId);
        observable.subscribeOn(Schedulers.io()) //被观察者执行在IO线
                .observeOn(AndroidSchedulers.mainThread()) //观察者执行在main线程
                .subscribe(new Observer<ChoseInfoBean>() {

                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(ChoseInfoBean returnBean) {
                                   // Hands back the parsed response together with the requestCode
                                   // the caller supplied.
                                   logindateback.onSucess(returnBean, requestCode);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // A failure reaches the callback here, and onSucess is not
                                   // called for that request.
                                   logindateback.onError(e, requestCode);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }
}
