/*
 * Shows a card's spending records as a list with sticky headers, grouped by month and filtered by
 * an optional month and spending category. At startup the card id is read from the launching
 * intent and the category list is fetched; only if that succeeds are records requested. Later
 * requests come from pull-to-refresh, load-more, the category picker and the month picker, and all
 * of them go through getCardRechargeRecord. Each response is flattened from month groups into the
 * shared daylists, which is handed whole to the adapter. While the list scrolls, the adapter calls
 * back currentMonthListener so the header shows the visible month and its total.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.headRecycleView.HeaderRecyclerView;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.adapter.ConsumptionRecordAdapter;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.ConsumptionRecordBean;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.ConsumptionTypeBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.CardService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 校园卡：消费记录页面
 */
public class ConsumptionRecordActivity extends BaseActivity implements ConsumptionRecordAdapter.OncheckOnthListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.title_line_view)
    View titleLineView;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.content_list_rv)
    HeaderRecyclerView contentListRv;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    @BindView(R.id.content_edt)
    EditText contentEdt;
    @BindView(R.id.searcher_tv)
    TextView searcherTv;
    @BindView(R.id.source_tv)
    TextView sourceTv;
    @BindView(R.id.source_rl)
    RelativeLayout sourceRl;
    @BindView(R.id.month_tv)
    TextView monthTv;
    @BindView(R.id.xiaofei_tv)
    TextView xiaofeiTv;
    @BindView(R.id.extra_tv)
    TextView extraTv;
    @BindView(R.id.calendar_iv)
    ImageView calendarIv;
    @BindView(R.id.classfity_tv)
    TextView classfityTv;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    /**
     * Created in initEvent with the card id, so initData must run first; setData gives it the full
     * day list.
     */
    private ConsumptionRecordAdapter adapter;
    /**
     * True means the next response replaces daylists and false means it is appended; only
     * load-more sets it to false, and each successful response sets it back to true.
     */
    private boolean isRefresh = true;
    /**
     * Shown in onCreate before any request and again at the start of each record request; every
     * callback and onDestroy dismiss it.
     */
    MProgressDialog mDialog;
    /**
     * Filled from the launching intent's cardId extra; getStringExtra leaves it null if that extra
     * is absent.
     */
    private String cardId = "";
    private String count = "100";//加载多少条
    /**
     * Request date filter: empty for no month, the picked month with a -01 day suffix, or the last
     * loaded item's date on load-more; pull-to-refresh resets it to empty.
     */
    private String date = "";

    /**
     * Empty until a category is picked, and kept across refreshes and month changes, so the two
     * filters combine.
     */
    private String expenditureTypeId = "";//消费分类Id
    /**
     * Items and typeItems are filled together in getConsumptionType, so index i in the picker
     * names Items.get(i).
     */
    private List<ConsumptionTypeBean.ConsumptionTypeListBean> Items = new ArrayList<>();//消费分类
    private List<String> typeItems = new ArrayList<>();//消费分类名字
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_record);
        mDialog = MProgressDialog.show(this);
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initData() {
        if (getIntent() != null) {
            // Must run before initEvent, which passes cardId to the adapter.
            cardId = getIntent().getStringExtra("cardId");
        }
        if (date.length() >= 7) {
            showMonth(date);
        }
        //获取消费分类子类
        getConsumptionType();
    }
    private void initEvent() {
        //刷新
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshView.setRefreshing(true);
                // A refresh always replaces the list and drops the month filter, but keeps the
                // category filter.
                isRefresh = true;
                date = "";
                getCardRechargeRecord();
            }
        });
        // Load-more is switched off, so the listener below does not fire while this setting holds.
        swipeRefreshView.setLoadMoreEnabled(false);
        //加载更多
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                // Pages by sending the date of the last loaded item; with an empty list no request
                // is made.
                if (daylists.size() > 0) {
                    date = daylists.get(daylists.size() - 1).getDate();
                    getCardRechargeRecord();
                }
            }
        });
        titleView.setLeftToBack(this);
        contentListRv.setLayoutManager(new LinearLayoutManager(this));
        // The activity serves both as the context and as the month listener the adapter calls
        // while scrolling.
        adapter = new ConsumptionRecordAdapter(cardId, this, this);
        // The header decoration reads headers from the same adapter instance that is set on the
        // list.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        contentListRv.addItemDecoration(headersDecoration);
        contentListRv.setAdapter(adapter);

    }



    /**
     * monlists holds only the latest response's month groups, while daylists is the flattened day
     * list that grows across load-more pages.
     */
    List<ConsumptionRecordBean.TodayConsumptionListBean> monlists = new ArrayList<>();
    List<ConsumptionRecordBean.ExpenditureListBean> daylists = new ArrayList<>();
    /**
     * Requests records for cardId with the current date, count and category filters; the result is
     * delivered on the main thread and tied to the activity lifecycle through bindToLifecycle.
     */
    private void getCardRechargeRecord() {
        mDialog.show();
        ApiManager.getInstance().getApiSimpleService(CardService.class)
                .getConsumptionRecord(cardId, date, count,expenditureTypeId)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<ConsumptionRecordBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ConsumptionRecordBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ConsumptionRecordBean> bean) {
                        if (mDialog!=null){
                            mDialog.dismiss();
                        }
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // Load-more keeps earlier pages; every other request starts from an empty
                        // list.
                        if (isRefresh) {
                            daylists.clear();
                        }
                        monlists.clear();
                        //月
                        if (bean.getDatas().getMonthConsumptionLists() != null) {
                            monlists.addAll(bean.getDatas().getMonthConsumptionLists());
                        }
                        //日（多个），每天记下所属月份的合计
                        for (int i = 0; i < monlists.size(); i++) {
                            int start = daylists.size();
                            daylists.addAll(monlists.get(i).getExpenditureLists());
                            for (int j = start; j < daylists.size(); j++) {
                                daylists.get(j).setExpenditureTotal(monlists.get(i).getExpenditureTotal());
                            }
                        }
                        //数据页面判断
                        if (daylists.size()>0){
                            contentLl.setVisibility(View.VISIBLE);
                            noDataLl.setVisibility(View.GONE);
                        }else{
                            contentLl.setVisibility(View.GONE);
                            noDataLl.setVisibility(View.VISIBLE);
                            extraTv.setText("0元");
                        }
                        setData();

                        // Restores replace mode, so the next request starts fresh unless it comes
                        // from load-more.
                        isRefresh = true;
                    }
                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mDialog!=null){
                            mDialog.dismiss();
                        }
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        ToastUtils.showToast(bean.getMsg());
                    }
                });

    }

    /**
     * Passes the whole accumulated list each time, not just the new page, then redraws everything.
     */
    private void setData() {
        adapter.addList(daylists);
        adapter.notifyDataSetChanged();
    }


    /**
     * Loads the category list with the argument "0" and, only on success, makes the first record
     * request; if it fails, no records load until a refresh or a month pick.
     */
    private void getConsumptionType() {
        ApiManager.getInstance().getApiSimpleService(CardService.class)
                .getConsumptionType("0")
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<ConsumptionTypeBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ConsumptionTypeBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ConsumptionTypeBean> bean) {
                        if (mDialog!=null){
                            mDialog.dismiss();
                        }
                        // Both lists are cleared before filling so they stay the same length and
                        // aligned by index.
                        typeItems.clear();
                        Items.clear();
                        Items.addAll(bean.getDatas().getExpenditureTypeListList());
                        for (int i = 0; i < Items.size(); i++) {
                            typeItems.add(Items.get(i).getExpenditureName());
                        }
                        getCardRechargeRecord();
                    }
                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mDialog!=null){
                            mDialog.dismiss();
                        }
                        ToastUtils.showToast(bean.getMsg());
                    }
                });

    }

    @OnClick({R.id.classfity_tv, R.id.calendar_iv})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.classfity_tv://选择类别
                // The picker opens only once categories have loaded.
                if (typeItems.size() > 0) {
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = typeItems.get(options1);
                            classfityTv.setText(tx);
                            // The same index into Items gives the id for the picked name; the
                            // reload keeps any month filter.
                            expenditureTypeId = Items.get(options1).getExpenditureTypeId();
                            getCardRechargeRecord();
                        }
                    })
                            .setSubCalSize(20)
                            .setSubmitColor(getResColor(R.color.ColorFED211))//确定按钮文字颜色
                            .setCancelColor(getResColor(R.color.ColorFED211))//取消按钮文字颜色
                            .setTextColorCenter(Color.BLACK)
                            .build();
                    pvOptions.setPicker(typeItems);//添加数据
                    pvOptions.show();
                }
                break;
            case R.id.calendar_iv://选择日期
                // Column flags for the picker: only year and month are shown, and day and time are
                // hidden.
                boolean[] arrays = {true, true, false, false, false, false};
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The outer field is qualified because the callback parameter date shadows
                        // it; the request date is the text of TimeUtils.getTime1 with -01
                        // appended, while the header uses the text of TimeUtils.getTime2.
                        ConsumptionRecordActivity.this.date = TimeUtils.getTime1(date) + "-01";
                        showMonth(TimeUtils.getTime2(date));
                        getCardRechargeRecord();
                    }
                }).setType(arrays)
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentSize(20)
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .isCyclic(true)
                        .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(getResColor(R.color.ColorFED211))//确定按钮文字颜色
                        .setCancelColor(getResColor(R.color.ColorFED211))//取消按钮文字颜色
                        .isCenterLabel(false)
                        .build();
                // The picker opens on the current time each time.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog before the base class tears the activity down.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Overrides the base hook with no behaviour.
     */
    @Override
    public void setTitileColor(int scrollY) {
    }

    /**
     * The extra key must match the one initData reads.
     */
    public static void launchActivity(Activity activity, String cardId) {
        Intent intent = new Intent(activity, ConsumptionRecordActivity.class);
        intent.putExtra("cardId", cardId);
        activity.startActivity(intent);
    }

    //列表滑动回调，更新月份和金额
    @Override
    public void currentMonthListener(String data, String extra) {
        // Builds the header text from the first seven characters of the item date with the dash
        // replaced, so YYYY-MM-DD becomes YYYY年MM月; data needs at least seven characters.
        showMonth(data.substring(0, 7).replace("-", "年") + "月");
        extraTv.setText(extra + "元");
    }

    //判断显示本月还是所给的月份
    private void showMonth(String s) {
        //滚动的时候判断 滚动进当月还是之前月份
        if (s.substring(5, 7).equals(TimeUtils.getCurrentTimeYear().substring(5, 7))
                && s.startsWith(TimeUtils.getCurrentTimeYear().substring(0, 4))) {
            // Matches when characters 5-7 of s equal the month in TimeUtils.getCurrentTimeYear and
            // s starts with that text's first four characters, so s needs a four-character year,
            // one separator and a two-digit month, as in YYYY年MM月; shorter text throws.
            monthTv.setText("本月");
        } else {
            monthTv.setText(s);
        }
    }
}
