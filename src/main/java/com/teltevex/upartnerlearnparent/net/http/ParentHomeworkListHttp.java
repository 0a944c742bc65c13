/*
 * Gets a parent's homework list for a student and a class from ParentHomeworkListService and
 * returns it through Interfacebace. The request runs on the io scheduler, and the outcome reaches
 * onSucess or onError on the Android main thread. num1 is echoed back so that shared callbacks can
 * tell the replies apart.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.ParentHomeworkListBean;
import com.teltevex.upartnerlearnparent.net.service.ParentHomeworkListService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc   : 获取作业数据列表
 */
public class ParentHomeworkListHttp {
    public void getParentHomeworkList(String p, String studentId, String classId, Retrofit retrofit, final Interfacebace<ParentHomeworkListBean> logindateback, final int num1) {
        ParentHomeworkListService eleservice= retrofit.create(ParentHomeworkListService.class);
        // studentId and classId go to the service in that order, and the Observable stays idle
        // until it is subscribed below.
        Observable<ParentHomeworkListBean> notices=eleservice.getParentHomeworkListService(studentId,classId);
        notices.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ParentHomeworkListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ParentHomeworkListBean ParentHomeworkListBean) {
                // The bean goes to the caller unmodified.
                logindateback.onSucess(ParentHomeworkListBean,num1);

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
