/*
 * Declares one Retrofit call that posts an id to homework/read and emits a HomeworkReadBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.HomeworkReadBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeworkReadService {
    /**
     * The ID argument goes out under the lowercase key id.
     */
    @POST("parent/message/v1/homework/read?")
    @FormUrlEncoded
    Observable<HomeworkReadBean> getHomeworkReadService(@Field("id") String ID);
}
