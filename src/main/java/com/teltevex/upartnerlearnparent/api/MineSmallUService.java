package com.teltevex.upartnerlearnparent.api;

import com.teltevex.upartnerlearnparent.Bean.DeviceVersionInfoBean;
import com.teltevex.upartnerlearnparent.Bean.GetIfBindingBean;
import com.teltevex.upartnerlearnparent.Bean.GetRokidSnBean;
import com.teltevex.upartnerlearnparent.Bean.MineSmallUBindingBean;
import com.teltevex.upartnerlearnparent.Bean.ResetBean;
import com.teltevex.upartnerlearnparent.Bean.RestartBean;
import com.teltevex.upartnerlearnparent.Bean.RokidInfoBean;
import com.teltevex.upartnerlearnparent.Bean.RokidParamsBean;
import com.teltevex.upartnerlearnparent.Bean.RokidStatusBean;
import com.teltevex.upartnerlearnparent.Bean.SearchDeviceBean;
import com.teltevex.upartnerlearnparent.Bean.SetLowBatteryAlarmCloseBean;
import com.teltevex.upartnerlearnparent.Bean.SetLowBatteryAlarmOpenBean;
import com.teltevex.upartnerlearnparent.Bean.ShutdownBean;
import com.teltevex.upartnerlearnparent.Bean.UpdateWifiNameBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 微巴服务
 */
public interface MineSmallUService {

    // 停用
    @FormUrlEncoded
    @POST("parent/rokid/v1/reset")
    Flowable<ResetBean> getReset(@Field("token") String token, @Field("sn") String sn);

    // 获取绑定状态
    @FormUrlEncoded
    @POST("parent/rokid/v1/getIfBinding")
    Flowable<GetIfBindingBean> getIfBinding(@Field("studentId") String studentId);

    // 扫rokid的sn码后上传服务器
    @FormUrlEncoded
    @POST("parent/rokid/v1/binding")
    Flowable<MineSmallUBindingBean> getBinding(@Field("token") String token, @Field("sn") String sn,
                                               @Field("studentId") String studentId, @Field("schoolId") String schoolId);

    // 请求服务器获取sn
    @FormUrlEncoded
    @POST("parent/rokid/v1/getRokidSn")
    Flowable<GetRokidSnBean> getRokidSn(@Field("btmac") String btmac);

    // 返回rokid设备信息
    @FormUrlEncoded
    @POST("parent/rokid/v1/rokidInfo")
    Flowable<RokidInfoBean> getRokidInfo(@Field("userId") String userId);

    // 返回rokid参数
    @FormUrlEncoded
    @POST("parent/rokid/v1/rokidParams")
    Flowable<RokidParamsBean> getRokidParams(@Field("token") String token, @Field("sn") String sn);

    // 返回rokid状态
    @FormUrlEncoded
    @POST("parent/rokid/v1/rokidStatus")
    Flowable<RokidStatusBean> getRokidStatus(@Field("sn") String sn);

    // 返回设备版本信息
    @FormUrlEncoded
    @POST("parent/rokid/v1/deviceVersionInfo")
    Flowable<DeviceVersionInfoBean> getDeviceVersionInfo(@Field("token") String token, @Field("sn") String sn);

    // 查找设备
    @FormUrlEncoded
    @POST("parent/rokid/v1/searchDevice")
    Flowable<SearchDeviceBean> getSearchDevice(@Field("token") String token, @Field("sn") String sn);

    // 关闭设备
    @FormUrlEncoded
    @POST("parent/rokid/v1/shutdown")
    Flowable<ShutdownBean> getShutdown(@Field("token") String token, @Field("sn") String sn);

    // 重启设置
    @FormUrlEncoded
    @POST("parent/rokid/v1/restart")
    Flowable<RestartBean> getRestart(@Field("token") String token, @Field("sn") String sn);

    // 修改wifi名称
    @FormUrlEncoded
    @POST("parent/rokid/v1/updateWifiName")
    Flowable<UpdateWifiNameBean> getUpdateWifiName(@Field("token") String token, @Field("studentId") String studentId, @Field("wifiName") String wifiName);

    // 设置低电量告警状态
    @FormUrlEncoded
    @POST("parent/rokid/v1/updateWitchState")
    Flowable<SetLowBatteryAlarmOpenBean> getUpdateWitchState(@Field("token") String token, @Field("sn") String sn, @Field("status") String status);

    // 查询低电量告警状态
    @FormUrlEncoded
    @POST("parent/rokid/v1/witchState")
    Flowable<SetLowBatteryAlarmCloseBean> getWitchState(@Field("token") String token, @Field("sn") String sn);

}
