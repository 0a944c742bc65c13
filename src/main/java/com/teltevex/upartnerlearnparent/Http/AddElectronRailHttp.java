/*
 * Submits one AddElectronRail request built from a name, kinship number, remark title and remarks,
 * then passes the parsed AddElectronRailBean or the error to the caller's callback. Work runs on a
 * new thread and results arrive on the main thread.
 */
package com.teltevex.upartnerlearnparent.Http;

import com.teltevex.upartnerlearnparent.Bean.AddElectronRailBean;
import com.teltevex.upartnerlearnparent.Service.AddElectronRailService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class AddElectronRailHttp {
    /**
     * The four text fields are sent positionally in the order name, kinshipNumber, remarkTitle,
     * remarks; token is not part of the request.
     */
    public void getAddElectronRailshow(String token, String name, String kinshipNumber,String remarkTitle,String remarks,
                                 Retrofit retrofit, final Interfacebace<AddElectronRailBean> logindateback , final int requestCode) {
        AddElectronRailService logindateback1 = retrofit.create(AddElectronRailService.class);
        Observable<AddElectronRailBean> observable = logindateback1.getAddElectronRailService(name,kinshipNumber,remarkTitle,remarks);
        observable.subscribeOn(Schedulers.newThread()) //被观察者执行在新线程
                .observeOn(AndroidSchedulers.mainThread()) //观察者执行在main线程
                .subscribe(new Observer<AddElectronRailBean>() {

                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(AddElectronRailBean returnBean) {
                                   // The caller's requestCode is echoed back so one callback
                                   // object can tell several outstanding requests apart.
                                   logindateback.onSucess(returnBean, requestCode);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // An HTTP error status or network failure lands here instead of
                                   // in onNext, with the same requestCode.
                                   logindateback.onError(e, requestCode);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }
}
