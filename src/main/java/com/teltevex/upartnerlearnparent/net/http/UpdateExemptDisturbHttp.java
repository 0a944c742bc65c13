/*
 * Issues four server updates, each through its own Retrofit service interface, and reports every
 * outcome to a shared Interfacebace<UpdateExemptDisturbBean> callback. All four methods follow one
 * pattern: create the service from the supplied Retrofit, call its single endpoint, run the
 * request on the io scheduler, then deliver onNext or onError on the Android main thread with the
 * caller's requestId. Completion is not forwarded, so the callback hears of a request once, as a
 * success or as an error.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateExemptDisturbBean;
import com.teltevex.upartnerlearnparent.net.service.UpdateExemptDisturbDeletService;
import com.teltevex.upartnerlearnparent.net.service.UpdateExemptDisturbService;
import com.teltevex.upartnerlearnparent.net.service.UpdateExemptDisturbService01;
import com.teltevex.upartnerlearnparent.net.service.UpdateExemptDisturbWeekService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class UpdateExemptDisturbHttp {
    /**
     * Passes accountId, accountType, allDayDisturb, isCycle, cycleIds and time to
     * UpdateExemptDisturbService in that order. The service's parameter order must match, since
     * all of them are Strings and a swap would not be caught by the compiler.
     */
    public void getUpdateExemptDisturbshow(String token, String accountId, String accountType, String allDayDisturb, String isCycle, String cycleIds, String time, Retrofit retrofit, final Interfacebace<UpdateExemptDisturbBean> me, final int requestId){
        UpdateExemptDisturbService mhttp = retrofit.create(UpdateExemptDisturbService.class);
        // Schedulers.io keeps the blocking network call off the main thread, and observeOn moves
        // the callback back there so it may touch views.
        mhttp.getUpdateExemptDisturbService( accountId, accountType, allDayDisturb, isCycle, cycleIds, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateExemptDisturbBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateExemptDisturbBean updateExemptDisturbBean) {
                        me.onSucess(updateExemptDisturbBean,requestId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        me.onError(e,requestId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends accountId, accountType and status to UpdateExemptDisturbWeekService. The result type
     * is the same UpdateExemptDisturbBean, so callers sharing one callback can tell the calls
     * apart only by requestId.
     */
    public void getUpdateExemptDisturbWeekshow(String token,String accountId,String accountType,String status,
                                               Retrofit retrofit, final Interfacebace<UpdateExemptDisturbBean> me,final int requestId){
        UpdateExemptDisturbWeekService mhttp = retrofit.create(UpdateExemptDisturbWeekService.class);
        mhttp.getUpdateExemptDisturbWeekService(accountId,accountType,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateExemptDisturbBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateExemptDisturbBean updateExemptDisturbBean) {
                        me.onSucess(updateExemptDisturbBean,requestId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        me.onError(e,requestId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as the week call, with id prepended as the first argument to
     * UpdateExemptDisturbDeletService.
     */
    public void getUpdateExemptDisturbDeletWeekshow(String token,String id,String accountId,String accountType,String status,
                                                    Retrofit retrofit, final Interfacebace<UpdateExemptDisturbBean> me,final int requestId){
        UpdateExemptDisturbDeletService mhttp = retrofit.create(UpdateExemptDisturbDeletService.class);
        mhttp.getUpdateExemptDisturbDeletService(id,accountId,accountType,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateExemptDisturbBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateExemptDisturbBean updateExemptDisturbBean) {
                        me.onSucess(updateExemptDisturbBean,requestId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including non-2xx HTTP replies raised by the Retrofit
                        // RxJava adapter and JSON decode errors, arrives here and is handed on
                        // unchanged.
                        me.onError(e,requestId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Sends three separate time values (time, timeTwo, timeThree) with the account fields through
     * UpdateExemptDisturbService01, instead of the single time string plus cycle fields used by
     * getUpdateExemptDisturbshow.
     */
    public void getUpdateExemptDisturbshow01(String token, String accountId, String accountType, String time, String timeTwo, String timeThree, Retrofit retrofit, final Interfacebace<UpdateExemptDisturbBean> me, final int requestId){
        UpdateExemptDisturbService01 mhttp = retrofit.create(UpdateExemptDisturbService01.class);
        mhttp.getUpdateExemptDisturbService01(accountId,accountType,time,timeTwo,timeThree)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateExemptDisturbBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateExemptDisturbBean updateExemptDisturbBean) {
                        me.onSucess(updateExemptDisturbBean,requestId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        me.onError(e,requestId);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
