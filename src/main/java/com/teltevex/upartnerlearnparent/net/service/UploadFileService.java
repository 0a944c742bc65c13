package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.UploadFileBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadFileService {
    /**
     * 上传单个文件
     * The Part must carry its own name, because the annotation gives none.
     */
    @POST("parent/common/v1/uploadFile?")
    @Multipart
    Observable<UploadFileBean> getUploadFileService(@Part MultipartBody.Part file);
}
