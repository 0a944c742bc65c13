/*
 * Updates whether a student may take calls by sending studentId, allow and parentId through
 * UpdateAllowTelephoneService, and returns the server's reply through Interfacebace. The request
 * runs on the io pool. The bean or error is delivered on the Android main thread with the caller's
 * num1 tag.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateAllowTelephoneBean;
import com.teltevex.upartnerlearnparent.net.service.UpdateAllowTelephoneService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 更新是否允许通话的状态
 */
public class UpdateAllowTelephoneHttp {
        public void getUpdateAllowTelephone(String p, String studentId, String allow, String parentId, Retrofit retrofit, final Interfacebace<UpdateAllowTelephoneBean> logindateback, final int num1){
            UpdateAllowTelephoneService eleservice= retrofit.create(UpdateAllowTelephoneService.class);
            // The three values go to the service in this order, and allow is forwarded as the
            // string given, with no conversion here.
            final Observable<UpdateAllowTelephoneBean> notices = eleservice.getUpdateAllowTelephoneService(studentId, allow, parentId);
            notices.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UpdateAllowTelephoneBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(UpdateAllowTelephoneBean UpdateAllowTelephoneBean) {
                    logindateback.onSucess(UpdateAllowTelephoneBean,num1);

                }

                @Override
                public void onError(Throwable e) {
                    // The caller learns of a failure only through this call, and no retry happens.
                    logindateback.onError(e ,num1);
                }

                @Override
                public void onComplete() {
                }
            });
        }
}
