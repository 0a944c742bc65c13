/*
 * Declares three Retrofit calls: one form-encoded POST that submits finished homework text with
 * image and audio strings, and two multipart POSTs to uploadFile that send one file or several.
 * Each call emits its parsed bean through an Observable.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.InsertFinishHomeworkBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UploadFileBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface InsertFinishHomeworkService {
    /**
     * imgs and audios are single strings each, so any joining of several entries into one value is
     * left to the caller.
     */
    @POST("parent/homework/v1/insertFinishHomework?")
    @FormUrlEncoded
    Observable<InsertFinishHomeworkBean> getInsertFinishHomeworkService(@Field("homeworkId") String homeworkId,
                                                                        @Field("content") String content,
                                                                        @Field("imgs") String img,
                                                                        @Field("audios") String audio);

    @POST("parent/common/v1/uploadFile?")
    @Multipart
    Observable<UploadFileBean> getUploadFileService(@Part MultipartBody.Part file);

    /**
     * Each list element becomes one part of the same request, so several files go up in one POST
     * and yield a single UploadFileBean.
     */
    @POST("parent/common/v1/uploadFile?")
    @Multipart
    Observable<UploadFileBean> getUploadFileAllService(@Part List<MultipartBody.Part> files);
}
