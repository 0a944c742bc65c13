/*
 * Declares one Retrofit call that posts a userId form field to positionQuery and emits a
 * PositionQueryBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.PositionQueryBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PositionQueryService {
    /**
     * Only userId is sent in the body.
     */
    @POST("parent/secure/v1/positionQuery?")
    @FormUrlEncoded
    Observable<PositionQueryBean> getPositionQueryService(@Field("userId") String userId);
}
