/*
 * Submits two extra family numbers with their names through AddKinshipNumberService. It then
 * reports the parsed bean or the error to an Interfacebace callback tagged with requestId.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.AddKinshipNumberBean;
import com.teltevex.upartnerlearnparent.net.service.AddKinshipNumberService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

//后台亲情号设置
public class AddKinshipNumberHttp  {
    /**
     * Sends familyNumberB, familyNumberC, nameB and nameC. The request runs on the shared io() pool
     * rather than a fresh thread, and results are delivered on the main thread.
     */
    public void getAddKinshipNumber(String token, String familyNumberB, String familyNumberC, String nameB, String nameC,Retrofit retrofit, final Interfacebace<AddKinshipNumberBean> callback, final int requestId){
        // Argument order matters: the service receives familyNumberB, familyNumberC, nameB, nameC.
        // Swapping two String arguments still compiles but sends a number in place of a name.
        retrofit.create(AddKinshipNumberService.class).getAddKinshipNumberService(familyNumberB,familyNumberC,nameB,nameC)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddKinshipNumberBean>() {
                    // The Disposable is ignored, so the caller cannot cancel this request from
                    // here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Fires once per exchange, before onComplete, and passes the bean straight
                    // through.
                    @Override
                    public void onNext(AddKinshipNumberBean addKinshipNumber) {
                        callback.onSucess(addKinshipNumber,requestId);

                    }

                    // Network errors, and non-2xx replies under Retrofit's body-typed streams,
                    // land here with the same requestId.
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e,requestId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
