/*
 * Declares one Retrofit call that posts a userId form field to getAllowPhoneNum and emits an
 * AllowPhoneNumBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.AllowPhoneNumBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AllowPhoneNumService {
    /**
     * Only userId is sent in the body.
     */
    @POST("parent/secure/v1/getAllowPhoneNum?")
    @FormUrlEncoded
    Observable<AllowPhoneNumBean> getAllowPhoneNumService(@Field("userId") String userId);
}
