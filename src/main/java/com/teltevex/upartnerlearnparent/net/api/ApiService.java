/*
 * Declares the Retrofit HTTP endpoints the parent app calls for messages, login and student
 * binding, class circle posts, growth targets and PK records, school and class lookup, and app
 * settings. Retrofit builds each request from the method's annotations, on a path resolved against
 * the base URL of the Retrofit instance that creates this interface; issueDynamic is the
 * exception, and its @Url argument supplies the address in place of a path. An RxJava 2 call
 * adapter sends the request only on subscription; getUserInitState yields an Observable and every
 * other method a Flowable. Apart from getLiveLink, requestSOS and bindingWatch2GDevice, replies
 * are decoded into a CallBackBean whose type argument names the payload, or into a raw one where
 * no payload type is declared.
 */
package com.teltevex.upartnerlearnparent.net.api;

import com.teltevex.upartnerlearnparent.app.control.UserFuncBean;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.bean.ListBaseBean;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.ClassCircleBean;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.ClassCircleDetailBean;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.CommentDetailBean;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.NewestMsgCount;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.PraiseDetailBean;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.ReplyReceiveBean;
import com.teltevex.upartnerlearnparent.module.home.main.bean.ArticleListBean;
import com.teltevex.upartnerlearnparent.module.home.main.bean.BannerListBean;
import com.teltevex.upartnerlearnparent.module.home.main.bean.CommentBean;
import com.teltevex.upartnerlearnparent.module.home.main.bean.CommentCountBean;
import com.teltevex.upartnerlearnparent.module.home.message.bean.ListMessageNewBean;
import com.teltevex.upartnerlearnparent.module.home.message.bean.MessagecountBean;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SchoolMessageCommentBean;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SchoolNoticeBean;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SystemListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.AddressBookListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.AgreementBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.AppVersionBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.ClassInfoBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.ClassListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.CurrentStudentInfo;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.DressUpBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.GradeAndExpericeBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.GroupDynamicListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.GrowthExpListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.ListChoseInfoBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.LoginBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.MedalBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.SchoolListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.StudentInfoBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.StudentListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetPkDetailsBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetPkRecordBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetRankBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetRecordBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetSystemDetailsBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.UserInfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.AddSchoolMessageCommentResultBean;
import com.teltevex.upartnerlearnparent.module.old.bean.LiveLinkUrlBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ParcelResultBean;
import com.teltevex.upartnerlearnparent.module.old.bean.SystemDeviceMessageDetailBean;
import com.teltevex.upartnerlearnparent.module.study.bean.ClassMessageBean;
import com.teltevex.upartnerlearnparent.module.study.bean.GrowUpTrackBean;
import com.teltevex.upartnerlearnparent.module.study.bean.HandlePkMessageBean;
import com.teltevex.upartnerlearnparent.module.study.bean.PkMessageBean;
import com.teltevex.upartnerlearnparent.module.study.bean.ShareBean;
import com.teltevex.upartnerlearnparent.module.study.bean.TargetPkStuBean;
import com.teltevex.upartnerlearnparent.module.study.bean.TargetSystemBean;
import com.teltevex.upartnerlearnparent.module.study.bean.TreeInfoBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 初始化
     */
    @POST("system/user/v1/init")
    Observable<CallBackBean<LoginBean>> getUserInitState();

    /**
     * 获取最新消息列表
     */
    @FormUrlEncoded
    @POST("parent/message/v1/listMessageNew?")
    Flowable<CallBackBean<ListMessageNewBean>> getListMessageNewService(@Field("token1") String token1);

    /**
     * 系统消息
     */
    @FormUrlEncoded
    @POST("parent/message/v1/system/list?")
    Flowable<CallBackBean<SystemListBean>> getSystemListService(@Field("limitTime") String limitTime);

    /**
     * Posts userId as the only form field to getChoseInfo and decodes the payload as
     * CurrentStudentInfo; because the method is form-encoded, a null userId is left out of the
     * body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("parent/app/v1/getChoseInfo?")
    Flowable<CallBackBean<CurrentStudentInfo>> getCurrentStudentInfo(@Field("userId") String userId);

    /**
     * 设备警告消息详情
     */
    @FormUrlEncoded
    @POST("parent/message/v1/device/info")
    Flowable<CallBackBean<SystemDeviceMessageDetailBean>>
    getSystemDeviceMessageDetails(@FieldMap Map<String, Object> postParam);

    /**
     * 系统公告，设备警告标记已读
     */
    @FormUrlEncoded
    @POST("parent/message/v1/system/read")
    Flowable<CallBackBean> signSystemMessageRead(@FieldMap Map<String, Object> postParam);

    /**
     * 获取直播地址
     */
    @FormUrlEncoded
    @POST("parent/camera/v1/getLiveAddress")
    Flowable<LiveLinkUrlBean> getLiveLink(@FieldMap Map<String, Object> postParam);

    /**
     * 发送SOS警报
     */
    @FormUrlEncoded
    @POST("parent/secure/v1/sendCaution")
    Flowable<ParcelResultBean> requestSOS(@FieldMap Map<String, Object> postParam);

    /**
     * 绑定手表
     */
    @FormUrlEncoded
    @POST("parent/secure/v1/device/binding?")
    Flowable<ParcelResultBean> bindingWatch2GDevice(@FieldMap Map<String, String> postParam);

    /**
     * 获取留言条数
     */
    @FormUrlEncoded
    @POST("parent/message/v1/count?")
    Flowable<CallBackBean<MessagecountBean>> getMessagecountsshow(@Field("token") String token);

    /**
     * 获取学校通知
     */
    @FormUrlEncoded
    @POST("parent/message/v1/school/list?")
    Flowable<CallBackBean<SchoolNoticeBean>> getSchoolNoticeshow(@Field("limitTime") String limitTime);

    /**
     * 标记学校消息已读
     */
    @FormUrlEncoded
    @POST("parent/message/v1/school/read")
    Flowable<CallBackBean> signSchoolMessageRead(@FieldMap Map<String, Object> postParam);

    /**
     * 学校消息评论
     */
    @FormUrlEncoded
    @POST("parent/message/v1/getSchoolMessage")
    Flowable<CallBackBean<SchoolMessageCommentBean>> getSchoolMessageDetailsComment(@FieldMap Map<String, Object> postParam);

    /**
     * 添加学校消息评论
     */
    @FormUrlEncoded
    @POST("parent/message/v1/insertSchoolMessageComment")
    Flowable<CallBackBean<AddSchoolMessageCommentResultBean>> addSchoolMessageDetailsComment(@FieldMap Map<String, Object> postParam);

    /**
     * 发布班级动态
     */
    @FormUrlEncoded
    @POST
    Flowable<CallBackBean> issueDynamic(@Url String url, @FieldMap Map<String, Object> maps);

    /**
     * Posts studentId as a single form field to the class-moments setStudentReadTime path; the
     * reply is decoded as a raw CallBackBean with no typed payload.
     */
    @FormUrlEncoded
    @POST("studentGrowthSystem/classMoments/v1/setStudentReadTime")
    Flowable<CallBackBean> setDynamicsRead(@Field("studentId") String studentId);

    /**
     * A GET with classId as its only query value, decoded as a list of AddressBookListBean; a null
     * classId drops the parameter, and the request goes out without it.
     */
    @GET("platformmiddleware/school/v1/getTeacherListByClassId")
    Flowable<CallBackBean<List<AddressBookListBean>>> getContractBookList(@Query("classId") String classId);

    /**
     * Takes the same classId query as getContractBookList but decodes a single ClassInfoBean
     * rather than a list.
     */
    @GET("platformmiddleware/school/v1/getClassInfoById")
    Flowable<CallBackBean<ClassInfoBean>> getClassInfo(@Query("classId") String classId);

    /**
     * 首页滚动Banner
     */
    @GET("information/v1/getHomeBannerList")
    Flowable<CallBackBean<List<BannerListBean>>> getSlideshow(@Query("userId") String userId, @Query("appType") String appType);

    /**
     * 验证码获取
     */
    @GET("system/userLogin/parentsApp/v1/getUMobileCode")
    Flowable<CallBackBean> getCodeCaptcha(@Query("mobile") String mobile);

    /**
     * 登陆接口
     */
    @FormUrlEncoded
    @POST("system/userLogin/parentsApp/v1/mobileLogin")
    Flowable<CallBackBean<LoginBean>> login(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * 登出接口
     */
    @POST("system/user/v1/logout")
    Flowable<CallBackBean> logOut();

    /**
     * 获取短信验证码
     */
    @GET("system/userLogin/parentsApp/v1/getLMobileCode")
    Flowable<CallBackBean> getVerificationCode(@Query("mobile") String mobile);


    /**
     * 切换角色状态
     */
    @FormUrlEncoded
    @POST("system/user/v1/selectRole")
    Flowable<CallBackBean<UserInfoBean>> setCurrentStudent(@Field("commonId") String commonId);

    /**
     * 查询学校列表
     */
    @GET("platformmiddleware/customer/getSchoolInfoLikeName")
    Flowable<CallBackBean<SchoolListBean>> getSchoolList(@Query("schoolName") String schoolName,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize);

    /**
     * 查询班级列表
     */
    @GET("platformmiddleware/school/v1/classList")
    Flowable<CallBackBean<ClassListBean>> getClassList(@Query("schoolId") String schoolId,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pageSize);

    /**
     * 增加学生接口
     */
    @FormUrlEncoded
    @POST("system/user/v1/addStudent")
    Flowable<CallBackBean<UserInfoBean>> addStudentService(
            @Field("userId") String userId,
            @Field("relation") String relation,
            @Field("studentId") String studentId
    );

    /**
     * 查找学生基础信息
     */
    @GET("platformmiddleware/school/v1/getStudentInfoByStuNo")
    Flowable<CallBackBean<StudentInfoBean>> getStudentInfoService(@Query("stuNo") String stuNo);

    /**
     * 查询学生列表（用户班级姓名关联信息）
     */
    @GET("platformmiddleware/school/v1/getNameUserInfoList")
    Flowable<CallBackBean<List<ListChoseInfoBean>>> getStudentList(@Query("userId") String userId);

    /**
     * 解绑学生
     */
    @GET("platformmiddleware/school/v1/parent/unbindStudent")
    Flowable<CallBackBean> unbundleStudent(@Query("userId") String userId,
                                           @Query("studentId") String studentId);

    /**
     * 修改家长绑定的手机号
     */
    @FormUrlEncoded
    @POST("system/user/v1/updateMobile")
    Flowable<CallBackBean> changePhoneNumber(@FieldMap Map<String, String> postParam);

    /**
     * 更新学生头像及装饰
     */
    @FormUrlEncoded
    @POST("platformmiddleware/user/updateUserAvatar")
    Flowable<CallBackBean> updateStudentAvatar(@Field("id") String id,
                                               @Field("type") String type,
                                               @Field("imageUrl") String imageUrl,
                                               @Field("ornamentationUrl") String ornamentationUrl);

    /**
     * 查询学生信息列表
     */
    @GET("platformmiddleware/school/v1/getStudentListByName")
    Flowable<CallBackBean<List<StudentListBean>>> getStudentNameList(@Query("name") String name);

    /**
     * 查询班级所有学生 姓名头像
     */
    @GET("platformmiddleware/school/v1/getStudentsInfoByClassId")
    Flowable<CallBackBean<List<StudentListBean>>> getStudentNameListByClass(@Query("classId") String classId);

    /**
     * 发送PK消息
     */
    @POST("studentGrowthSystem/pkMessage/v1/sendPkMessage")
    Flowable<CallBackBean> sendPk(@Body RequestBody body);

    /**
     * 班级消息
     */
    @GET("studentGrowthSystem/classMoments/v1/classMomentCarousel")
    Flowable<CallBackBean<ClassMessageBean>> getClassMessage(
            @Query("classId") String classId,
            @Query("studentId") String studentId
    );

    /**
     * 处理PK消息
     */
    @FormUrlEncoded
    @POST("studentGrowthSystem/pkMessage/v1/handleMessage")
    Flowable<CallBackBean<HandlePkMessageBean>> handlePkMessage(@Field("id") String id,
                                                                @Field("status") String status);

    /**
     * 获取PK信息列表
     */
    @GET("studentGrowthSystem/pkMessage/v1/getMessageList")
    Flowable<CallBackBean<List<PkMessageBean>>> getMessagePk(@Query("studentId") String studentId);

    /**
     * 我的成长经验值
     */
    @GET("studentGrowthSystem/studentGrowthInfo/v1/getStudentGrowthInfo")
    Flowable<CallBackBean<GradeAndExpericeBean>> getMyExperience(@Query("studentId") String studentId);

    /**
     * 获取班级动态列表
     */
    @GET("studentGrowthSystem/classMoments/v1/getClassMomentsList")
    Flowable<CallBackBean<GroupDynamicListBean>> getGroupDynamics(
            @Query("classId") String classId,
            @Query("page") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 电子成长报告分享地址
     */
    @GET("growthReport/v1/reportShareUrl")
    Flowable<CallBackBean<ShareBean>> getShareUrl();

    /**
     * 获取个人勋章相关
     */
    @GET("studentMedalAndGoal/v1/getMyMedalList")
    Flowable<CallBackBean<MedalBean>> getMedalList(@Query("studentId") String studentId);

    /**
     * 设置老师评价已读
     */
    @FormUrlEncoded
    @POST("studentGrowthSystem/teacherComment/v1/setStudentReadLog")
    Flowable<CallBackBean> setCommentRead(@Field("id") String id);

    /**
     * 系统目标列表
     */
    @GET("studentGrowthSystem/medalAndGoal/v1/getMySystemGoalList")
    Flowable<CallBackBean<List<TargetSystemDetailsBean>>> getSystemTargets(
            @Query("studentId") String studentId,
            @Query("classId") String classId
    );

    /**
     * 我的系统目标记录
     */
    @GET("studentGrowthSystem/medalAndGoal/v1/getMySystemGoalRecords")
    Flowable<CallBackBean<List<TargetRecordBean>>> getTargetRecords(
            @Query("goalId") String goalId,
            @Query("studentId") String studentId,
            @Query("classId") String classId
    );

    /**
     * 成长记录列表
     */
    @GET("studentGrowthSystem/growthRecord/v1/getStudentGrowthRecordList")
    Flowable<CallBackBean<GrowthExpListBean>> getGrowthRecordList(
            @Query("studentId") String studentId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime
    );

    /**
     * 成长轨迹时间线
     */
    @GET("studentGrowthSystem/v1/time/line")
    Flowable<CallBackBean<List<GrowUpTrackBean>>> getGrowUpTracks(
            @Query("studentId") String studentId,
            @Query("page") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 学生成长树相关
     */
    @GET("studentGrowthSystem/studentGrowthInfo/v1/getTreeInfo")
    Flowable<CallBackBean<TreeInfoBean>> getTreeInfo(@Query("studentId") String studentId, @Query("currentTime") String currentTime);

    /**
     * 上传事件日志
     */
    @POST("platformmiddleware/statistic/insertEventLog")
    Flowable<CallBackBean> uploadData(@Body RequestBody requestBody);

    /**
     * 获取应用版本信息
     */
    @GET("information/v1/getAppVersion")
    Flowable<CallBackBean<AppVersionBean>> getAppVersion(@Query("code") String code,
                                                         @Query("appType") String appType,
                                                         @Query("system") String system);

    /**
     * 获取个人装扮列表
     */
    @GET("studentGrowthSystem/studentGrowthInfo/v1/getStudentDecorationList")
    Flowable<CallBackBean<List<DressUpBean>>> getDressUpList();

    /**
     * 获取系统目标类型
     */
    @GET("studentGrowthSystem/pkMessage/v1/getSystemGoalList")
    Flowable<CallBackBean<TargetSystemBean>> getMySystemTargets(
            @Query("studentId") String studentId,
            @Query("type") String type,
            @Query("page") String page,
            @Query("pageSize") String pageSize);

    /**
     * 查询PK学生信息列表
     */
    @POST("studentGrowthSystem/pkMessage/v1/getStudentInfoList")
    Flowable<CallBackBean<TargetPkStuBean>> getPkStudentList(@Body RequestBody body);

    /**
     * 查询PK目标排行榜
     */
    @GET("studentGrowthSystem/medalAndGoal/v1/getPkGoalRecords")
    Flowable<CallBackBean<List<TargetPkRecordBean>>> getPkTargetRecords(
            @Query("studentId") String studentId,
            @Query("classId") String classId,
            @Query("goalId") String goalId
    );

    /**
     * 我的PK目标展示
     */
    @GET("studentGrowthSystem/medalAndGoal/v1/getPkGoalList")
    Flowable<CallBackBean<List<TargetPkDetailsBean>>> getPkTargets(
            @Query("studentId") String studentId,
            @Query("classId") String classId,
            @Query("status") String status
    );

    /**
     * 查询系统目标排行
     */
    @GET("studentGrowthSystem/medalAndGoal/v1/getSystemGoalRankingInfo")
    Flowable<CallBackBean<List<TargetRankBean>>> getTargetRanks(
            @Query("goalId") String goalId,
            @Query("classId") String classId);

    /**
     * 按状态查询系统目标列表
     */
    @GET("studentGrowthSystem/medalAndGoal/v1/getMySystemGoalList")
    Flowable<CallBackBean<List<TargetSystemDetailsBean>>> getSystemTargets(
            @Query("studentId") String studentId,
            @Query("classId") String classId,
            @Query("status") String status
    );

    /**
     * 获取所有动态列表
     */
    @GET("classCircle/v1/getParentDynamicList")
    Flowable<CallBackBean<List<ClassCircleBean>>> getAllCircleList(
            @Query("userId") String userId,
            @Query("studentId") String studentId,
            @Query("time") String time
    );

    /**
     * 获取班级圈详情
     */
    @GET("classCircle/v1/getParentDynamicDetails")
    Flowable<CallBackBean<ClassCircleDetailBean>> getCircleDetail(
            @Query("id") String id,
            @Query("userId") String userId
    );

    /**
     * 班级圈中的点赞详情列表
     */
    @GET("classCircle/v1/getLikeList")
    Flowable<CallBackBean<ListBaseBean<PraiseDetailBean>>> getPraiseLists(
            @Query("classShowId") String classShowId,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * 班级圈中的评论详情列表
     */
    @GET("classCircle/v1/getCommentList")
    Flowable<CallBackBean<ListBaseBean<CommentDetailBean>>> getCommentLists(
            @Query("id") String id,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * 班级圈点赞
     */
    @FormUrlEncoded
    @POST("classCircle/v1/parentLike")
    Flowable<CallBackBean> classPraise(
            @Field("id") String id,
            @Field("userId") String userId,
            @Field("studentId") String studentId
    );

    /**
     * 获取我的动态列表
     */
    @GET("classCircle/v1/getParentMyDynamicList")
    Flowable<CallBackBean<List<ClassCircleBean>>> getMineCircleList(
            @Query("userId") String userId,
            @Query("studentId") String studentId,
            @Query("time") String time
    );

    /**
     * 获取未查看的评论和点赞数量
     */
    @GET("classCircle/v1/getParentUnreadLikeAndComment")
    Flowable<CallBackBean<NewestMsgCount>> getNewestMessageCount(@Query("studentId") String studentId);

    /**
     * 班级圈中收到的回复详情列表
     */
    @GET("classCircle/v1/parentReceiveReply")
    Flowable<CallBackBean<ListBaseBean<ReplyReceiveBean>>> getReplyReceiveLists(
            @Query("studentId") String studentId,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    /**
     * 班级圈评论
     */
    @FormUrlEncoded
    @POST("classCircle/v1/parentComment")
    Flowable<CallBackBean> sendComment(
            @Field("id") String id,
            @Field("userId") String userId,
            @Field("studentId") String studentId,
            @Field("content") String content
    );

    /**
     * 班级圈举报
     */
    @FormUrlEncoded
    @POST("classCircle/v1/parentDynamicReport")
    Flowable<CallBackBean> impeach(
            @Field("id") String id,
            @Field("userId") String userId,
            @Field("studentId") String studentId,
            @Field("commentId") String commentId
    );

    /**
     * 老师评价数量
     */
    @GET("studentGrowthSystem/teacherComment/v1/getStudentCommentLogCount")
    Flowable<CallBackBean<CommentCountBean>> getCommentCount(@Query("studentId") String studentId);

    /**
     * 老师评价列表
     */
    @GET("studentGrowthSystem/teacherComment/v1/getStudentCommentList")
    Flowable<CallBackBean<CommentBean>> getCommentList(@QueryMap HashMap<String, String> params);

    /**
     * 版权，服务与隐私协议
     */
    @GET("information/v1/getUserAgreement")
    Flowable<CallBackBean<AgreementBean>> getUserAgreement();

    /**
     * 获取资讯列表
     */
    @GET("information/v1/getBottomArticleList")
    Flowable<CallBackBean<List<ArticleListBean>>> getArticleList(@Query("userId") String userId,
                                                                 @Query("page") int page,
                                                                 @Query("pageSize") int pageSize);

    /**
     * 功能控制
     */
    @FormUrlEncoded
    @POST("common/v1/userFuncControlState")
    Flowable<CallBackBean<UserFuncBean>> getUserFuncControlStateList(@Field("teacherId") String teacherId);
}
