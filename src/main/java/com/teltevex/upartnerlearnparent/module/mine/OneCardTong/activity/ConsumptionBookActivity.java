/*
 * Shows a paged list of spending records for one card, starting from a given date. launchActivity
 * passes "date" and "cardId" as extras. onCreate shows a progress dialog, binds views, wires the
 * swipe listeners and adapter, then reads the extras and fires the first request. Each request
 * sends cardId, the current date and a page size of 20. The success callback either replaces or
 * extends the shared lists, depending on isRefresh, switches between the content and empty views,
 * and hands lists to the adapter.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.headRecycleView.HeaderRecyclerView;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.adapter.ConsumptionBookAdapter;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.ConsumptionBooklistBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.CardService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 消费流水界面
 * **/
public class ConsumptionBookActivity extends BaseActivity {
    /**
     * Request cursor: it starts as the launch extra, moves to the last loaded record's date on
     * load-more, and is reset on pull-to-refresh.
     */
    private String date = "";
    @BindView(R.id.title_view)
    TitleView titleView;
    private MProgressDialog mDialog;
    /**
     * Read by onSuccess to decide whether lists is cleared before the new page is appended. It is
     * true for the first load and for pull-to-refresh, and false for load-more.
     */
    private boolean isRefresh = true;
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
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    private ConsumptionBookAdapter adapter;
    /**
     * Page size, sent to the service as a string.
     */
    private String count = "20";
    private String cardId = "";
    /**
     * All records loaded so far across pages. Load-more reads its last element, and the success
     * callback clears or extends it.
     */
    private List<ConsumptionBooklistBean.SpendingWaterList> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_or_consumption_day_book);
        // The dialog opened here is dismissed by the first success or failure callback, or in
        // onDestroy.
        mDialog = MProgressDialog.show(this);
        mDialog.show();
        // Binding must come before initEvent, which uses swipeRefreshView and contentListRv.
        ButterKnife.bind(this);
        // initEvent creates the adapter, so it runs before initData starts the request whose
        // result setData passes to that adapter.
        initEvent();
        initData();
    }

    private void initData() {
        if (null != getIntent()) {
            date = getIntent().getStringExtra("date");
            cardId = getIntent().getStringExtra("cardId");
        }
        titleView.setLeftToBack(this);
        titleView.mRightButtonTV.setText("消费报表");
        // The right button gets text and colour but stays hidden.
        titleView.mRightButtonTV.setVisibility(View.GONE);
        titleView.mRightButtonTV.setTextColor(getResColor(R.color.ColorFED211));
        titleView.mTitleCenterTV.setText(date + "消费流水");
        getConsumptionBook();
    }

    private void initEvent() {
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshView.setRefreshing(true);
                isRefresh = true;
                // Restarts from the launching date, which load-more may have moved.
                date = getIntent().getStringExtra("date");
                getConsumptionBook();

            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                // Pages by date: if the last loaded record has date D, the next request is sent
                // with date D.
                if (lists.size() > 0) {
                    date = lists.get(lists.size() - 1).getDate();
                    getConsumptionBook();
                } else {
                    isRefresh = false;
                    getConsumptionBook();
                }
            }
        });

        titleView.setLeftToBack(this);

        contentListRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConsumptionBookAdapter(getIntent().getStringExtra("cardId"), this);
        contentListRv.setAdapter(adapter);
    }

    /**
     * 消费流水
     */
    private void getConsumptionBook() {
        // The call runs on the IO scheduler and is bound to the activity lifecycle. Its callbacks
        // arrive on the main thread, where the views and lists are touched.
        ApiManager.getInstance().getApiSimpleService(CardService.class).
                getConsumptionBook(cardId, date, count, "").subscribeOn(Schedulers.io()).
                compose(this.<CallBackBean<ConsumptionBooklistBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ConsumptionBooklistBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ConsumptionBooklistBean> consumptionBooklistBeanCallBackBean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Both indicators are stopped whichever gesture started the request.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        if (isRefresh) {
                            lists.clear();
                        }
                        lists.addAll(consumptionBooklistBeanCallBackBean.getDatas().getSpendingWaterList());
                        // Visibility depends on the accumulated total, so a load-more that returns
                        // no records keeps existing content on screen.
                        if (lists.size() > 0) {
                            contentLl.setVisibility(View.VISIBLE);
                            noDataLl.setVisibility(View.GONE);
                        } else {
                            contentLl.setVisibility(View.GONE);
                            noDataLl.setVisibility(View.VISIBLE);
                        }
                        setData();
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // On failure, lists and the adapter are left untouched; only the
                        // indicators stop and the server message is shown.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }

    private void setData() {

        // The full accumulated list is passed on every response, followed by a whole-list refresh.
        adapter.addList(lists);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity when it is
        // destroyed while a request is still pending.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setTitileColor(int color) {

    }

    /**
     * The extra keys set here must match those read in initData and initEvent.
     */
    public static void launchActivity(Activity activity, String date, String cardId) {
        Intent intent = new Intent(activity, ConsumptionBookActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("cardId", cardId);
        activity.startActivity(intent);
    }
}
