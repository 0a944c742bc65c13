/*
 * Asks the server to delete one allowed telephone entry by its phone id and reports the parsed
 * DeleteAllowTelephoneBean or the error to a callback. The request runs on the io() scheduler and
 * the callback runs on the Android main thread.
 */
package com.teltevex.upartnerlearnparent.Http;

import com.teltevex.upartnerlearnparent.Bean.DeleteAllowTelephoneBean;
import com.teltevex.upartnerlearnparent.Service.DeleteAllowTelephoneService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class DeleteAllowTelephoneHttp {
    /**
     * Only phoneId is sent, through getDeleteAllowTelephoneshow; token is not part of the request.
     */
    public void getDeleteAllowTelephone(String token, String phoneId,
                                      Retrofit retrofit, final Interfacebace<DeleteAllowTelephoneBean> logindateback, final int requestCode) {
        DeleteAllowTelephoneService logindateback1 = retrofit.create(DeleteAllowTelephoneService.class);
        Observable<DeleteAllowTelephoneBean> observable = logindateback1.getDeleteAllowTelephoneshow(phoneId);
        observable.subscribeOn(Schedulers.io()) //被观察者执行在IO线
                .observeOn(AndroidSchedulers.mainThread()) //观察者执行在main线程
                .subscribe(new Observer<DeleteAllowTelephoneBean>() {

                               // The Disposable is not stored, so this class gives callers no
                               // handle to cancel the delete once it has started.
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(DeleteAllowTelephoneBean returnBean) {
                                   // The requestCode passed in is echoed back with the bean so the
                                   // caller can tell which request finished.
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
