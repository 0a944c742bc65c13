/*
 * Declares one Retrofit call that posts a type form field to telephoneAndDisturbSwitch and emits a
 * TelephoneAndDisturbSwitchBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.TelephoneAndDisturbSwitchBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TelephoneAndDisturbSwitchService {
    /**
     * Only type is sent, with no state value.
     */
    @POST("parent/secure/v1/telephoneAndDisturbSwitch?")
    @FormUrlEncoded
    Observable<TelephoneAndDisturbSwitchBean> getTelephoneAndDisturbSwitchshow(@Field("type") String type);
}
