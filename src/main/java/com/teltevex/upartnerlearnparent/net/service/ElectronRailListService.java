package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.ElectronRailListBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ElectronRailListService {
    /**
     * Despite the method name, this posts to electronRailList and sends the argument as token1.
     */
    @FormUrlEncoded
    @POST("parent/secure/v1/electronRailList?")
    Observable<ElectronRailListBean> getPowerQueryService(@Field("token1") String token);
}
