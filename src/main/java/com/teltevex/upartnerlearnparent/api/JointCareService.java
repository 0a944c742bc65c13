package com.teltevex.upartnerlearnparent.api;

import com.teltevex.upartnerlearnparent.Bean.JointCareInfoBean;
import com.teltevex.upartnerlearnparent.Bean.JointCareInfoDetailsBean;
import com.teltevex.upartnerlearnparent.Bean.JointCareTeacherInfoBean;
import com.teltevex.upartnerlearnparent.Bean.JointCareWhetherTheInput;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 协同关怀
 */

public interface JointCareService {

    //获取是否能填写
    @FormUrlEncoded
    @POST("parent/unionLoveAPI/v1/getStudentStatus")
    Flowable<JointCareWhetherTheInput> getWhetherTheInput(@FieldMap HashMap<String, String> map);

    //获取填写老师信息
    @FormUrlEncoded
    @POST("parent/unionLoveAPI/v1/getTeacherInfo")
    Flowable<JointCareTeacherInfoBean> getHelpTeacherInfo(@FieldMap HashMap<String, String> map);

    //获取协同关怀信息列表
    @FormUrlEncoded
    @POST("parent/unionLoveAPI/v1/getHelpLogsMessages")
    Flowable<JointCareInfoBean> getHelpInfoList(@FieldMap HashMap<String, String> map);

    //获取协同关怀信息详情
    @FormUrlEncoded
    @POST("parent/unionLoveAPI/v1/readHelpLogsMessage")
    Flowable<JointCareInfoDetailsBean> getHelpInfoDetails(@FieldMap HashMap<String, String> map);

}
