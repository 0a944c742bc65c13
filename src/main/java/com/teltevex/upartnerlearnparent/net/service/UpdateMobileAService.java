/*
 * Declares one Retrofit call that posts newMobile and keyName1 to updateMobileA and emits an
 * UpdateMobileABean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateMobileABean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateMobileAService {
    /**
     * Both values are plain strings, sent in parameter order.
     */
    @POST("parent/secure/v1/updateMobileA?")
    @FormUrlEncoded
    Observable<UpdateMobileABean> getUpdateMobileAService(@Field("newMobile") String newMobile,
                                                          @Field("keyName1") String keyName1);
}
