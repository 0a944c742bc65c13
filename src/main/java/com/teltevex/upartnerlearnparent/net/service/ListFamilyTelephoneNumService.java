/*
 * Declares one Retrofit call that posts a form-encoded body to listFamilyTelephoneNum and emits
 * the parsed ListFamilyTelephoneNumBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.ListFamilyTelephoneNumBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The result holds whatever the server returns for the family number list, parsed into one bean.
 */
public interface ListFamilyTelephoneNumService {
    /**
     * This posts to listFamilyTelephoneNum and sends the argument as token1.
     */
    @POST("parent/secure/v1/listFamilyTelephoneNum?")
    @FormUrlEncoded
    Observable<ListFamilyTelephoneNumBean> getListFamilyTelephoneNumService(@Field("token1") String token);

}
