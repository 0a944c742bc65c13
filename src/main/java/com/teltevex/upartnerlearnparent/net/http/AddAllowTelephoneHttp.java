/*
 * Sends one request through AddAllowTelephoneService and relays its outcome to an Interfacebace
 * callback. The chain is built, given its schedulers and subscribed in a single call, and nothing
 * is kept between calls.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.AddAllowTelephoneBean;
import com.teltevex.upartnerlearnparent.net.service.AddAllowTelephoneService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

//学生端白名单添加精灵
public class AddAllowTelephoneHttp {
    /**
     * Sends name and telephone. The result or the failure reaches the callback on the main thread,
     * tagged with requestId so one callback can serve several requests.
     */
    public void getAddAllowTelephoneshow(String token, String name, String telephone, Retrofit retrofit, final Interfacebace<AddAllowTelephoneBean> callback, final int requestId){
        // retrofit.create makes a new proxy on each call. Retrofit caches the parsed method, so
        // repeat calls stay cheap.
        retrofit.create(AddAllowTelephoneService.class).getAddAllowTelephoneService(name,telephone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddAllowTelephoneBean>() {
                    // The Disposable is dropped, so this class gives no way to cancel a request
                    // that is in flight.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddAllowTelephoneBean addAllowTelephonebean) {
                        callback.onSucess(addAllowTelephonebean,requestId);
                    }

                    // Transport failures arrive here instead of in onNext. With Retrofit's
                    // body-typed streams, non-2xx replies arrive here as well.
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
