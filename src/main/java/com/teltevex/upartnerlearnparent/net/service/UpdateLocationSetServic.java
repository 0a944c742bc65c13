package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateLocationSetBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateLocationSetServic {
    /**
     * Sends ReportTime with a capital R, plus id, under the same method name as
     * LocationSetListService.
     */
    @POST("parent/secure/v1/updateLocationSet?")
    @FormUrlEncoded
    Observable<UpdateLocationSetBean> getLocationSetListService(@Field("ReportTime") String ReportTime,
                                                                @Field("id") String id);
}
