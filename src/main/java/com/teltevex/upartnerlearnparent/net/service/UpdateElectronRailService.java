/*
 * Declares one Retrofit call that posts an RID, a name and a distance to updateElectronRail and
 * emits an UpdateElectronRailBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.UpdateElectronRailBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateElectronRailService {
    /**
     * This call sends the keys RID and distance, while the add call sends radius and the delete
     * call sends regionId.
     */
    @POST("parent/secure/v1/updateElectronRail?")
    @FormUrlEncoded
    Observable<UpdateElectronRailBean> getpdateElectronRailService(@Field("RID") String RID,
                                                                   @Field("name") String name,
                                                                   @Field("distance") String distance);
}
