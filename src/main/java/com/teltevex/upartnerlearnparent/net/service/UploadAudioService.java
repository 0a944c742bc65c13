/*
 * Declares two Retrofit multipart calls to uploadAudio, one for a single part and one for a list
 * of parts, and each emits an UploadAudioBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.UploadAudioBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadAudioService {
    @POST("parent/common/v1/uploadAudio")
    @Multipart
    Observable<UploadAudioBean> getUploadAudioService(@Part MultipartBody.Part file);

    /**
     * Every list element becomes a part of one request, so several files yield a single bean.
     */
    @POST("parent/common/v1/uploadAudio")
    @Multipart
    Observable<UploadAudioBean> getUploadAllAudioService(@Part List<MultipartBody.Part> file);
}
