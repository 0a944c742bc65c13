/*
 * Declares one Retrofit call that posts a studentId and a time to getParentHomeworkList and emits
 * a ParentHomeworkListBean.
 */
package com.teltevex.upartnerlearnparent.net.service;

import com.teltevex.upartnerlearnparent.module.old.bean.ParentHomeworkListBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ParentHomeworkListService {
    /**
     * This path sits under parent/homework, and the time is passed as the caller formats it.
     */
    @POST("parent/homework/v1/getParentHomeworkList?")
    @FormUrlEncoded
    Observable<ParentHomeworkListBean> getParentHomeworkListService(@Field("studentId") String studentId,
                                                                    @Field("time") String time);
}
