/*
 * Declares one Retrofit call that posts place, add, startTime, endTime and weekper to
 * updateExemptDisturb and emits an UpdateExemptDisturbBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateExemptDisturbBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateExemptDisturbService01 {
    /**
     * Sends the same keys as UpdateExemptDisturbService except cancellation, which is never
     * included here.
     */
    @POST("parent/secure/v1/updateExemptDisturb?")
    @FormUrlEncoded
    Observable<UpdateExemptDisturbBean> getUpdateExemptDisturbService01(@Field("place") String place,
                                                                        @Field("add") String add,
                                                                        @Field("startTime") String startTime,
                                                                        @Field("endTime") String endTime,
                                                                        @Field("weekper") String weekper);
}
