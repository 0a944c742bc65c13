/*
 * Declares one Retrofit call that posts two family numbers and two names to addKinshipNumber as
 * form fields and emits an AddKinshipNumberBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.AddKinshipNumberBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddKinshipNumberService {
    /**
     * Argument order decides the wire key: number goes as familyNumberB, NumberC as familyNumberC,
     * familyName as nameB and myName as nameC.
     */
    @POST("parent/secure/v1/addKinshipNumber")
    @FormUrlEncoded
    Observable<AddKinshipNumberBean> getAddKinshipNumberService(@Field("familyNumberB") String number,
                                                                @Field("familyNumberC") String NumberC,
                                                                @Field("nameB") String familyName,
                                                                @Field("nameC") String myName);
}
