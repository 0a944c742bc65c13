/*
 * Declares multipart calls that post one file or several to uploadFile.do, each decoded as an
 * UploadCallBackBean holding a list of UploadBean.
 */
package com.teltevex.upartnerlearnparent.net.api;

import com.teltevex.upartnerlearnparent.module.old.bean.UploadBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UploadCallBackBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * uploadFiles adds each array element as its own part, and both replies hold a list, even for one
 * file.
 */
public interface FileServiceApi {
    //该注解代表上传为多部分上传格式：基本用于文件，图片等上传
    /**
     * 单个文件上传
     */
    @Multipart
    @POST("uploadFile.do")
    Flowable<UploadCallBackBean<List<UploadBean>>> uploadFile(@Part MultipartBody.Part file);

    /**
     * 多文件上传
     */
    @Multipart
    @POST("uploadFile.do")
    Flowable<UploadCallBackBean<List<UploadBean>>> uploadFiles(@Part MultipartBody.Part[] files);
}
