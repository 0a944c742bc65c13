/*
 * Posts one electronic fence through AddElectronRailService and hands the outcome to an
 * Interfacebace callback. Every call builds and subscribes a fresh stream and keeps no state.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.AddElectronRailBean;
import com.teltevex.upartnerlearnparent.net.service.AddElectronRailService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

//添加电子围栏
public class AddElectronRailHttp {
    /**
     * Posts latitude, longitude, radius and name. The callback methods run on the Android main
     * thread, and each carries requestId back unchanged.
     */
    public void getAddElectronRailshow(String token, String latitude, String longitude,String radius, String name, Retrofit retrofit, final Interfacebace<AddElectronRailBean> callback, final int requestId){
        // All four values are passed as strings exactly as given. Formatting of the coordinates
        // and radius must therefore be settled by the caller before this point.
        retrofit.create(AddElectronRailService.class).getAddElectronRailService(latitude,longitude,radius,name)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddElectronRailBean>() {
                    // The Disposable is not kept. Once started, the request runs to its end, and
                    // the callback fires when it finishes.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // A single exchange yields one bean and then completion, so onSucess is
                    // reached at most once per call.
                    @Override
                    public void onNext(AddElectronRailBean addElectronRailBean) {
                        callback.onSucess(addElectronRailBean,requestId);
                    }

                    // Failures come here, and so do non-2xx replies when a Retrofit body-typed
                    // stream is used. In that case onSucess is not called for this request.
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
