/*
 * Declares one Retrofit call that posts an equipmentId form field to deleteAllowTelephone and
 * emits a DeleteAllowTelephoneBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.DeleteAllowTelephoneBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeleteAllowTelephoneService {
    /**
     * Only equipmentId is sent, with no name or telephone.
     */
    @POST("parent/secure/v1/deleteAllowTelephone?")
    @FormUrlEncoded
    Observable<DeleteAllowTelephoneBean> getDeleteAllowTelephoneshow(@Field("equipmentId") String equipmentId);
}
