/*
 * Declares one Retrofit call that posts all six do-not-disturb keys to updateExemptDisturb and
 * emits an UpdateExemptDisturbBean, making it the fullest of the four interfaces that share this
 * path.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateExemptDisturbBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateExemptDisturbService {
    @POST("parent/secure/v1/updateExemptDisturb?")
    @FormUrlEncoded
    Observable<UpdateExemptDisturbBean> getUpdateExemptDisturbService(@Field("place") String place,
                                                                      @Field("add") String add,
                                                                      @Field("startTime") String startTime,
                                                                      @Field("endTime") String endTime,
                                                                      @Field("weekper") String weekper,
                                                                      @Field("cancellation") String cancellation);
}
