/*
 * Declares the parent app's general server calls as a Retrofit interface with no state of its own.
 * Each method is one POST to a path relative to the client's base URL. It sends form-encoded
 * fields, or a single multipart part for the photo upload, and emits the parsed reply through an
 * RxJava Flowable. No request goes out until that Flowable is subscribed to, and each subscription
 * sends its own request. Methods take either fixed named fields or a caller-built map whose
 * entries each become one form field, so for map-based calls the caller alone decides the field
 * names. Only issueDynamic takes its whole path from the caller, through @Url.
 */
package com.teltevex.upartnerlearnparent.api;

import com.teltevex.upartnerlearnparent.Bean.AddSchoolMessageCommentResultBean;
import com.teltevex.upartnerlearnparent.Bean.CallBackBean;
import com.teltevex.upartnerlearnparent.Bean.CurrentStudentInfo;
import com.teltevex.upartnerlearnparent.Bean.GetAppVersionBean;
import com.teltevex.upartnerlearnparent.Bean.GetImeiBean;
import com.teltevex.upartnerlearnparent.Bean.H5UrlBean;
import com.teltevex.upartnerlearnparent.Bean.ListChoseInfoBean;
import com.teltevex.upartnerlearnparent.Bean.LiveLinkUrlBean;
import com.teltevex.upartnerlearnparent.Bean.LoginBean;
import com.teltevex.upartnerlearnparent.Bean.MessagecountBean;
import com.teltevex.upartnerlearnparent.Bean.ParcelResultBean;
import com.teltevex.upartnerlearnparent.Bean.SchoolMessageCommentBean;
import com.teltevex.upartnerlearnparent.Bean.SetChoseInfoBean;
import com.teltevex.upartnerlearnparent.Bean.SlideshowBean;
import com.teltevex.upartnerlearnparent.Bean.SystemDeviceMessageDetailBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.ArticleListBean;
import com.teltevex.upartnerlearnparent.Bean.UploadPhotoResultUrlBean;
import com.teltevex.upartnerlearnparent.Bean.UserInfoBean;
import com.teltevex.upartnerlearnparent.Bean.classcircle.ClassCircleDetailBean;
import com.teltevex.upartnerlearnparent.Bean.classcircle.ClassCircleListBean;
import com.teltevex.upartnerlearnparent.Info.LiveInfo;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 通用api
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("parent/user/v1/updatePhone")
    Flowable<ParcelResultBean> changePhoneNumber(@FieldMap Map<String, String> map);

    /**
     * When userId is null, Retrofit drops the field rather than failing, so the request still goes
     * out with an empty form body and any error comes back from the server.
     */
    @FormUrlEncoded
    @POST("parent/app/v1/listChoseInfo?")
    Flowable<ListChoseInfoBean> getStudentList(@Field("userId") String userId);

    //获取验证码
    @FormUrlEncoded
    @POST("parent/login/v1/getVerificationCode?")
    Flowable<ParcelResultBean> getCodeCaptcha(@Field("mobile") String mobile);

    //登录
    @FormUrlEncoded
    @POST("parent/login/v1/login?")
    Flowable<CallBackBean<LoginBean>> login(@Field("mobile") String mobile,
                                            @Field("captcha") String captcha);


    //上传图片
    @Multipart
    @POST("parent/common/v1/uploadFile")
    Flowable<UploadPhotoResultUrlBean> uploadPhoto(@Part MultipartBody.Part photoPart);


    //向服务器发送HTTP请求数据，请求数据的详细情况参考相关模块
    @FormUrlEncoded
    @POST
    Flowable<ParcelResultBean> issueDynamic(@Url String url,
                                            @FieldMap Map<String, Object> map);

    /*登陆成功后保存学生信息*/
    @FormUrlEncoded
    @POST("parent/app/v1/setChoseInfo?")
    Flowable<SetChoseInfoBean> setCurrentStudent(@FieldMap HashMap<String, String> map);

    /*首页状态栏*/
    @FormUrlEncoded
    @POST("parent/app/v1/getChoseInfo?")
    Flowable<CallBackBean<CurrentStudentInfo>> getCurrentStudentInfo(@Field("userId") String userId);

    /**
     * The map holds Object values, and each is converted to its string form before encoding, so an
     * Integer 3 is sent as the text 3, while the keys become the field names.
     */
    @FormUrlEncoded
    @POST("parent/camera/v1/getLiveAddress")
    Flowable<LiveLinkUrlBean> getLiveLink(@FieldMap Map<String, Object> map);

    /**
     * Identifies the user by token alone; the reply is parsed straight into UserInfoBean, not
     * wrapped in CallBackBean as getCurrentStudentInfo's reply is.
     */
    @FormUrlEncoded
    @POST("parent/common/v1/getUserInfo")
    Flowable<UserInfoBean> getUserInfo(@Field("token") String token);

    /**
     * Built like getLiveLink from an Object-valued map; because the request only runs on
     * subscription, merely calling this method sends nothing to the server.
     */
    @FormUrlEncoded
    @POST("parent/secure/v1/sendCaution")
    Flowable<ParcelResultBean> requestSOS(@FieldMap Map<String, Object> map);

    //绑定设备
    @FormUrlEncoded
    @POST("parent/secure/v1/device/binding?")
    Flowable<ParcelResultBean> bindingWatch2GDevice(@FieldMap Map<String, String> map);

    /*个人中心---消息列表*/
    @FormUrlEncoded
    @POST("parent/message/v1/count?")
    Flowable<CallBackBean<MessagecountBean>> getMessagecountsshow(@Field("token") String token);

    //首页  (幻灯片)
    @FormUrlEncoded
    @POST("parent/home/v1/banner")
    Flowable<CallBackBean<SlideshowBean>> getSlideshow(@Field("token") String token);

    /*详情*/
    @FormUrlEncoded
    @POST("parent/jianJiao/v1/getUrl?")
    Flowable<H5UrlBean> getH5Url(@FieldMap Map<String, Object> map);

    /**
     * The token is posted under the field name token1, unlike the token field of the neighbouring
     * calls; only the annotation string decides the name on the wire, never the parameter name.
     */
    @FormUrlEncoded
    @POST("parent/secure/v1/getIMEI?")
    Flowable<CallBackBean<GetImeiBean>> getImeishow(@Field("token1") String token);

    /**
     * This and the next four methods cover the parent/message/v1 module: reading a school message
     * with its comments, adding a comment, marking school or system messages read, and fetching
     * device message details, all keyed by caller-chosen map entries.
     */
    @FormUrlEncoded
    @POST("parent/message/v1/getSchoolMessage")
    Flowable<SchoolMessageCommentBean> getSchoolMessageDetailsComment(@FieldMap Map<String, Object> map);

    /**
     * Replies with its own AddSchoolMessageCommentResultBean rather than the shared
     * ParcelResultBean that the read-marking calls return.
     */
    @FormUrlEncoded
    @POST("parent/message/v1/insertSchoolMessageComment")
    Flowable<AddSchoolMessageCommentResultBean> addSchoolMessageDetailsComment(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("parent/message/v1/school/read")
    Flowable<ParcelResultBean> signSchoolMessageRead(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("parent/message/v1/system/read")
    Flowable<ParcelResultBean> signSystemMessageRead(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("parent/message/v1/device/info")
    Flowable<SystemDeviceMessageDetailBean> getSystemDeviceMessageDetails(@FieldMap Map<String, Object> map);

    /**
     * Unlike the Object-valued maps above, this map accepts only String values, so callers must
     * turn ids into text before adding them.
     */
    @FormUrlEncoded
    @POST("parent/user/v1/deleteRelation")
    Flowable<ParcelResultBean> unbundleStudent(@FieldMap Map<String, String> map);

    /**
     * Only notifies the server with the token; this interface holds no session data of its own to
     * clear.
     */
    @FormUrlEncoded
    @POST("parent/login/v1/exit")
    Flowable<ParcelResultBean> logOut(@Field("token") String token);


    /**
     * Posts to the same path, with the same mobile field, as getCodeCaptcha; the two differ only
     * in how the reply is parsed, here into a raw CallBackBean with no type argument, so its
     * payload is untyped.
     */
    @FormUrlEncoded
    @POST("parent/login/v1/getVerificationCode?")
    Flowable<CallBackBean> getVerificationCode(@Field("mobile") String mobile);


    /*版本升级*/
    @FormUrlEncoded
    @POST("parent/common/v2/getAppVersion")
    Flowable<CallBackBean<GetAppVersionBean>> getAppVersion(@Field("code") String code);


    //获取视频监控列表
    @FormUrlEncoded
    @POST("parent/camera/v1/cameraList")
    Flowable<LiveInfo> getLiveList(@Field("token") String token);


    /*班级圈*/
    //全部班级圈
    //获取班级圈列表
    @FormUrlEncoded
    @POST("parent/classSpace/v1/getTalkList")
    Flowable<CallBackBean<ClassCircleListBean>> getAllCircleList(@Field("userId") String userId,
                                                                 @Field("time") String time);

    //个人班级圈
    @FormUrlEncoded
    @POST("parent/classSpace/v1/getPrivateTalkList")
    Flowable<CallBackBean<ClassCircleListBean>> getMineCircleList(@Field("userId") String userId,
                                                                  @Field("time") String time);

    //动态详情
    @FormUrlEncoded
    @POST("parent/classSpace/v1/getContentList")
    Flowable<CallBackBean<ClassCircleDetailBean>> getCircleDetail(@Field("id") String id);

    //点赞
    @FormUrlEncoded
    @POST("parent/classSpace/v1/insertPraise")
    Flowable<CallBackBean> classPraise(@Field("id") String id);

    //评论
    @FormUrlEncoded
    @POST("parent/classSpace/v1/insertCommentContent")
    Flowable<CallBackBean> sendComment(@Field("id") String id,
                                       @Field("content") String content);


    /**
     * 获取文章列表（分页）
     */
    @FormUrlEncoded
    @POST("parent/home/v1/article/page")
    Flowable<CallBackBean<ArticleListBean>> getArticleList(@Field("userId") String userId,
                                                           @Field("page") int page,
                                                           @Field("pageSize") int pageSize);


}
