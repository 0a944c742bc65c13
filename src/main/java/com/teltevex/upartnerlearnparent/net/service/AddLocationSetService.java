/*
 * Declares one Retrofit call that posts a single reportTime form field to addLocationSet and emits
 * an AddLocationSetBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.AddLocationSetBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddLocationSetService {
    /**
     * The key is reportTime with a lowercase r.
     */
    @POST("parent/secure/v1/addLocationSet?")
    @FormUrlEncoded
    Observable<AddLocationSetBean> getAddLocationSetService(@Field("reportTime") String reportTime);
}
