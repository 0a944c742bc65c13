/*
 * Shows one learning report: the report id comes from the launching intent, the details are
 * fetched on an IO thread, and the result is drawn on the main thread. A loading dialog is created
 * in initView, shown before the request, and dismissed by whichever callback runs. On success a
 * header view is built from the whole report and added above the list. The header holds the info
 * line, figures for each task type, and two web pages in WebViews. The knowledge-point entries are
 * appended to mKnowledgePointList, which the inner adapter reads for its rows.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.WebViewBaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.ReportDetailsBean;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 学习报告明细列表
 */
public class LearningReportDetailsActivity extends WebViewBaseActivity {
    /**
     * Created and shown in initView, shown again in requestData, dismissed by both callbacks, then
     * cancelled and nulled in onDestroy. The null checks let a late callback run after destroy
     * without touching a released dialog.
     */
    private MProgressDialog mProgressDialog;
    private ImageView mGoBackIv;
    private TextView mTitleNameTv;
    private SwipeMenuRecyclerView mContentListRv;
    /**
     * Null when the activity is started without the "reportId" extra; it is passed to
     * getReportDetails unchanged.
     */
    private String reportId;
    /**
     * Row data for MContentListAdapter. It is only appended to, in onSuccess, so every successful
     * response adds its entries after any already there.
     */
    private List<ReportDetailsBean.KnowledgePointDataBean> mKnowledgePointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_report_details);
        StatusBarUtils.setStatusLucency(this,true);
        // The key must match the one written by both launchActivity overloads.
        reportId = getIntent().getStringExtra("reportId");

        // The order matters: views are looked up first, because the listener, the adapter and the
        // dialog calls in requestData all use the fields set here.
        initView();
        initEvent();
        initUI();
        requestData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the dialog window from outliving the activity when the request is
        // still in flight.
        if (mProgressDialog!=null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void setTitileColor(int colorId) {}
    /**
     * 启动Activity方式1
     * @param activity 跳转源Activity
     * @param reportId  报告id
     */
    public static void launchActivity(Activity activity,String reportId){
        Intent intent = new Intent(activity,LearningReportDetailsActivity.class);
        intent.putExtra("reportId",reportId);
        activity.startActivity(intent);
    }
    /**
     * 启动Activity方式2
     * @param application   跳转源Application
     * @param reportId  报告id
     */
    public static void launchActivity(Application application,String reportId){
        Intent intent = new Intent(application,LearningReportDetailsActivity.class);
        intent.putExtra("reportId",reportId);
        // Starting an activity from an Application context, which is not an Activity, needs
        // FLAG_ACTIVITY_NEW_TASK; Android rejects the call without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    private void initEvent() {
        mGoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearningReportDetailsActivity.this.finish();
            }
        });
    }

    private void initView() {
        // The dialog is created and shown here, before requestData runs, so it is already up while
        // the layout finishes.
        mProgressDialog = MProgressDialog.show(this);
        mGoBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        mContentListRv = (SwipeMenuRecyclerView) findViewById(R.id.content_list_rv);
    }

    private void initUI() {
        mTitleNameTv.setText(R.string.report_details);
        mContentListRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data arrives, so it starts with zero rows; onSuccess
        // fills the list and notifies it.
        mContentListRv.setAdapter(new MContentListAdapter());
    }

    private void requestData() {
        if (mProgressDialog!=null)
            mProgressDialog.show();
        // The request is subscribed on the IO scheduler and observed on the main thread, so the
        // callbacks may touch views. bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class)
                .getReportDetails(reportId)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SubscriberCallBack<CallBackBean<ReportDetailsBean>>() {
                            @Override
                            public void onSuccess(CallBackBean<ReportDetailsBean> t) {
                                if (mProgressDialog!=null)
                                    mProgressDialog.dismiss();

                                // The header is added even when getDatas() is null; getRVHeadView
                                // then returns the layout as inflated. Each successful response
                                // adds one more header.
                                mContentListRv.addHeaderView(getRVHeadView(t.getDatas()));

                                // Rows appear only when both the report and its knowledge-point
                                // list are non-null; otherwise the list stays empty and only the
                                // header shows.
                                if (t.getDatas()!=null && t.getDatas().getKnowledgePointDatas()!=null) {
                                    mKnowledgePointList.addAll(t.getDatas().getKnowledgePointDatas());
                                    mContentListRv.getAdapter().notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(ResultBean pojo) {
                                if (mProgressDialog!=null)
                                    mProgressDialog.dismiss();
                                // Any exception from building the toast is swallowed, including
                                // one from a null pojo, so a failed request ends with just the
                                // dialog dismissed.
                                try {
                                    ToastUtils.showToast(pojo.getMsg());
                                } catch (Exception e) {}
                            }
                        });
    }

    /**
     * Inflated without a parent; the list attaches it as a header. Sections are filled only when
     * the report is non-null. Otherwise the layout is returned as inflated.
     */
    private View getRVHeadView(ReportDetailsBean reportDetailsBean) {
        View rvHeadView = LayoutInflater.from(this).inflate(R.layout.learning_report_details_head_layout,null,false);
        if (reportDetailsBean!=null) {
            //报告信息
            setReportInfoUI(rvHeadView,reportDetailsBean);
            //综合表现列表
            if (reportDetailsBean.getPerformanceDatas() != null)
                setAggregatePerformanceListUI(rvHeadView,reportDetailsBean.getPerformanceDatas());
            //能力雷达
            setWebView((WebView) rvHeadView.findViewById(R.id.ability_radar_wv),reportDetailsBean.getAbilityRadarUrl(),null);
            //知识点掌握率分布
            setWebView((WebView) rvHeadView.findViewById(R.id.knowledge_points_rate_wv),reportDetailsBean.getAccuracyUrl(),null);
        }
        // The caller hands this view to addHeaderView, so it sits above the knowledge-point rows.
        return rvHeadView;
    }

    /**
     * Each performance entry fills the header views for its taskType: 0 and 2 get a completed
     * count, a completion percentage and a right rate, 1 gets only a right rate. Any other type is
     * ignored. A later entry with the same type overwrites the views an earlier one filled.
     */
    private void setAggregatePerformanceListUI(View view, List<ReportDetailsBean.PerformanceDataBean> performanceList) {
        for (ReportDetailsBean.PerformanceDataBean performanceDataBean :
                performanceList) {
            switch (performanceDataBean.getTaskType()) {
                case 0: //0：自学
                    TextView self_study_complete_num_tv = view.findViewById(R.id.self_study_complete_num_tv);
                    TextView self_study_complete_rate_num_tv = view.findViewById(R.id.self_study_complete_rate_num_tv);
                    CircleProgressBar self_study_right_rate_progress = view.findViewById(R.id.self_study_right_rate_progress);
                    TextView self_study_right_rate_tv = view.findViewById(R.id.self_study_right_rate_tv);
                    self_study_complete_num_tv.setText(String.valueOf(performanceDataBean.getCompleteNumber()));
                    self_study_complete_rate_num_tv.setText(performanceDataBean.getCompletion()+"%");
                    self_study_right_rate_tv.setText(performanceDataBean.getRightRate()+"%");
                    // The right rate is a string. A value containing "-" is shown as text but
                    // leaves the progress ring unchanged. Any other value must parse as an
                    // integer. For example, "75" sets progress 75 and the 3F99FF colour, since 75
                    // >= 60, while "59" sets progress 59 with FF5959.
                    if (!performanceDataBean.getRightRate().contains("-")) {
                        self_study_right_rate_progress.setProgress(Integer.valueOf(performanceDataBean.getRightRate()));
                        if (Integer.valueOf(performanceDataBean.getRightRate())>=60) {
                            self_study_right_rate_progress.setProgressStartColor(getResColor(R.color.color3F99FF));
                            self_study_right_rate_progress.setProgressEndColor(getResColor(R.color.color3F99FF));
                        } else {
                            self_study_right_rate_progress.setProgressStartColor(getResColor(R.color.colorFF5959));
                            self_study_right_rate_progress.setProgressEndColor(getResColor(R.color.colorFF5959));
                        }
                    }
                    break;
                // Task type 1 has no completion views in the header, only the right-rate ring and
                // text.
                case 1:
                    CircleProgressBar solid_learning_right_rate_progress = view.findViewById(R.id.solid_learning_right_rate_progress);
                    TextView solid_learning_right_rate_tv = view.findViewById(R.id.solid_learning_right_rate_tv);
                    solid_learning_right_rate_tv.setText(performanceDataBean.getRightRate()+"%");
                    if (!performanceDataBean.getRightRate().contains("-")) {
                        solid_learning_right_rate_progress.setProgress(Integer.valueOf(performanceDataBean.getRightRate()));
                        if (Integer.valueOf(performanceDataBean.getRightRate())>=60) {
                            solid_learning_right_rate_progress.setProgressStartColor(getResColor(R.color.color3F99FF));
                            solid_learning_right_rate_progress.setProgressEndColor(getResColor(R.color.color3F99FF));
                        } else {
                            solid_learning_right_rate_progress.setProgressStartColor(getResColor(R.color.colorFF5959));
                            solid_learning_right_rate_progress.setProgressEndColor(getResColor(R.color.colorFF5959));
                        }
                    }
                    break;
                // Same right-rate rule and 60 threshold as type 0, applied to the teaching views.
                case 2: //2：教学
                    TextView teach_complete_num_tv = view.findViewById(R.id.teach_complete_num_tv);
                    TextView teach_complete_rate_num_tv = view.findViewById(R.id.teach_complete_rate_num_tv);
                    CircleProgressBar teach_right_rate_progress = view.findViewById(R.id.teach_right_rate_progress);
                    TextView teach_right_rate_tv = view.findViewById(R.id.teach_right_rate_tv);
                    teach_complete_num_tv.setText(String.valueOf(performanceDataBean.getCompleteNumber()));
                    teach_complete_rate_num_tv.setText(performanceDataBean.getCompletion()+"%");
                    teach_right_rate_tv.setText(performanceDataBean.getRightRate()+"%");
                    if (!performanceDataBean.getRightRate().contains("-")) {
                        teach_right_rate_progress.setProgress(Integer.valueOf(performanceDataBean.getRightRate()));
                        if (Integer.valueOf(performanceDataBean.getRightRate())>=60) {
                            teach_right_rate_progress.setProgressStartColor(getResColor(R.color.color3F99FF));
                            teach_right_rate_progress.setProgressEndColor(getResColor(R.color.color3F99FF));
                        } else {
                            teach_right_rate_progress.setProgressStartColor(getResColor(R.color.colorFF5959));
                            teach_right_rate_progress.setProgressEndColor(getResColor(R.color.colorFF5959));
                        }
                    }
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setReportInfoUI(View rvHeadView,ReportDetailsBean reportDetailsBean) {
        if (reportDetailsBean!=null) {
            TextView subject_tv = rvHeadView.findViewById(R.id.subject_tv);
            TextView report_type_tv = rvHeadView.findViewById(R.id.report_type_tv);
            TextView report_time_tv = rvHeadView.findViewById(R.id.report_time_tv);
            subject_tv.setText(reportDetailsBean.getSubject());
            String reportType = reportDetailsBean.getReportType();
            // The report type codes "0", "1" and "2" match the type strings the list pages
            // request, and map to week, month and semester labels. Any other code leaves the text
            // as inflated.
            if ("0".equals(reportType)) {
                report_type_tv.setText("周报告");
            } else if ("1".equals(reportType)) {
                report_type_tv.setText("月报告");
            } else if ("2".equals(reportType)) {
                report_type_tv.setText("学期报告");
            }
            // Both ends are cut to their date part and joined. For example, a value shaped
            // "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd".
            report_time_tv.setText(cutTimeToDay(reportDetailsBean.getStartTime())+"至"+cutTimeToDay(reportDetailsBean.getEndTime()));
        }
    }

    /**
     * Keeps the text before the first space. A value with no space is returned whole, and ""
     * returns "", because split on "" yields one empty element. A null time throws.
     */
    private String cutTimeToDay(String time) {
        return  time.split(" ")[0]; //切割yyyy-MM-dd HH:mm:ss
    }

    /**
     * Rows come straight from mKnowledgePointList, so getItemCount changes only after onSuccess
     * appends and calls notifyDataSetChanged.
     */
    class MContentListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_point_grasp_list,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only this adapter's own ViewHolder type is bound; any other holder is left as it is.
            if (holder instanceof ViewHolder){
                ((ViewHolder) holder).setData(position);
            }
        }

        @Override
        public int getItemCount() {
            return mKnowledgePointList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private final TextView mSecondLevelTv;
            private final TextView mAbilityTv;
            private final CircleProgressBar mRightRateProgress;
            private final TextView mRightRateTv;

            public ViewHolder(View itemView) {
                super(itemView);
                mSecondLevelTv = itemView.findViewById(R.id.second_level_tv);
                mAbilityTv = itemView.findViewById(R.id.ability_tv);
                mRightRateProgress = itemView.findViewById(R.id.right_rate_progress);
                mRightRateTv = itemView.findViewById(R.id.right_rate_tv);

            }
            /**
             * A position at or past the list size does nothing. The right-rate text and ring
             * follow the same rule as the header: a value containing "-" skips the ring, and 60 or
             * more is blue, otherwise red.
             */
            private void setData(int position){
                if (mKnowledgePointList.size()>position) {
                    ReportDetailsBean.KnowledgePointDataBean knowledgePointDataBean = mKnowledgePointList.get(position);
                    if (knowledgePointDataBean!= null) {
                        mSecondLevelTv.setText(knowledgePointDataBean.getKnowledge());
                        mAbilityTv.setText("答题总次数："+knowledgePointDataBean.getQuesCount());
                        mRightRateTv.setText(knowledgePointDataBean.getRightRate()+"%");
                        if (!knowledgePointDataBean.getRightRate().contains("-")) {
                            mRightRateProgress.setProgress(Integer.valueOf(knowledgePointDataBean.getRightRate()));
                            if (Integer.valueOf(knowledgePointDataBean.getRightRate()) >= 60) {
                                mRightRateProgress.setProgressStartColor(getResColor(R.color.color3F99FF));
                                mRightRateProgress.setProgressEndColor(getResColor(R.color.color3F99FF));
                            } else {
                                mRightRateProgress.setProgressStartColor(getResColor(R.color.colorFF5959));
                                mRightRateProgress.setProgressEndColor(getResColor(R.color.colorFF5959));
                            }
                        }

                    }
                    // The last row gets the rounded bottom background and a 12dp bottom margin.
                    // Every other row is reset to white with zero margin, because recycled views
                    // would otherwise keep last-row styling.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    if (position == mKnowledgePointList.size()-1) {
                        itemView.setBackgroundResource(R.drawable.while_bg_bottom_shape);
                        layoutParams.bottomMargin = DensityUtil.dip2px(itemView.getContext(),12f);
                    } else {
                        itemView.setBackgroundColor(getResColor(R.color.colorFFFFFF));
                        layoutParams.bottomMargin = 0;
                    }
                    // Setting the params back is what applies the changed bottom margin to the
                    // row.
                    itemView.setLayoutParams(layoutParams);
                }

            }
        }
    }
}
