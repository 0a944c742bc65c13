/*
 * Declares one Retrofit call that posts a start and an end time to trackQuery and emits a
 * TrackQueryBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.TrackQueryBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TrackQueryService {
    /**
     * Both bounds are strings, and the body carries them in the order startTime, then endTime.
     */
    @POST("parent/secure/v1/trackQuery?")
    @FormUrlEncoded
    Observable<TrackQueryBean> getTrackQueryService(@Field("startTime") String startTime,
                                                    @Field("endTime") String endTime);
}
