/*
 * Submits a request that adds a kinship number entry and reports the parsed AddKinshipNumberBean
 * or the error to a callback on the main thread. The network call runs on the io() scheduler, so
 * repeated calls reuse pooled threads.
 */
package com.teltevex.upartnerlearnparent.Http;

import com.teltevex.upartnerlearnparent.Bean.AddKinshipNumberBean;
import com.teltevex.upartnerlearnparent.Service.AddKinshipNumberService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class AddKinshipNumberHttp {
    /**
     * relatedNumber, name, kinship and kinshipNumber are passed to the service in that order, so
     * swapped arguments reach the server under the wrong names; token is not sent.
     */
    public void getAddKinshipNumber(String token, String relatedNumber, String name, final String kinship, String kinshipNumber,
                                 Retrofit retrofit, final Interfacebace<AddKinshipNumberBean> logindateback , final int requestCode) {
        AddKinshipNumberService logindateback1 = retrofit.create(AddKinshipNumberService.class);
        Observable<AddKinshipNumberBean> observable = logindateback1.getAddKinshipNumberService(relatedNumber,name,kinship,kinshipNumber);
        observable.subscribeOn(Schedulers.io()) //被观察者执行在IO线
                .observeOn(AndroidSchedulers.mainThread()) //观察者执行在main线程
                .subscribe(new Observer<AddKinshipNumberBean>() {

                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(AddKinshipNumberBean returnBean) {
                                   // Receives the single parsed response body together with the
                                   // caller's requestCode.
                                   logindateback.onSucess(returnBean, requestCode);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // A failed call reaches the callback here, and onSucess is not
                                   // called for it.
                                   logindateback.onError(e, requestCode);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }
}
