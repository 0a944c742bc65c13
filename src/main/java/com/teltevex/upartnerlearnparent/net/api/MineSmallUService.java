/*
 * Declares form-encoded POST endpoints under parent/rokid/v1 for acting on and querying a device:
 * restart, release, search, shutdown, binding to a student and school, version info, status,
 * params, the witchState switch and WiFi name upload. Retrofit generates the implementation from
 * these annotations. Each returned Flowable sends its request only when subscribed, then emits the
 * parsed bean. Nine of the fourteen methods send token and sn; the rest send other sets, such as
 * sn alone or a single studentId, btmac or userId.
 */
package com.teltevex.upartnerlearnparent.net.api;

import com.teltevex.upartnerlearnparent.module.old.bean.DeviceVersionInfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.GetIfBindingBean;
import com.teltevex.upartnerlearnparent.module.old.bean.GetRokidSnBean;
import com.teltevex.upartnerlearnparent.module.old.bean.MineSmallUBindingBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResetBean;
import com.teltevex.upartnerlearnparent.module.old.bean.RestartBean;
import com.teltevex.upartnerlearnparent.module.old.bean.RokidInfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.RokidParamsBean;
import com.teltevex.upartnerlearnparent.module.old.bean.RokidStatusBean;
import com.teltevex.upartnerlearnparent.module.old.bean.SearchDeviceBean;
import com.teltevex.upartnerlearnparent.module.old.bean.SetLowBatteryAlarmCloseBean;
import com.teltevex.upartnerlearnparent.module.old.bean.SetLowBatteryAlarmOpenBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ShutdownBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateWifiNameBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MineSmallUService {

    /**
     * 重启
     * @param token
     * @param sn
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/restart")
    Flowable<RestartBean> getRestart(@Field("token") String token,
                                     @Field("sn") String sn);
    /**
     * 恢复出厂设置
     * @param token
     * @param sn
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/release")
    Flowable<ResetBean> getReset(@Field("token") String token,
                                     @Field("sn") String sn);
    /**
     * 查找设备
     * @param token
     * @param sn
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/searchDevice")
    Flowable<SearchDeviceBean> getSearchDevice(@Field("token") String token,
                                               @Field("sn") String sn);

    /**
     *关机
     * @param token
     * @param sn
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/shutdown")
    Flowable<ShutdownBean> getShutdown(@Field("token") String token,
                                       @Field("sn") String sn);

    /**
     * 绑定设备
     * @param token
     * @param sn
     * @param studentId
     * @param schoolId
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/binding")
    Flowable<MineSmallUBindingBean> getBinding(@Field("token") String token,
                                               @Field("sn") String sn,
                                               @Field("studentId") String studentId,
                                               @Field("schoolId") String schoolId);

    /**
     * 获取设备版本信息
     * @param token
     * @param sn
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/deviceVersionInfo")
    Flowable<DeviceVersionInfoBean> getDeviceVersionInfo(@Field("token") String token,
                                                         @Field("sn") String sn);

    /**
     *本机WiFi名称上传
     * @param token
     * @param studentId
     * @param wifiName
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/updateWifiName")
    Flowable<UpdateWifiNameBean> getUpdateWifiName(@Field("token") String token,
                                                   @Field("studentId") String studentId,
                                                   @Field("wifiName") String wifiName);
    /**
     * 开关机提醒查询
     * @param token
     * @param sn
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/witchState")
    Flowable<SetLowBatteryAlarmCloseBean> getWitchState(@Field("token") String token,
                                                        @Field("sn") String sn);
    /**
     * 开关机提醒设置
     * @param token
     * @param sn
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/updateWitchState")
    Flowable<SetLowBatteryAlarmOpenBean> getUpdateWitchState(@Field("token") String token,
                                                             @Field("sn") String sn,
                                                             @Field("status") String status);

    /**
     * 设备状态
     * @param sn
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/rokidStatus")
    Flowable<RokidStatusBean> getRokidStatus(@Field("sn") String sn);

    /**
     * 如意云后台参数
     * @param token
     * @param sn
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/rokidParams")
    Flowable<RokidParamsBean> getRokidParams(@Field("token") String token,
                                             @Field("sn") String sn);


    /**
     * Carries only studentId, with no token field, and parses the reply as GetIfBindingBean.
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/getIfBinding")
    Flowable<GetIfBindingBean> getIfBinding(@Field("studentId") String studentId);

    /**
     * Carries only btmac, with no token field. Form encoding percent-escapes reserved characters
     * in the value, and the server reads back the original text after decoding.
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/getRokidSn")
    Flowable<GetRokidSnBean> getRokidSn(@Field("btmac") String btmac);

    /**
     * 精灵获取自身sn、name等信息
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("parent/rokid/v1/rokidInfo")
    Flowable<RokidInfoBean> getRokidInfo(@Field("userId") String userId);
}
