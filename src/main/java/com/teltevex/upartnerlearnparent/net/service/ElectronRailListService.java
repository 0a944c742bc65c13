/*
 * Declares one Retrofit call that posts a form-encoded body to electronRailList and emits the
 * parsed ElectronRailListBean, so callers can read the list of fences.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.ElectronRailListBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ElectronRailListService {
    /**
     * This posts to electronRailList and sends the argument as token1.
     */
    @FormUrlEncoded
    @POST("parent/secure/v1/electronRailList?")
    Observable<ElectronRailListBean> getElectronRailListService(@Field("token1") String token);
}
