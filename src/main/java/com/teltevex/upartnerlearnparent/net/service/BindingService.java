/*
 * Declares one Retrofit call that posts a device imei, a userId and a mobile number to
 * device/binding and emits a BindingBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.BindingBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BindingService {
    /**
     * The fields go out in parameter order: imei, userId, then mobileNum.
     */
    @POST("parent/secure/v1/device/binding?")
    @FormUrlEncoded
    Observable<BindingBean> getChoseInfosshow(@Field("imei") String imei,
                                              @Field("userId") String userId,
                                              @Field("mobileNum") String mobileNum);
}
