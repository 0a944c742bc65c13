/*
 * Shows a student's homework screen: a header with three entry rows and their badges, above a
 * paged ListView of to-do tasks fetched from UTeachService. onCreate builds the views and
 * listeners. onResume, pull-to-refresh and the retry text each request with an empty limitTime
 * cursor, while load-more sends the publish time of the last task held. getHomeworkInfo runs the
 * call off the main thread and returns results on it, where setView appends them to allList, which
 * TaskAdapter shares, and moves the cursor forward. Tapping a task opens one of six screens,
 * chosen by the task's type and state.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.adapter.TaskAdapter;
import com.teltevex.upartnerlearnparent.module.study.bean.GetHomeworkInfoBean;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 优教主界面
 */
public class UTeachMainActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout selfStudyRl;
    private RelativeLayout reviewRl;
    private RelativeLayout studyReportRl;
    private ImageView rightIv;
    private ImageView backIv;
    private TextView titleNameTv;
    private ListView contentListRv;
    private ImageView selfStudyStateIv;
    private ImageView reviewStateIv;
    private ImageView studyReportstateIv;
    /**
     * Backing list shared with taskAdapter by reference. It is cleared and appended in place and
     * never reassigned, so notifyDataSetChanged alone keeps the adapter in sync.
     */
    private List<GetHomeworkInfoBean.ToDoTaskListBean> allList = new ArrayList<>();
    private TaskAdapter taskAdapter;
    private SwipeToLoadLayout swipeRefreshView;
    /**
     * Progress dialog shown at the start of every request and closed by dissDialog on both success
     * and failure.
     */
    private MProgressDialog mDialog;
    /**
     * Empty-state view. It lives inside headView, so it appears within the list's header rather
     * than over the list.
     */
    private LinearLayout noDataRl;
    private View headView;
    private TextView refreshTv;
    //请求分页的时间限制
    private String limitTime = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uteachmain);
        // Creates the dialog before any request can run, because getHomeworkInfo and dissDialog
        // use mDialog without a null check.
        mDialog = MProgressDialog.show(this);
        // setTitileColor is overridden below with an empty body, so this call does nothing in this
        // class.
        setTitileColor(0);
        // inteView must run before inteEvent and before onResume, because both use the views and
        // the taskAdapter it creates.
        inteView();
        inteEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back into view it reloads from the first page: the cursor is
        // reset, the list emptied, the badges hidden, then a new request is sent. The badges are
        // hidden only here, since getHomeworkInfo only ever makes them visible.
        limitTime = "";
        allList.clear();
        taskAdapter.notifyDataSetChanged();
        selfStudyStateIv.setVisibility(View.GONE);
        reviewStateIv.setVisibility(View.GONE);
        studyReportstateIv.setVisibility(View.GONE);
        getHomeworkInfo(UsiApplication.getUisapplication().getUseId(),UsiApplication.getUisapplication().getStudentId(),limitTime);
    }

    private void inteView() {
        // Inflated with no parent and added to the ListView as a header, so the entry rows,
        // badges, empty-state view and retry text all scroll with the list.
        headView = LayoutInflater.from(this).inflate(R.layout.uteachmainheadview, null);
        selfStudyRl = (RelativeLayout) headView.findViewById(R.id.self_study_rl);
        reviewRl = (RelativeLayout) headView.findViewById(R.id.review_rl);
        studyReportRl = (RelativeLayout) headView.findViewById(R.id.study_report_rl);
        selfStudyStateIv = (ImageView) headView.findViewById(R.id.self_study_state_iv);
        reviewStateIv = (ImageView) headView.findViewById(R.id.review_state_iv);
        studyReportstateIv = (ImageView) headView.findViewById(R.id.study_reportstate_iv);
        noDataRl = (LinearLayout) headView.findViewById(R.id.no_data_rl);
        refreshTv = (TextView) headView.findViewById(R.id.refresh_tv);
        refreshTv.setOnClickListener(this);
        rightIv = (ImageView) findViewById(R.id.right_iv);
        backIv = (ImageView) findViewById(R.id.back_iv);
        titleNameTv = (TextView) findViewById(R.id.title_name_tv);
        contentListRv = (ListView) findViewById(R.id.content_list_rv);
        swipeRefreshView = (SwipeToLoadLayout) findViewById(R.id.swipe_refresh_view);
        // The header goes in before setAdapter. ListView then wraps taskAdapter in its header
        // wrapper, which shifts every task row's position up by one.
        contentListRv.addHeaderView(headView);
        taskAdapter = new TaskAdapter(this, allList);
        contentListRv.setAdapter(taskAdapter);
        titleNameTv.setText("学生作业");


        contentListRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With an empty list no task can be looked up, so the tap is ignored.
                if(allList.size()<1){
                    return;
                }
                // The id is used as the index instead of position, because position also counts
                // the header row. ListView's header wrapper reports id -1 for a tap on the header,
                // and the next check drops it; for task rows the id comes from taskAdapter's
                // getItemId.
                int pos =(int)id;
                if(pos<0){
                return;
                }
                GetHomeworkInfoBean.ToDoTaskListBean bean = allList.get(pos);
                if (bean == null) {
                    return;
                }
                // Task type 0 goes to the self-study screens and any other type goes to the
                // solid-learning screens. In both branches, state 0, 1 or 2 opens the exercise,
                // self-evaluation or answer-results screen, and any other state opens nothing.
                if (bean.getTaskType() == 0) {
                    //自主学习
                    switch (bean.getState()) {
                        case 0:
                            //预习完成
                            SelfTeaghtDoExerciseActivity.launchActivity(UTeachMainActivity.this, bean.getTaskId());
                            break;
                        case 1:
                            //自主评测阶段
                            SelfTeaghtSelfEvaluationActivity.launchActivity(UTeachMainActivity.this, bean.getTaskId());
                            break;
                        case 2:
                            //显示自主评测评分结果
                            SelfTeaghtAnswerResultsActivity.launchActivity(UTeachMainActivity.this, bean.getTaskId());
                            break;
                    }
                } else {
                    //扎实学习
                    if (bean != null) {
                        switch (bean.getState()) {
                            case 0:
                                //预习完成
                                SolidLearningDoExerciseActivity.launchActivity(UTeachMainActivity.this, bean.getTaskId());
                                break;
                            case 1:
                                //自主评测阶段
                                SolidLearningSelfEvaluationActivity.launchActivity(UTeachMainActivity.this, bean.getTaskId());
                                break;
                            case 2:
                                //显示自主评测评分结果
                                SolidLearningAnswerResultsActivity.launchActivity(UTeachMainActivity.this, bean.getTaskId());
                                break;
                        }
                    }
                }
            }
        });
    }

    private void inteEvent() {
        selfStudyRl.setOnClickListener(this);
        reviewRl.setOnClickListener(this);
        studyReportRl.setOnClickListener(this);
        backIv.setOnClickListener(this);
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down starts from scratch: the list is emptied and the cursor reset, so
                // the first page comes back and setView appends it to the empty list.
                swipeRefreshView.setRefreshing(true);
                allList.clear();
                taskAdapter.notifyDataSetChanged();
                limitTime = "";
                getHomeworkInfo(UsiApplication.getUisapplication().getUseId(),UsiApplication.getUisapplication().getStudentId(),limitTime);
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Sends the cursor that setView saved, to get the page after the current last
                // item. The list is not cleared, so the new rows are appended.
                getHomeworkInfo(UsiApplication.getUisapplication().getUseId(),UsiApplication.getUisapplication().getStudentId(),limitTime);
            }
        });
    }

    /**
     * 打开UTeachMainActivity
     * @param mActivity
     */
    public static void launchActivity(Activity mActivity) {
        // Starts this screen with a bare Intent. The user and student ids are read from
        // UsiApplication, not from extras.
        Intent intent = new Intent(mActivity, UTeachMainActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 列表数据添加
     * @param list
     */
    private void setView(List<GetHomeworkInfoBean.ToDoTaskListBean> list) {
        // Appends rather than replaces, so a caller that wants a fresh list must clear allList
        // first, as onResume and onRefresh do.
        allList.addAll(list);
        taskAdapter.notifyDataSetChanged();
        // Example: a page of 10 tasks arriving on an empty list sets the cursor to the 10th task's
        // publishTime. The next load-more sends that value, and the page it returns is appended as
        // items 11 onward. If allList stays empty, the cursor keeps its previous value.
        if (allList.size() > 0) {
            noDataRl.setVisibility(View.GONE);
            //记录最后一位显示条目的时间
            limitTime = allList.get(allList.size() - 1).getPublishTime();
        } else {
            noDataRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取学生作业数据
     * @param useId
     * @param stuId
     * @param limitTime
     */
    private void getHomeworkInfo(String useId, String stuId, String limitTime) {
        // Both onSuccess and onFailure stop the two swipe indicators and dismiss this dialog, so
        // neither path leaves the spinner showing.
        mDialog.show();
        // The request runs on an IO thread, and bindToLifecycle ties the subscription to this
        // activity. Results arrive on the main thread, where the views and allList are changed.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class).getHomeworkInfo(useId,stuId,limitTime)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())//管理Rxjava生命周期
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<GetHomeworkInfoBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<GetHomeworkInfoBean> resultBean) {
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        dissDialog();
                        // A null datas or a null task list leaves allList untouched, and the badge
                        // counts are read only when datas is present.
                        if (resultBean.getDatas() != null) {
                            if (resultBean.getDatas().getToDoTaskList() != null) {
                                setView(resultBean.getDatas().getToDoTaskList());
                            }
                            // A count above zero shows its badge. A count of zero leaves the badge
                            // as it was, so a badge shown earlier stays visible until onResume
                            // hides it.
                            if (resultBean.getDatas().getPrepareCount() > 0) {
                                selfStudyStateIv.setVisibility(View.VISIBLE);
                            }
                            if (resultBean.getDatas().getReviewCounts() > 0) {
                                reviewStateIv.setVisibility(View.VISIBLE);
                            }
                            if (resultBean.getDatas().getReportCount() > 0) {
                                studyReportstateIv.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        dissDialog();
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.self_study_rl:
                //自主学习
                SelfTeaghtActivity.launchActivity(this);
                break;
            case R.id.review_rl:
                //扎实学习
                SolidLearningTaskListActivity.launchActivity(this);
                break;
            case R.id.study_report_rl:
                //学习报告
                LearningReportListActivity.launchActivity(this);
                break;
            case R.id.back_iv:
                //退出页面
                finish();
                break;
            case R.id.refresh_tv:
                //刷新数据
                getHomeworkInfo(UsiApplication.getUisapplication().getUseId(),UsiApplication.getUisapplication().getStudentId(),"");
                break;
            default:
                break;
        }
    }

    /**
     * Empty override, so the title color call in onCreate has no effect on this screen.
     */
    @Override
    public void setTitileColor(int color) {
    }

    /**
     * 取消Dialog
     */
    private void dissDialog(){
        // The isShowing check lets both callbacks call this whether or not the dialog is still up.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
