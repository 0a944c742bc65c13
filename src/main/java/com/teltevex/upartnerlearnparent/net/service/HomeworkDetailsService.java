/*
 * Declares one Retrofit call that posts a studentId and a homeworkId to getHomeworkDetails and
 * emits a HomeworkDetailsBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.HomeworkDetailsBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeworkDetailsService {
    /**
     * Both ids are sent as strings, in the order studentId, then homeworkId.
     */
    @POST("parent/homework/v1/getHomeworkDetails?")
    @FormUrlEncoded
    Observable<HomeworkDetailsBean> getHomeworkDetailsshow(@Field("studentId") String studentId,
                                                           @Field("homeworkId") String homeworkId);
}
