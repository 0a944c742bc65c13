/*
 * Shows the current student's growth reports as a paged card list fetched from UTeachService, 10
 * per page, with pull-to-refresh, load-more, and a reload when a "refresh_main_info" event of type
 * 3 arrives. Every load goes through getStudyReportList. The page and isRefresh fields, set by
 * whichever trigger started the load, tell the callback whether to replace or extend reportList,
 * which feeds the adapter. Cards are styled and titled by report type (1 weekly, 2 monthly, 3
 * term), and a tap logs a tracking event and opens SubjectReportActivity for that report. A
 * progress dialog is shown in initView and dismissed when a request ends.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensitySize;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.StringUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.activity.SubjectReportActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.StudyReportListBean;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 成长报告
 */

public class StudyReportFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    @BindView(R.id.content_list_rv)
    RecyclerView contentListRv;

    /**
     * Card height in px, fixed in initData from the screen width and applied to every card on
     * bind.
     */
    private int weekItemH;

    /**
     * List given to the adapter; it is only changed in place, never replaced, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<StudyReportListBean> reportList = new ArrayList<>();
    private CommonRecyclerAdapter reportAdapter;
    /**
     * Page to request, starting at 1; load-more raises it before the request.
     */
    private int page = 1;
    /**
     * A response shorter than this is taken as the last page.
     */
    private int pageSize = 10;
    /**
     * true makes a successful response replace reportList; false appends to it.
     */
    private boolean isRefresh = true;
    /**
     * (screen width - 38dp in px) / 7 with integer division; if 38dp comes to 114px on a
     * 1080px-wide screen, (1080 - 114) / 7 = 138.
     */
    private int dayItemW;
    /**
     * Shown in initView and dismissed in doFinally after a request, so it covers the first load.
     */
    private MProgressDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_report;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered for upDateInfo; unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        mDialog = MProgressDialog.show(mActivity);
        mDialog.show();
        // The adapter and listeners must exist before getStudyReportList runs, since its callback
        // calls notifyDataSetChanged on reportAdapter.
        initReportList();
    }

    @Override
    protected void initData() {
        // Card height is (screen width - 30dp in px) * 0.578, truncated; with a 1080px width and
        // 90px for 30dp, 990 * 0.578 = 572.22 gives 572.
        weekItemH = (int) ((DensitySize.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 30)) * 0.578F);
        dayItemW = (DensitySize.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 38)) / 7;
        // The first load asks for page 1, and isRefresh is still true from its initial value.
        getStudyReportList(page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initReportList() {
        reportAdapter = new CommonRecyclerAdapter<StudyReportListBean>(getContext(), reportList, R.layout.item_study_report, R.drawable.data_empty) {
            @Override
            public void bindView(CommonRecyclerHolder holder, final StudyReportListBean item, int position) {
                RelativeLayout bgReportRl = (RelativeLayout) holder.getView(R.id.bg_report_rl);
                TextView weekCountTv = (TextView) holder.getView(R.id.week_count_tv);
                TextView weekTimeTv = (TextView) holder.getView(R.id.week_time_tv);
                TextView reportTabTv = (TextView) holder.getView(R.id.report_tab_tv);

                // Visibility and height are set on every bind, so each holder shows its card at
                // weekItemH.
                bgReportRl.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgReportRl.getLayoutParams();
                lp.height = weekItemH;
                bgReportRl.setLayoutParams(lp);

                String weekStr = "";
                // Title and colours depend on type. month and weekInMonth must hold integer text
                // or Integer.valueOf throws, and any other type leaves the title empty.
                switch (item.getType()) {
                    case 1:
                        weekStr = StringUtils.numberToCapital(Integer.valueOf(item.getMonth())) + "月第" + StringUtils.numberToCapital(Integer.valueOf(item.getWeekInMonth())) + "周\n成长报告";
                        bgReportRl.setBackgroundResource(R.drawable.bg_week_2);
                        weekTimeTv.setBackgroundResource(R.drawable.report_bg_circular_4676c4);
                        reportTabTv.setText("成长周报");
                        break;

                    case 2:
                        weekStr = StringUtils.numberToCapital(Integer.valueOf(item.getMonth())) + "月\n成长报告";
                        bgReportRl.setBackgroundResource(R.drawable.bg_week_1);
                        weekTimeTv.setBackgroundResource(R.drawable.report_bg_circular_ffd041);
                        reportTabTv.setText("成长月报");
                        break;
                    case 3:
                        // TextUtils.equals accepts null: a termInYear of "1" gives 上, and any
                        // other value, null included, gives 下.
                        String reportTypeText = TextUtils.equals("1", item.getTermInYear()) ? "上" : "下";
                        weekStr = item.getSchoolYearStartTime() + "-" + item.getSchoolYearEndTime() + "学年\n" + reportTypeText + "学年报告";
                        bgReportRl.setBackgroundResource(R.drawable.bg_week_3);
                        weekTimeTv.setBackgroundResource(R.drawable.report_bg_circular_c0a9aa);
                        reportTabTv.setText("成长学期报告");
                        break;
                }
                weekCountTv.setText(weekStr);
                // Each date loses its first five characters and has every '-' replaced by '.'; a
                // value in four-digit-year-month-day form thus shows as month.day, and a string
                // shorter than five characters throws.
                weekTimeTv.setText(item.getStartTime().substring(5).replace("-", ".") + "-" + item.getEndTime().substring(5).replace("-", "."));
                bgReportRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds the card title without the line break to pass to the report
                        // screen.
                        String reportTitle = "";
                        switch (item.getType()) {
                            case 1:
                                reportTitle = StringUtils.numberToCapital(Integer.valueOf(item.getMonth())) + "月第" + StringUtils.numberToCapital(Integer.valueOf(item.getWeekInMonth())) + "周成长报告";
                                break;

                            case 2:
                                reportTitle = StringUtils.numberToCapital(Integer.valueOf(item.getMonth())) + "月成长报告";
                                break;
                            case 3:
                                String reportTypeText = TextUtils.equals("1", item.getTermInYear()) ? "上" : "下";
                                reportTitle = item.getSchoolYearStartTime() + "-" + item.getSchoolYearEndTime() + "学年" + reportTypeText + "学年报告";
                                break;
                        }
                        // Tracking call made before the report opens; a type of 0 is sent as "2"
                        // and any other type as "1".
                        BuriedPointDataManager.getInstance().setParam("查看报告", 7, 230004,
                                "StudyReportFragment",
                                "SubjectReportActivity",
                                UsiApplication.getUisapplication().getStudentId(),
                                item.getHomeId(),
                                item.getType() == 0 ? "2" : "1",
                                "2",
                                "");
                        // Opens the report with its title, type, home id, URL and the raw start
                        // and end times.
                        SubjectReportActivity.launchActivity(getActivity(),
                                reportTitle,
                                item.getType(),
                                item.getHomeId(),
                                item.getReportUrl(), item.getStartTime(), item.getEndTime());
                    }
                });
            }
        };
        contentListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentListRv.setAdapter(reportAdapter);
        View headerView = new View(getContext());
        // A blank 16dp header keeps the first card off the top edge of the list.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 16)));
        reportAdapter.addHeaderView(headerView);

        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and marks the result to replace the list.
                page = 1;
                isRefresh = true;
                getStudyReportList(page);
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page and marks the result to be appended.
                page++;
                isRefresh = false;
                getStudyReportList(page);
            }
        });
    }

    /**
     * The parameter hides the field of the same name; callers pass the field, and onFailure
     * adjusts the field itself through StudyReportFragment.this.
     */
    private void getStudyReportList(int page) {
        String studentId = UsiApplication.getUisapplication().getStudentId();
        // The request runs on the io scheduler, is tied to the fragment's lifecycle by the base
        // class's bindToLifecycle, and delivers results on the main thread.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class)
                .getStudyReportList(studentId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<List<StudyReportListBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    // doFinally runs after success, failure or disposal, so the dialog is
                    // dismissed and the list made visible however the request ends.
                    @Override
                    public void run() throws Exception {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        if (contentListRv.getVisibility() == View.GONE) {
                            contentListRv.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<List<StudyReportListBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<StudyReportListBean>> dataCallBackBean) {
                        // Both spinners stop on every success, even when the body carries no data.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // A null body or null data leaves the list, the load-more state and the
                        // adapter untouched.
                        if (dataCallBackBean != null && dataCallBackBean.getDatas() != null) {
                            if (isRefresh) {
                                reportList.clear();
                                reportList.addAll(dataCallBackBean.getDatas());
                            } else {
                                reportList.addAll(dataCallBackBean.getDatas());
                            }
                            // A short page means no more data: with pageSize 10, 7 items turn
                            // load-more off, while exactly 10 leave it on, and the next page, if
                            // empty, turns it off then.
                            if (dataCallBackBean.getDatas().size() < pageSize) {
                                swipeRefreshView.setLoadMoreEnabled(false);
                            } else {
                                swipeRefreshView.setLoadMoreEnabled(true);
                            }
                            reportAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(ResultBean failureBean) {
                        // On failure the current list is kept and only the message is shown. A
                        // failed load-more page is asked for again on the next load-more.
                        if (!isRefresh) {
                            StudyReportFragment.this.page--;
                        }
                        ToastUtils.showToast(failureBean.getMsg());
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                    }
                });
    }

    /**
     * @param event refresh bean
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_main_info")
    private void upDateInfo(MainInfoRefreshEvent event) {
        // Only refresh type 3 reloads the list, from page 1 with its contents replaced; other
        // types are ignored.
        switch (event.getRefreshType()) {
            case 3:
                page = 1;
                isRefresh = true;
                getStudyReportList(page);
                break;
        }
    }

}
