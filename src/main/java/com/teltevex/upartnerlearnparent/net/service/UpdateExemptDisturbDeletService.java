/*
 * Declares one Retrofit call that posts place, add, weekper and cancellation to
 * updateExemptDisturb and emits an UpdateExemptDisturbBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateExemptDisturbBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateExemptDisturbDeletService {
    /**
     * Three other interfaces post to this same path; this one leaves out startTime and endTime but
     * keeps cancellation.
     */
    @POST("parent/secure/v1/updateExemptDisturb?")
    @FormUrlEncoded
    Observable<UpdateExemptDisturbBean> getUpdateExemptDisturbDeletService(@Field("place") String place,
                                                                           @Field("add") String add,
                                                                           @Field("weekper") String weekper,
                                                                           @Field("cancellation") String cancellation);
}
