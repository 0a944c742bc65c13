/*
 * Declares one Retrofit call that sends a fence's latitude, longitude, radius and name as a
 * form-encoded POST to addElectronRail and emits an AddElectronRailBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.AddElectronRailBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddElectronRailService {
    /**
     * All four values are typed as strings, so the caller must turn coordinates and radius into
     * text before calling.
     */
    @POST("parent/secure/v1/addElectronRail?")
    @FormUrlEncoded
    Observable<AddElectronRailBean> getAddElectronRailService(@Field("latitude") String latitude,
                                                              @Field("longitude") String longitude,
                                                              @Field("radius") String radius,
                                                              @Field("name") String name);
}
