/*
 * Declares one Retrofit call that posts an equipmentId, a name and a telephone to
 * updateAllowTelephone and emits an UpdateAllowTelephoneBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateAllowTelephoneBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateAllowTelephoneService {
    /**
     * equipmentId is the same key the delete call sends, and name and telephone are the keys the
     * add call sends.
     */
    @POST("parent/secure/v1/updateAllowTelephone?")
    @FormUrlEncoded
    Observable<UpdateAllowTelephoneBean> getUpdateAllowTelephoneService(@Field("equipmentId") String equipmentId,
                                                                        @Field("name") String name,
                                                                        @Field("telephone") String telephone);
}
