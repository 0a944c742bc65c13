/*
 * Shows the student's growth-experience history as a paged list of dated records, each holding its
 * own experience entries, with a date picker that filters the list. onCreate binds the views and
 * then calls initEvent, initAdapter and the first getExperienceList in that order. Every later
 * load also goes through getExperienceList, either from load-more (next page, appended) or from a
 * picked date (page 1, replacing). The shared fields page, isRefresh and selectTime carry the
 * request state between these paths. titleList is the one list the recycler adapter renders, so
 * results are written into it and the adapter is then notified.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonListViewAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonListViewHolder;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.ListViewEx;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_CHJ;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.GrowthExpListBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的成长经历
 */
public class MyExperienceActivity extends BaseActivity {


    @BindView(R.id.select_data_tv)
    TextViewFZLT_JT selectDataTv;
    @BindView(R.id.select_data_ll)
    LinearLayout selectDataLl;
    @BindView(R.id.content_list_rv)
    RecyclerView contentListRv;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;

    private List<GrowthExpListBean.RecordsBean.DetailDtosBean> growList = new ArrayList<>();
    /**
     * Backing list of the recycler adapter, which receives it by reference; getExperienceList only
     * clears or appends here and then calls notifyDataSetChanged.
     */
    private List<GrowthExpListBean.RecordsBean> titleList = new ArrayList<>();
    private CommonRecyclerAdapter mAdapter;

    private MProgressDialog mDialog;
    /**
     * Page number for the next request; it starts at 1, load-more raises it, and a failed
     * load-more lowers it by one.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * When true, the next successful response replaces titleList; when false, it is appended.
     * Load-more sets it to false, and only a date pick sets it back to true.
     */
    private boolean isRefresh = true;
    /**
     * Date filter sent as both bounds of the request range; it stays empty until a date is picked,
     * then holds a year-month-day string.
     */
    private String selectTime = "";

    public static void launchActivity(Activity from) {
        Intent intent = new Intent(from, MyExperienceActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_my_experience);
        ButterKnife.bind(this);
        // The progress dialog is created before the first request; getExperienceList shows it
        // again for each load, and only the success and failure callbacks dismiss it.
        mDialog = MProgressDialog.show(this);
        initView();
    }

    @Override
    public void setTitileColor(int color) {

    }

    /**
     * Events and the adapter over titleList are set up before the first request is issued.
     */
    private void initView() {
        initEvent();
        initAdapter();
        getExperienceList();
    }

    private void initEvent() {
        titleView.setLeftToBack(this);
        // Each load-more asks for the following page and appends it; for example, after page 1 the
        // next call asks for page 2.
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                page++;
                getExperienceList();
            }
        });
    }

    /**
     * 获取成长经历列表
     */
    private void getExperienceList() {
        mDialog.show();
        String studentId = UsiApplication.getUisapplication().getStudentId();
        // Runs the request on an IO thread, ties it to the activity lifecycle, and delivers
        // results on the main thread so the callbacks can touch views.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getGrowthRecordList(studentId, page, pageSize, selectTime, selectTime)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {//无论成功失败都要执行的方法
                        // Stops the swipe indicators for every outcome, including disposal when
                        // the lifecycle ends, on top of the resets in onSuccess and onFailure.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<GrowthExpListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<GrowthExpListBean> callBackBean) {
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // A refresh drops the old records before adding the new page; on load-more
                        // the page goes after the existing ones.
                        if (isRefresh)
                            titleList.clear();
                        titleList.addAll(callBackBean.getDatas().getRows());
                        // A short page turns load-more off. With pageSize 10, a reply of 7 rows
                        // disables it. A reply of exactly 10 keeps it on, and the next page, even
                        // if empty, then turns it off.
                        if (callBackBean.getDatas().getRows().size() < pageSize) {
                            swipeRefreshView.setLoadMoreEnabled(false);
                        } else {
                            swipeRefreshView.setLoadMoreEnabled(true);
                        }
                        // An empty result on a refresh leaves titleList empty, which shows the
                        // no-data view and hides the list.
                        noDataLl.setVisibility(titleList.size() > 0 ? View.GONE : View.VISIBLE);
                        contentListRv.setVisibility(titleList.size() > 0 ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                        // Only a first-page load jumps back to the top, so appended pages keep the
                        // current scroll position.
                        if (page == 1) {
                            contentListRv.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Undoes the page++ from load-more so the next attempt asks for the same
                        // page; for example, a failed page 2 resets page to 1, and the next
                        // load-more requests 2 again. A refresh failure leaves page and titleList
                        // unchanged.
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }

    /**
     * adapter
     */
    private void initAdapter() {
        // Each outer row is one dated record, and its entries are shown in a nested ListViewEx
        // inside that row.
        mAdapter = new CommonRecyclerAdapter<GrowthExpListBean.RecordsBean>(this, titleList
                , R.layout.item_title_grow_exp) {
            @Override
            public void bindView(CommonRecyclerHolder holder, final GrowthExpListBean.RecordsBean bean, final int position) {// 绑定布局
                // The record's date string is turned into milliseconds and reformatted as
                // year-month-day for the row header.
                holder.setText(R.id.date_name_tv, TimeUtils.parseTimeYMD(TimeUtils.timeToMSecond( bean.getDate())));
                if (bean.getDetailDtos() != null && bean.getDetailDtos().size() > 0) {
                    ListViewEx listViewEx = holder.getView(R.id.grow_lv);
                    // A new inner adapter is built on every bind over that record's own detail
                    // list, so a recycled row shows only the current record's entries.
                    CommonListViewAdapter growAdapter = new CommonListViewAdapter<GrowthExpListBean.RecordsBean.DetailDtosBean>(MyExperienceActivity.this,
                            bean.getDetailDtos(), R.layout.item_grow_exp) {
                        @Override
                        public void bindView(CommonListViewHolder holder, GrowthExpListBean.RecordsBean.DetailDtosBean bean, int position) {
                            TextViewFZLT_CHJ tvCount = holder.getView(R.id.grow_count_tv);
                            holder.setText(R.id.grow_name_tv, bean.getDetail());
                            holder.setText(R.id.grow_time_tv, bean.getCompleteTime());
                            tvCount.setText("+" + bean.getObtainExp());
                            // Values of 100 or more use the smaller size to fit the extra digit;
                            // for example, 150 shows "+150" at size 11, while 95 shows "+95" at
                            // 13.
                            tvCount.setTextSize(bean.getObtainExp() >= 100 ? 11 : 13);
                        }
                    };
                    // Keeps the nested list from taking focus from the outer RecyclerView.
                    listViewEx.setFocusable(false);
                    listViewEx.setAdapter(growAdapter);
                } else {
                    ListViewEx emptyLv = holder.getView(R.id.grow_lv);
                    // Row holders are recycled, so without clearing the adapter a record with no
                    // entries would show those of an earlier bound record.
                    emptyLv.setAdapter(null);
                }
            }
        };
        contentListRv.setLayoutManager(new LinearLayoutManager(this));
        contentListRv.setAdapter(mAdapter);
    }

    /**
     * Only the date selector row is wired to this handler.
     */
    @OnClick({R.id.select_data_ll})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.select_data_ll://选择时间
                showTimeDialog();
                break;
        }
    }

    private void showTimeDialog() {
        // Picks a calendar day only; the choice becomes the new filter and restarts the list from
        // page 1 as a replacing refresh.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A future date is rejected with a toast and leaves the current filter and list
                // untouched.
                if (date.getTime() > System.currentTimeMillis()) {
                    ToastUtils.showToast("请选择当前时间之前的时间");
                    return;
                }
                selectTime = TimeUtils.longToString(date.getTime(), "yyyy-MM-dd");
                selectDataTv.setText(selectTime);
                page = 1;
                isRefresh = true;
                getExperienceList();
            }
        }).
                setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(20)
                .setTitleSize(20)
                .setSubCalSize(15)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResColor(R.color.ColorFED211))
                .setCancelColor(getResColor(R.color.ColorFED211))
                .isCenterLabel(false)
                .build();
        // The picker opens on the current date.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

}
