/*
 * Declares one Retrofit call that posts a type and a state to telephoneAndDisturbSwitchUpdate and
 * emits a TelephoneAndDisturbSwitchUpdateBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.TelephoneAndDisturbSwitchUpdateBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TelephoneAndDisturbSwitchUpdateService {

    /**
     * The method name matches the read call in TelephoneAndDisturbSwitchService, but this one also
     * sends state and posts to the Update path.
     */
    @FormUrlEncoded
    @POST("parent/secure/v1/telephoneAndDisturbSwitchUpdate?")
    Observable<TelephoneAndDisturbSwitchUpdateBean> getTelephoneAndDisturbSwitchshow(@Field("type") String type,
                                                                                     @Field("state") String state);
}
