/*
 * Declares the Retrofit endpoints for study tasks and reports: listing assigned tasks by subject
 * and page, reading task status, answer details and self-evaluations, submitting results and
 * evaluations, and listing, reading and marking reports. Reads mostly use GET with @Query
 * parameters. The three submissions post a caller-built RequestBody as given. Calls under
 * studentReport/v1 and changeReadState use form-encoded POST. Replies are wrapped in CallBackBean
 * with the payload type as its argument, except submitReviewEval, submitPrepareEval and
 * changeReadState, which use the raw CallBackBean.
 */
package com.teltevex.upartnerlearnparent.net.api;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.module.home.main.bean.NewestTaskListBean;
import com.teltevex.upartnerlearnparent.module.study.bean.GetHomeworkInfoBean;
import com.teltevex.upartnerlearnparent.module.study.bean.GetTaskStatusBean;
import com.teltevex.upartnerlearnparent.module.study.bean.HomeworkListBean;
import com.teltevex.upartnerlearnparent.module.study.bean.HomeworkTaskListBean;
import com.teltevex.upartnerlearnparent.module.study.bean.LearningReportBean;
import com.teltevex.upartnerlearnparent.module.study.bean.NewReportBean;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;
import com.teltevex.upartnerlearnparent.module.study.bean.ReportDetailsBean;
import com.teltevex.upartnerlearnparent.module.study.bean.ReportToSubjectListBean;
import com.teltevex.upartnerlearnparent.module.study.bean.StudyReportListBean;
import com.teltevex.upartnerlearnparent.module.study.bean.SubjectReportListBean;
import com.teltevex.upartnerlearnparent.module.study.bean.SubmitAnswerQuestionsBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UTeachService {
    //获取指定学生已布置的任务列表.
    @GET("studytask/homework/v1/preview/category")
    Flowable<CallBackBean<List<HomeworkListBean>>> getSubjectTaskList(@Query("studentId") String studentId
    );

    //精灵切换成学生，然后获取学科列表
    @GET("studytask/homework/v1/getPreviewList")
    Flowable<CallBackBean<HomeworkTaskListBean>> getTaskList(
            @Query("studentId") String studentId,
            @Query("limitTime") String limitTime,
            @Query("state") String state
    );

    //新作业列表
    @GET("studytask/homework/v1/preview/category/page")
    Flowable<CallBackBean<NewestTaskListBean>> getTaskList(
            @Query("studentId")String studentId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("subjectId") String subjectId
    );

    //获取作业状态
    @GET("studytask/homework/v1/getTaskStatus")
    Flowable<CallBackBean<GetTaskStatusBean>> getHomeworkStatus(
            @Query("taskId") String taskId);

    //视频tab获取答案解析
    @GET("studytask/homework/v1/getReviewResult")
    Flowable<CallBackBean<QuestDetailsBean>> getAnalysisReviewResult(@Query("taskId") String taskId);

    //获取作答详情信息
    @GET("studytask/homework/v1/getReviewDetail")
    Flowable<CallBackBean<QuestDetailsBean>> getDoExerciseDetails(@Query("taskId") String taskId);

    //验证指定作业答案并返回正确答案及解析 课堂测试题接口
    @GET("studytask/homework/v1/getHomeworkInfo")
    Flowable<CallBackBean<GetHomeworkInfoBean>> getHomeworkInfo(
            @Query("userId") String userId,
            @Query("studentId") String studentId,
            @Query("limitTime") String limitTime
    );

    //视频看完后的自主评价
    @POST("studytask/homework/v1/submitReviewEval")
    Flowable<CallBackBean> submitReviewEval(@Body RequestBody body);

    //获取视频自评情况      视频看完后的自主评价
    @GET("studytask/homework/v1/getReviewNeedEval")
    Flowable<CallBackBean<QuestDetailsBean>> getSelfEvaluationDetails(@Query("taskId") String taskId);

    //自学作答详情
    @GET("studytask/homework/v1/getPrepareDetail")
    Flowable<CallBackBean<QuestDetailsBean>> getSelfTeaghtDoExerciseDetails(@Query("taskId") String taskId);

    //预习后的自主评价
    @GET("studytask/homework/v1/getPrepareNeedEval")
    Flowable<CallBackBean<QuestDetailsBean>> getPrepareNeedEval(@Query("taskId") String taskId);

    //预习测试提交结果   预习后的自主评价
    @POST("studytask/homework/v1/submitPrepareEval")
    Flowable<CallBackBean> submitPrepareEval(@Body RequestBody body);
    //自主预习后获取评级结果
    @GET("studytask/homework/v1/getPrepareResult")
    Flowable<CallBackBean<QuestDetailsBean>> getPrepareResult(@Query("taskId") String taskId);
    //作业提交
    @POST("studytask/homework/v1/submitPreviewResult")
    Flowable<CallBackBean<SubmitAnswerQuestionsBean>> submitTaskResult(@Body RequestBody body);

    //获取新报告列表
    @GET("growthReport/v1/student/reportList")
    Flowable<CallBackBean<List<StudyReportListBean>>> getStudyReportList(
            @Query("studentId") String studentId,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    //获取报告详情
    @FormUrlEncoded
    @POST("studentReport/v1/getReportDetails")
    Flowable<CallBackBean<ReportDetailsBean>> getReportDetails(@Field("reportId") String reportId);
    //获取报告列表
    @FormUrlEncoded
    @POST("studentReport/v1/category")
    Flowable<CallBackBean<List<SubjectReportListBean>>> getSubjectReportList(
            @Field("userId") String userId,
            @Field("studentId") String studentId);

//    新的报告列表
    @FormUrlEncoded
    @POST("studentReport/v1/category/page")
    Flowable<CallBackBean<ReportToSubjectListBean>> getReportList(
            @Field("userId") String userId,
            @Field("studentId") String studentId,
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("subjectId") String subjectId);

//    学习报告
    @FormUrlEncoded
    @POST("studentReport/v1/getReportList")
    Flowable<CallBackBean<LearningReportBean>> getLearningReportResult(
            @FieldMap HashMap<String,String> params
            );

    //报告更改为已读
    @FormUrlEncoded
    @POST("report/v1/changeReadState")
    Flowable<CallBackBean> changeReadState(
            @Field("reportId") String reportId,
            @Field("userId") String userId
    );

    //获取最新报告信息
    @GET("report/v1/student/latestReport")
    Flowable<CallBackBean<NewReportBean>> getNewestReport(
            @Query("studentId") String studentId,
            @Query("userId") String useId,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

}
