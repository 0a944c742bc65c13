/*
 * Submits a finished homework record through InsertFinishHomeworkService and returns the server's
 * reply through Interfacebace. The record is made of the questionnaire, student and paper ids plus
 * the record text. The call runs on the io pool, and its outcome is delivered on the Android main
 * thread tagged with num1.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.InsertFinishHomeworkBean;
import com.teltevex.upartnerlearnparent.net.service.InsertFinishHomeworkService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 提交完成的作业数据
 */
public class InsertFinishHomeworkServiceHttp {
    public void getInsertFinishHomework(String p, String questionnaireId, String studentId, String paperId, String recordInfo, Retrofit retrofit, final Interfacebace<InsertFinishHomeworkBean> logindateback, final int num1) {
        InsertFinishHomeworkService eleservice= retrofit.create(InsertFinishHomeworkService.class);
        // The four values go to the service method in this order. Creating the Observable sends
        // nothing; the request goes out only when it is subscribed below.
        Observable<InsertFinishHomeworkBean> notices=eleservice.getInsertFinishHomeworkService(questionnaireId,studentId,paperId,recordInfo);
        notices.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<InsertFinishHomeworkBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(InsertFinishHomeworkBean InsertFinishHomeworkBean) {
                logindateback.onSucess(InsertFinishHomeworkBean,num1);

            }

            @Override
            public void onError(Throwable e) {
                // A failed submit reaches the caller only here, and nothing in this class retries
                // it.
                logindateback.onError(e ,num1);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
