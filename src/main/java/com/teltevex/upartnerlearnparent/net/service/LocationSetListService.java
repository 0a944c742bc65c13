/*
 * Declares one Retrofit call that posts a token1 form field to locationSetList and emits a
 * LocationSetListBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.LocationSetListBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LocationSetListService {
    /**
     * The token argument goes out under the key token1.
     */
    @POST("parent/secure/v1/locationSetList?")
    @FormUrlEncoded
    Observable<LocationSetListBean> getLocationSetListService(@Field("token1") String token);
}
