/*
 * Declares one Retrofit call that posts a ReportTime form field to deleteLocationSet and emits a
 * DeleteLocationSetBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.DeleteLocationSetBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeleteLocationSetService {
    /**
     * Retrofit sends keys as written, so this call sends ReportTime with a capital R, while the
     * add call sends reportTime.
     */
    @POST("parent/secure/v1/deleteLocationSet?")
    @FormUrlEncoded
    Observable<DeleteLocationSetBean> getDeleteLocationSetService(@Field("ReportTime") String ReportTime);
}
