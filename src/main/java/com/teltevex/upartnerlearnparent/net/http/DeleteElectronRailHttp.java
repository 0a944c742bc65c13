/*
 * Sends one regionId through DeleteElectronRailService and turns the stream's events into
 * Interfacebace calls. Nothing is stored between calls.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.DeleteElectronRailBean;
import com.teltevex.upartnerlearnparent.net.service.DeleteElectronRailService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

//删除围栏
public class DeleteElectronRailHttp {

    /**
     * Removes the fence for regionId through getDeleteElectronRailService. A new thread is used for each
     * call, and results return on the main thread.
     */
    public void getDeleteElectronRailshow(String token, String regionId, Retrofit retrofit, final Interfacebace<DeleteElectronRailBean> callback, final int requestId){
        // retrofit.create builds a proxy each time, while Retrofit's cache of parsed methods keeps
        // repeat calls cheap. regionId is forwarded unchecked.
        retrofit.create(DeleteElectronRailService.class).getDeleteElectronRailService(regionId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeleteElectronRailBean>() {
                    // The Disposable goes unused, so the request always runs to its end.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // A single exchange emits one bean, so onSucess runs at most once per call.
                    @Override
                    public void onNext(DeleteElectronRailBean deleteElectronRailBean) {
                        callback.onSucess(deleteElectronRailBean,requestId);
                    }

                    // On failure onSucess is skipped, and this passes the Throwable on with
                    // requestId.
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
