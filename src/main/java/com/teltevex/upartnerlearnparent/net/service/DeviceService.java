/*
 * Declares one Retrofit call that posts a limitTime form field to device/list and emits a
 * DeviceBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.DeviceBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeviceService {
    /**
     * This path sits under parent/message rather than parent/secure.
     */
    @POST("parent/message/v1/device/list?")
    @FormUrlEncoded
    Observable<DeviceBean> getDeviceshow(@Field("limitTime") String limitTime);
}
