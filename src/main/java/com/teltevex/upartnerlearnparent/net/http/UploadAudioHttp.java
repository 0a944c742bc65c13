/*
 * Uploads multipart file parts through UploadAudioService, either a single part or a list of
 * parts, and reports the decoded UploadAudioBean or the error to the caller's Interfacebace
 * callback tagged with requestId. Both methods run the request on the io scheduler and deliver on
 * the Android main thread. They differ only in the service method they call.
 */
package com.teltevex.upartnerlearnparent.net.http;

import com.teltevex.upartnerlearnparent.module.old.bean.UploadAudioBean;
import com.teltevex.upartnerlearnparent.net.service.UploadAudioService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class UploadAudioHttp {
    /**
     * Posts one MultipartBody.Part via getUploadAudioService. The caller must build the part, with
     * its form name and content type, before this call.
     */
    public void getUpdateMobileText(RequestBody token, MultipartBody.Part file, Retrofit retrofit, final Interfacebace<UploadAudioBean> me, final int requestId){
        UploadAudioService mhttp = retrofit.create(UploadAudioService.class);
        mhttp.getUploadAudioService(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadAudioBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UploadAudioBean forumListBean) {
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
    /**
     * Posts the whole list of parts as one request via getUploadAllAudioService, so the callback
     * fires once for all files rather than once per file.
     */
    public void getUploadAllFileText(RequestBody token, List<MultipartBody.Part> file, Retrofit retrofit, final Interfacebace<UploadAudioBean> me, final int requestId){
        UploadAudioService mhttp = retrofit.create(UploadAudioService.class);
        mhttp.getUploadAllAudioService(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadAudioBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UploadAudioBean forumListBean) {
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
