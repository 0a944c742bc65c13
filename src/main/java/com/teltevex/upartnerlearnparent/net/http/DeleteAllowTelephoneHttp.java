/*
 * Sends one id through DeleteAllowTelephoneService on the io() pool. The DeleteAllowTelephoneBean
 * or the error goes to an Interfacebace callback on the main thread.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.DeleteAllowTelephoneBean;
import com.teltevex.upartnerlearnparent.net.service.DeleteAllowTelephoneService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

//学生端白名单删除精灵
public class DeleteAllowTelephoneHttp {

    /**
     * callback and requestId are final for capture by the anonymous Observer. requestId is echoed
     * back so a shared callback can match the reply to its request.
     */
    public void getDeleteAllowTelephone( String token, String id, Retrofit retrofit, final Interfacebace<DeleteAllowTelephoneBean> callback, final int requestId){
        retrofit.create(DeleteAllowTelephoneService.class).getDeleteAllowTelephoneshow(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteAllowTelephoneBean>() {
                    // Nothing is done with the Disposable, so an in-flight request cannot be
                    // cancelled here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteAllowTelephoneBean deleteAllowTelephone) {
                        // Called at most once per exchange, before completion.
                        callback.onSucess(deleteAllowTelephone,requestId);

                    }

                    // Errors, including non-2xx replies under Retrofit's body-typed streams, reach
                    // onError instead.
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
