/*
 * Declares one Retrofit call that posts a report time and an id to updateLocationSet and emits an
 * UpdateLocationSetBean, alongside the add, list and delete location-set calls.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateLocationSetBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateLocationSetServic {
    /**
     * Sends ReportTime with a capital R, plus id.
     */
    @POST("parent/secure/v1/updateLocationSet?")
    @FormUrlEncoded
    Observable<UpdateLocationSetBean> getUpdateLocationSetService(@Field("ReportTime") String ReportTime,
                                                                @Field("id") String id);
}
