/*
 * Declares one Retrofit call that posts place, add and weekper to updateExemptDisturb and emits an
 * UpdateExemptDisturbBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateExemptDisturbBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateExemptDisturbWeekService {

    /**
     * This smallest variant sends no times and no cancellation, only the three keys in this order.
     */
    @POST("parent/secure/v1/updateExemptDisturb?")
    @FormUrlEncoded
    Observable<UpdateExemptDisturbBean> getUpdateExemptDisturbWeekService(@Field("place") String place,
                                                                          @Field("add") String add,
                                                                          @Field("weekper") String weekper);

}
