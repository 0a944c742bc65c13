/*
 * Declares one Retrofit call that posts an alarm id and content text to sendCaution and emits a
 * SendCautionBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.SendCautionBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SendCautionService {
    /**
     * RID goes out as alarmId and contents as content.
     */
    @POST("parent/secure/v1/sendCaution?")
    @FormUrlEncoded
    Observable<SendCautionBean> getSendCautionService(@Field("alarmId") String RID,
                                                      @Field("content") String contents);
}
