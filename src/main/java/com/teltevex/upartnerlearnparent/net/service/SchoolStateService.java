/*
 * Declares one Retrofit call that posts a token1 form field to getState and emits a
 * SchoolStateBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.SchoolStateBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SchoolStateService {
    /**
     * The argument named time goes out under the key token1.
     */
    @FormUrlEncoded
    @POST("parent/secure/v1/getState?")
    Observable<SchoolStateBean> getSchoolStateshow(@Field("token1") String time);
}
