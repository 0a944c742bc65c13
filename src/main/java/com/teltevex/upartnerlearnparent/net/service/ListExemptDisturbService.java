/*
 * Declares one Retrofit call that posts a token1 form field to listExemptDisturb and emits the
 * parsed ListExemptDisturbinfoBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.ListExemptDisturbinfoBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ListExemptDisturbService {
    /**
     * token1 is the only key in the body.
     */
    @POST("parent/secure/v1/listExemptDisturb?")
    @FormUrlEncoded
    Observable<ListExemptDisturbinfoBean> getListExemptDisturbshow(@Field("token1") String token1);

}
