/*
 * Declares one Retrofit call that sends a name and a telephone as a form-encoded POST body to
 * addAllowTelephone and emits the parsed AddAllowTelephoneBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.AddAllowTelephoneBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddAllowTelephoneService {
    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path.
     */
    @POST("parent/secure/v1/addAllowTelephone?")
    @FormUrlEncoded
    Observable<AddAllowTelephoneBean> getAddAllowTelephoneService(@Field("name") String name,
                                                                  @Field("telephone") String telephone);
}
