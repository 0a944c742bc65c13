/*
 * Shows a card's recharge history as day records under sticky month headers, with pull-to-refresh,
 * load-more paging, a recharge-type filter and a month picker. onCreate binds views, sets up the
 * listeners and adapter, reads the card id, then fetches the recharge types, and that success
 * starts the first record fetch. Each record request sends cardId, date, count and rechargeType,
 * which the refresh, load-more, type picker and month picker set before calling
 * getCardRechargeRecord. The shared success handler uses isRefresh to replace or extend daylists,
 * then passes the list to the adapter.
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
import android.widget.PopupWindow;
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
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.adapter.RechargeRecordAdapter;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.RechargeRecordBean;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.RechargeTypeBean;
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

public class RechargeRecordActivity extends BaseActivity implements RechargeRecordAdapter.OncheckOnthListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.title_line_view)
    View titleLineView;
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
    @BindView(R.id.recharge_tv)
    TextView rechargeTv;
    @BindView(R.id.extra_tv)
    TextView extraTv;
    @BindView(R.id.calendar_iv)
    ImageView calendarIv;
    @BindView(R.id.classfity_tv)
    TextView classfityTv;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.content_list_rv)
    HeaderRecyclerView contentListRv;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    private MProgressDialog mDialog;
    private RechargeRecordAdapter adapter;


    //充值类型Pop
    private PopupWindow classfityPop;
    /**
     * Page size, sent as a string with every record request.
     */
    private String count = "20";
    /**
     * Card whose records are fetched; initData fills it from the "cardId" extra.
     */
    private String cardId = "";
    /**
     * Position sent with each record request: refresh and type selection clear it to "", load-more
     * sets it to the last loaded day's date, and the month picker sets it to TimeUtils.getTime1 of
     * the picked date plus "-01".
     */
    private String date = "";
    /**
     * True means the next response replaces the day list. Only load-more sets it false, and each
     * success or failure resets it to true.
     */
    private boolean isRefresh = true;

    /**
     * Month groups from the latest response only; each success clears and refills it.
     */
    List<RechargeRecordBean.MonthRechargeRecordBean> monlists = new ArrayList<>();
    /**
     * Day records accumulated across pages; each row is stamped with its month's total before
     * reaching the adapter.
     */
    List<RechargeRecordBean.RechargeRecordListBean> daylists = new ArrayList<>();
    /**
     * Recharge types in picker order, so index i here matches typeItems index i.
     */
    private List<RechargeTypeBean.RechargeTypeListBean> Items = new ArrayList<>();
    private List<String> typeItems = new ArrayList<>();
    /**
     * Type id filter sent with record requests; empty until a type is picked.
     */
    private String rechargeType = "";


    /**
     * ButterKnife.bind must run before initEvent touches the views, and mDialog must exist before
     * any request because getCardRechargeRecord calls mDialog.show() without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        mDialog = MProgressDialog.show(this);
        initEvent();
        initData();
    }

    private void initData() {
        if (getIntent() != null) cardId = getIntent().getStringExtra("cardId");
        // date is still empty on first launch, so this guard skips showMonth, which would throw on
        // a string shorter than seven characters.
        if (date.length() >= 7) {
            showMonth(date);
        }
        titleView.mTitleCenterTV.setText("充值记录");
        titleView.setLeftToBack(this);
        // Records are not fetched here directly; they follow from the type request's success.
        getRechargeType();
    }

    private void initEvent() {
        // A refresh drops the date position and forces replace mode, so the reply rebuilds the
        // list from the start.
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshView.setRefreshing(true);
                date = "";
                isRefresh = true;
                getCardRechargeRecord();
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marks the reply as a continuation so onSuccess appends instead of clearing.
                isRefresh = false;
                // Paging continues from the last loaded day's date; with no rows there is nothing
                // to continue from, so the spinner is stopped without a request.
                if (daylists.size() > 0) {
                    date = daylists.get(daylists.size() - 1).getDate();
                    getCardRechargeRecord();
                } else {
                    swipeRefreshView.setLoadingMore(false);
                }
            }
        });
        titleView.setLeftToBack(this);
        contentListRv.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the listener, so the adapter can call currentMonthListener;
        // the sticky header decoration reads its headers from the same adapter.
        adapter = new RechargeRecordAdapter(cardId, this, this);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        contentListRv.addItemDecoration(headersDecoration);
        contentListRv.setAdapter(adapter);
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread, with
     * bindToLifecycle tying the subscription to the activity. Both callbacks stop both spinners
     * and put isRefresh back to true.
     */
    private void getCardRechargeRecord() {
        mDialog.show();
        ApiManager.getInstance().getApiSimpleService(CardService.class)
                .getCardRechargeRecord(cardId, date, count, rechargeType).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<CallBackBean<RechargeRecordBean>>() {
            @Override
            public void onSuccess(CallBackBean<RechargeRecordBean> bean) {
                if (mDialog != null) mDialog.dismiss();
                swipeRefreshView.setRefreshing(false);
                swipeRefreshView.setLoadingMore(false);
                // Replace mode clears the old rows; after a load-more the new rows are appended to
                // those already shown.
                if (isRefresh) {
                    daylists.clear();
                }
                monlists.clear();
                monlists.addAll(bean.getDatas().getMonthRecordLists());
                // Example: with 5 rows from an earlier page and a reply holding month A with 2
                // days and month B with 1, start is 5 then 7, so rows 5–6 get A's total and row 7
                // gets B's; earlier rows keep theirs.
                for (int i = 0; i < monlists.size(); i++) {
                    // each day record carries the total of its own month
                    int start = daylists.size();
                    daylists.addAll(monlists.get(i).getRechargeLists());
                    for (int j = start; j < daylists.size(); j++) {
                        daylists.get(j).setRechargeTotal(monlists.get(i).getRechargeTotal());
                    }
                }
                // An empty result swaps in the no-data view and resets the shown total to "0元".
                if (daylists.size() > 0) {
                    contentLl.setVisibility(View.VISIBLE);
                    noDataLl.setVisibility(View.GONE);
                } else {
                    contentLl.setVisibility(View.GONE);
                    noDataLl.setVisibility(View.VISIBLE);
                    extraTv.setText("0元");
                }
                setData();
                isRefresh = true;

            }

            @Override
            public void onFailure(ResultBean bean) {
                if (mDialog != null) mDialog.dismiss();
                swipeRefreshView.setRefreshing(false);
                swipeRefreshView.setLoadingMore(false);
                isRefresh = true;
                ToastUtils.showToast(bean.getMsg());

            }
        });
    }

    /**
     * Hands the whole accumulated daylists to the adapter, then redraws every item.
     */
    private void setData() {
        adapter.addList(daylists);
        adapter.notifyDataSetChanged();
    }

    /**
     * Success rebuilds Items and typeItems in the same order so a picker index maps to a type id,
     * then starts the first record fetch. On failure only a toast is shown and no records are
     * requested.
     */
    private void getRechargeType() {
        ApiManager.getInstance().getApiSimpleService(CardService.class)
                .getRechargeType("0").subscribeOn(Schedulers.io())
                .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<CallBackBean<RechargeTypeBean>>() {
            @Override
            public void onSuccess(CallBackBean<RechargeTypeBean> bean) {
                if (mDialog != null) mDialog.dismiss();
                typeItems.clear();
                Items.clear();
                Items.addAll(bean.getDatas().getRechargeTypeListList());
                for (int i = 0; i < Items.size(); i++) {
                    typeItems.add(Items.get(i).getRechargeName());
                }
                getCardRechargeRecord();
            }

            @Override
            public void onFailure(ResultBean bean) {
                if (mDialog != null) mDialog.dismiss();
                ToastUtils.showToast(bean.getMsg());

            }
        });
    }

    /**
     * Both bound views route here and are told apart by id.
     */
    @OnClick({R.id.classfity_tv, R.id.calendar_iv})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.classfity_tv:
                // The type picker opens only once the type list has loaded.
                if (typeItems.size() > 0) {
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String typeString = typeItems.get(options1);
                            classfityTv.setText(typeString);
                            // The selected index reads the type id from Items, which lines up with
                            // typeItems.
                            rechargeType = Items.get(options1).getRechargeTypeId();
                            // isRefresh is not touched here; it is true unless a load-more reply
                            // is still pending, so the filtered result normally replaces the list.
                            date = "";
                            getCardRechargeRecord();
                        }
                    }).setSubCalSize(20)
                            .setSubmitColor(getResColor(R.color.ColorFED211))
                            .setCancelColor(getResColor(R.color.ColorFED211))
                            .setTextColorCenter(Color.BLACK)
                            .build();
                    pvOptions.setPicker(typeItems);
                    pvOptions.show();
                }
                break;
            // The time picker shows the columns enabled in arrays and opens at the current time.
            case R.id.calendar_iv:
                //弹出时间选择器
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The label text comes from TimeUtils.getTime2, while the request date
                        // comes from TimeUtils.getTime1 with "-01" appended.
                        showMonth(TimeUtils.getTime2(date));
                        RechargeRecordActivity.this.date = TimeUtils.getTime1(date) + "-01";
                        getCardRechargeRecord();
                    }
                })
                        .setType(arrays)//年月日时分秒 的显示与否
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentSize(20)
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .isCyclic(true)// 是否循环滚动
                        .setTextColorCenter(Color.BLACK)// 设置选中项的颜色
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(getResColor(R.color.ColorFED211))
                        .setCancelColor(getResColor(R.color.ColorFED211))
                        .isCenterLabel(false) //是否只显示中间的label
                        .build();
                Calendar instance = Calendar.getInstance();
                pvTime.setDate(instance);
                pvTime.show();
        }
    }

    /**
     * Puts the card id under the "cardId" key that initData reads.
     */
    public static void launchActivity(Activity activity, String cardId) {
        Intent intent = new Intent(activity, RechargeRecordActivity.class);
        intent.putExtra("cardId", cardId);
        activity.startActivity(intent);
    }

    /**
     * The dialog is dismissed before super.onDestroy so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Empty override; title color is not changed on this screen.
     */
    @Override
    public void setTitileColor(int color) {

    }

    /**
     * Flags for the time picker's setType. Per the comment there, the order is year, month, day,
     * hour, minute, second, so only year and month are shown. Field initializers run before any
     * click, so it is set by the time onclick uses it.
     */
    boolean[] arrays = {true, true, false, false, false, false};

    /**
     * Called from the adapter with a record date and a month total. For a date starting yyyy-MM,
     * the first seven characters become yyyy年MM月, which keeps the month digits at indexes 5–6 for
     * showMonth.
     */
    @Override
    public void currentMonthListener(String recordDate, String total) {
        showMonth(recordDate.substring(0, 7).replace("-", "年") + "月");
        extraTv.setText(total + "元");
    }

    /**
     * Shows 本月 when both the year prefix and the month digits match
     * TimeUtils.getCurrentTimeYear(); otherwise it shows the text as given.
     */
    private void showMonth(String month) {
        // The year (characters 0-3) and the month digits (5 and 6) are compared, so month must be at
        // least seven characters long or substring throws.
        if (month.substring(5, 7).equals(TimeUtils.getCurrentTimeYear().substring(5, 7))
                && month.startsWith(TimeUtils.getCurrentTimeYear().substring(0, 4))) {
            monthTv.setText("本月");
        } else {
            monthTv.setText(month);
        }
    }


}
