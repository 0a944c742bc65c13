/*
 * Declares one Retrofit call that posts a region id to deleteElectronRail and emits a
 * DeleteElectronRailBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.DeleteElectronRailBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeleteElectronRailService {
    /**
     * The RID argument goes out under the key regionId.
     */
    @POST("parent/secure/v1/deleteElectronRail?")
    @FormUrlEncoded
    Observable<DeleteElectronRailBean> getDeleteElectronRailService(@Field("regionId") String RID);
}
