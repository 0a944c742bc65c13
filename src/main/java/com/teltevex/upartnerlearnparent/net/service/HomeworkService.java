/*
 * Declares one Retrofit call that posts a limitTime form field to homework/list and emits a
 * HomeworkBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.HomeworkBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeworkService {
    /**
     * The time argument is sent under the key limitTime.
     */
    @FormUrlEncoded
    @POST("parent/message/v1/homework/list?")
    Observable<HomeworkBean> getHomeworkshow(@Field("limitTime") String time);
}
