/*
 * Loads the electronic fence list from ElectronRailListService and reports it through
 * Interfacebace. The method returns at once, and the Retrofit call runs on a new background
 * thread. Later, onSucess or onError runs on the main thread and carries num1, so one callback
 * object can serve several requests.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.ElectronRailListBean;
import com.teltevex.upartnerlearnparent.net.service.ElectronRailListService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 电子围栏列表
 */
public class ElectronRailListHttp {
    public void getElectronRailListhow(String p, Retrofit retrofit, final Interfacebace<ElectronRailListBean> logindateback, final int num1) {
        ElectronRailListService eleservice= retrofit.create(ElectronRailListService.class);
        final Observable<ElectronRailListBean> notices = eleservice.getElectronRailListService("");
        notices.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ElectronRailListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ElectronRailListBean ElectronRailListBean) {
                // If a caller uses tags 1 and 2 for two requests on one callback, it sees
                // onSucess(bean, 2) for the second request.
                logindateback.onSucess(ElectronRailListBean,num1);

            }

            @Override
            public void onError(Throwable e) {
                logindateback.onError(e ,num1);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
