/*
 * Sends the details of a new student to the server and reports the parsed AddStudentBean or the
 * error to a callback. The request runs on the io() scheduler and the callback is invoked on the
 * main thread.
 */
package com.teltevex.upartnerlearnparent.Http;

import com.teltevex.upartnerlearnparent.Bean.AddStudentBean;
import com.teltevex.upartnerlearnparent.Service.AddStudentService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class AddStudentHttp {
    /**
     * name, sex, brithTime, ID and peopleId are forwarded positionally in that order; token is not
     * included in the call.
     */
    public void getAddStudent(String token, String name, String sex,String brithTime,String ID,
                                 String peopleId,Retrofit retrofit,final Interfacebace<AddStudentBean> logindateback ,final int requestCode) {
        AddStudentService logindateback1 = retrofit.create(AddStudentService.class);
        Observable<AddStudentBean> observable = logindateback1.getaddStudentService(name,sex,brithTime,ID,peopleId);
        observable.subscribeOn(Schedulers.io()) //被观察者执行在IO线
                .observeOn(AndroidSchedulers.mainThread()) //观察者执行在main线程
                .subscribe(new Observer<AddStudentBean>() {

                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(AddStudentBean returnBean) {
                                   // The requestCode given by the caller comes back unchanged so
                                   // it can match this response to its request.
                                   logindateback.onSucess(returnBean, requestCode);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Network or HTTP failures are reported here with the same
                                   // requestCode, in place of onSucess.
                                   logindateback.onError(e, requestCode);
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }
}
