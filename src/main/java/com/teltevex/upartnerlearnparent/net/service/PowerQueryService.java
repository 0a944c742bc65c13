/*
 * Declares one Retrofit call that posts a token1 form field to powerQuery and emits a
 * PowerQueryBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.PowerQueryBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PowerQueryService {
    /**
     * The token argument goes out as token1.
     */
    @POST("parent/secure/v1/powerQuery?")
    @FormUrlEncoded
    Observable<PowerQueryBean> getPowerQueryService(@Field("token1") String token);
}
