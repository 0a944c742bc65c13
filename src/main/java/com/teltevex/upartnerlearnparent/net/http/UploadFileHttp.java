/*
 * Uploads one multipart file part through UploadFileService on the io scheduler, and passes the
 * decoded UploadFileBean, or the error, to the caller's Interfacebace callback on the Android main
 * thread with requestId.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.UploadFileBean;
import com.teltevex.upartnerlearnparent.net.service.UploadFileService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class UploadFileHttp {
    public void getUploadFileText(RequestBody token, MultipartBody.Part file, Retrofit retrofit, final Interfacebace<UploadFileBean> me, final int requestId){
        UploadFileService mhttp = retrofit.create(UploadFileService.class);
        // Only the file part is handed to the service. The upload starts when subscribe below
        // runs.
        mhttp.getUploadFileService(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadFileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UploadFileBean forumListBean) {
                        // Fires at most once, with the single decoded upload response.
                        me.onSucess(forumListBean,requestId);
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
