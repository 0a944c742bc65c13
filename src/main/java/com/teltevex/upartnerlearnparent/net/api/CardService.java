/*
 * Declares the Retrofit endpoints for a student's card: card and wallet details, card messages,
 * recharge and expenditure records, the expenditure statement, and the recharge and expenditure
 * type lists. Every method is a form-encoded POST under oneHardware/v1. Each reply is decoded into
 * a CallBackBean with a typed payload and returned as an RxJava Flowable that sends the request
 * when subscribed.
 */
package com.teltevex.upartnerlearnparent.net.api;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.CardMainInfoBean;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.CardMessageBean;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.ConsumptionBooklistBean;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.ConsumptionRecordBean;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.ConsumptionTypeBean;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.RechargeRecordBean;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.RechargeTypeBean;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The three record methods share the cardId, date and dataCount fields and add one type id each,
 * rechargeTypeId or expenditureTypeId; getConsumptionRecord and getConsumptionBook post identical
 * field names to different paths. A null argument is left out of the form. getCardMsgList sends
 * every entry of its map as a field and throws if the map, a key or a value is null.
 */
public interface CardService {
    /**
     * 获取消费卡，钱包详情
     */
    @FormUrlEncoded
    @POST("oneHardware/v1/getCardInfo")
    Flowable<CallBackBean<CardMainInfoBean>> getCardInfo(@Field("studentId") String studentId);

    /**
     * 获取卡消息列表
     */
    @FormUrlEncoded
    @POST("oneHardware/v1/getCardMessageList")
    Flowable<CallBackBean<CardMessageBean>> getCardMsgList(@FieldMap HashMap<String, String> params);

    /**
     * 卡充值记录
     */
    @FormUrlEncoded
    @POST("oneHardware/v1/getCardRechargeRecord")
    Flowable<CallBackBean<RechargeRecordBean>> getCardRechargeRecord(@Field("cardId") String cardId,
                                                                     @Field("date") String date,
                                                                     @Field("dataCount") String dataCount,
                                                                     @Field("rechargeTypeId") String rechargeTypeId);

    /**
     * 卡开支记录
     */
    @FormUrlEncoded
    @POST("oneHardware/v1/getCardExpenditureRecord")
    Flowable<CallBackBean<ConsumptionRecordBean>> getConsumptionRecord(@Field("cardId") String cardId,
                                                                       @Field("date") String date,
                                                                       @Field("dataCount") String dataCount,
                                                                       @Field("expenditureTypeId") String expenditureTypeId);
    /**
     * 卡消费账单
     */
    @FormUrlEncoded
    @POST("oneHardware/v1/getCardExpenditureStatement")
    Flowable<CallBackBean<ConsumptionBooklistBean>> getConsumptionBook( @Field("cardId") String cardId,
                                                                        @Field("date") String date,
                                                                        @Field("dataCount") String dataCount,
                                                                        @Field("expenditureTypeId") String expenditureTypeId);

    /**
     * 获取充值类型
     */
    @FormUrlEncoded
    @POST("oneHardware/v1/getCardRechargeTypeList")
    Flowable<CallBackBean<RechargeTypeBean>> getRechargeType(@Field("system") String  system);

    /**
     * 获取卡开支类型列表
     */
    @FormUrlEncoded
    @POST("oneHardware/v1/getCardExpenditureTypeList")
    Flowable<CallBackBean<ConsumptionTypeBean>> getConsumptionType(@Field("system") String  system);

}
