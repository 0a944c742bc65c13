/*
 * Declares one Retrofit call that posts a start and an end time to alertLog as form fields and
 * emits the parsed AlertLogallBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.AlertLogallBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AlertLogServic {
    /**
     * Both bounds are plain strings, so the caller picks their format.
     */
    @POST("parent/secure/v1/alertLog?")
    @FormUrlEncoded
    Observable<AlertLogallBean> getAlertLogService(@Field("startTime") String startTime,
                                                   @Field("endTime") String endTime);
}
