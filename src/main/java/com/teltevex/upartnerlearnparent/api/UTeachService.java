/*
 * Declares the UTeach homework and study-report server calls as a Retrofit interface; each method
 * is one form-encoded POST whose parsed reply arrives through an RxJava Flowable once subscribed.
 * Paths split into uclass/homework/v1 for practice (review) and preview (prepare) tasks, and
 * studentReport/v1 for reports. A taskId ties the homework calls together: list calls return task
 * lists, while detail, status, self-evaluation and result calls each take one taskId, and submit
 * calls post answers as caller-built string maps. Several detail and result calls share
 * QuestDetailsBean, so changing that bean affects all of them. Paged calls take page and pageSize
 * as ints.
 */
package com.teltevex.upartnerlearnparent.api;

import com.teltevex.upartnerlearnparent.Bean.CallBackBean;
import com.teltevex.upartnerlearnparent.Bean.HomeworkUnreadMsgBean;
import com.teltevex.upartnerlearnparent.Bean.ParcelResultBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.GetHomeworkInfoBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.GetTaskStatusBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.HomeworkListBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.HomeworkTaskListBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.LearningReportBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.NewestTaskListBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.QuestDetailsBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.ReportDetailsBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.ReportListBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.ReportToSubjectListBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.SubjectReportListBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.SubmitAnswerQuestionsBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.SubmitPrepareResultBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 小e老师服务
 */
public interface UTeachService {

    // 获取练习做题结果
    @FormUrlEncoded
    @POST("uclass/homework/v1/getReviewResult")
    Flowable<QuestDetailsBean> getAnalysisReviewResult(@Field("taskId") String taskId);

    // 获取练习试题详情
    @FormUrlEncoded
    @POST("uclass/homework/v1/getReviewDetail")
    Flowable<QuestDetailsBean> getDoExerciseDetails(@Field("taskId") String taskId);

    // 练习学习
    @FormUrlEncoded
    @POST("uclass/homework/v1/getReviewList")
    Flowable<HomeworkTaskListBean> getSolidLearningTaskList(@FieldMap HashMap<String, String> map);

    // 获取最新学习报告
    @FormUrlEncoded
    @POST("studentReport/v1/newReport")
    Flowable<CallBackBean<ReportListBean>> getNewestReport(@Field("userId") String userId,
                                                           @Field("studentId") String studentId,
                                                           @Field("page") int page,
                                                           @Field("pageSize") int pageSize);

    //获取学习报告详情
    @FormUrlEncoded
    @POST("studentReport/v1/getReportDetails")
    Flowable<ReportDetailsBean> getReportDetails(@Field("reportId") String reportId);

    //新的学习报告
    //获取学科学习报告列表信息
    @FormUrlEncoded
    @POST("studentReport/v1/getReportList")
    Flowable<LearningReportBean> getLearningReportResult(@FieldMap HashMap<String, String> map);

    //获取学习报告列表
    @FormUrlEncoded
    @POST("studentReport/v1/category/page")
    Flowable<CallBackBean<ReportToSubjectListBean>> getReportList(@Field("userId") String userId,
                                                                  @Field("studentId") String studentId,
                                                                  @Field("page") int page,
                                                                  @Field("pageSize") int pageSize,
                                                                  @Field("subjectId") String subjectId);

    //获取学科学习报告分类列表
    @FormUrlEncoded
    @POST("studentReport/v1/category")
    Flowable<CallBackBean<List<SubjectReportListBean>>> getSubjectReportList(@Field("userId") String userId,
                                                                             @Field("studentId") String studentId);

    //获取最新试题信息列表
    @FormUrlEncoded
    @POST("uclass/homework/v1/preview/category/page")
    Flowable<CallBackBean<NewestTaskListBean>> getTaskList(@Field("userId") String userId,
                                                           @Field("studentId") String studentId,
                                                           @Field("page") int page,
                                                           @Field("pageSize") int pageSize,
                                                           @Field("subjectId") String subjectId);
    //获取科目试题信息列表
    @FormUrlEncoded
    @POST("uclass/homework/v1/preview/category")
    Flowable<CallBackBean<List<HomeworkListBean>>> getSubjectTaskList(@Field("userId") String userId,
                                                                      @Field("studentId") String studentId,
                                                                      @Field("subjectId") String subjectId);

    // 自主教学列表
    @FormUrlEncoded
    @POST("uclass/homework/v1/getPrepareList")
    Flowable<HomeworkTaskListBean> getPrepareList(@Field("studentId") String studentId,
                                                  @Field("limitTime") String limitTime);



    // 获取自主试题详情
    @FormUrlEncoded
    @POST("uclass/homework/v1/getPrepareDetail")
    Flowable<QuestDetailsBean> getSelfTeaghtDoExerciseDetails(@Field("taskId") String taskId);


    // 获取考前热身试题详情
    @FormUrlEncoded
    @POST("uclass/homework/v1/getPrepareNeedEval")
    Flowable<QuestDetailsBean> getPrepareNeedEval(@Field("taskId") String taskId);


    // 获取试题自测详情
    @FormUrlEncoded
    @POST("uclass/homework/v1/getReviewNeedEval")
    Flowable<QuestDetailsBean> getSelfEvaluationDetails(@Field("taskId") String taskId);

    /**
     * Sends userId, studentId and limitTime as separate form fields. limitTime is a plain String,
     * so the caller must format any time value the way the server expects; getPrepareList sends a
     * field with the same name. Retrofit drops a null argument from the form rather than raising
     * an error, so a missing studentId reaches the server as an absent field. Unlike the paged
     * report and task calls, this one carries no page or pageSize.
     */
    @FormUrlEncoded
    @POST("uclass/homework/v1/getHomeworkInfo")
    Flowable<GetHomeworkInfoBean> getHomeworkInfo(@Field("userId") String userId,
                                                  @Field("studentId") String studentId,
                                                  @Field("limitTime") String limitTime);

    // 获取任务状态
    @FormUrlEncoded
    @POST("uclass/homework/v1/getTaskStatus")
    Flowable<GetTaskStatusBean> getHomeworkStatus(@Field("taskId") String taskId);


    /**
     * Takes a plain Map rather than the HashMap used by the submit calls below, so any Map
     * implementation works, and each entry becomes one form field named by its key. Retrofit
     * rejects a null key or value in the map with IllegalArgumentException while building the
     * request, so an absent value has to be left out of the map rather than mapped to null.
     */
    @FormUrlEncoded
    @POST("uclass/homework/v1/message")
    Flowable<HomeworkUnreadMsgBean> getHomeworkUnreadMsg(@FieldMap Map<String, String> map);

// 获取考前热身(预习)做题结果
    @FormUrlEncoded
    @POST("uclass/homework/v1/getPrepareResult")
    Flowable<QuestDetailsBean> getPrepareResult(@Field("taskId") String taskId);

    //提交考前热身(预习)答案
    @FormUrlEncoded
    @POST("uclass/homework/v1/submitPrepareResult")
    Flowable<SubmitPrepareResultBean> submitPrepareResult(@FieldMap HashMap<String, String> map);

    //提交练习答案
    @FormUrlEncoded
    @POST("uclass/homework/v1/submitReviewResult")
    Flowable<SubmitAnswerQuestionsBean> submitReviewResult(@FieldMap HashMap<String, String> map);
    //提交预习试题自测
    @FormUrlEncoded
    @POST("uclass/homework/v1/submitPrepareEval")
    Flowable<ParcelResultBean> submitPrepareEval(@FieldMap HashMap<String, String> map);

    // 提交练习试题自测
    @FormUrlEncoded
    @POST("uclass/homework/v1/submitReviewEval")
    Flowable<ParcelResultBean> submitReviewEval(@FieldMap HashMap<String, String> map);
}
