/*
 * Shows one student's card messages in a list that can be refreshed by swiping and paged, loading
 * twenty at a time from the card service. onCreate binds the views, then init reads the student id
 * from the intent, sets up the list and title, registers the refresh and load-more listeners and
 * makes the first request. Every request goes through initData, which sends the current date
 * cursor. The shared isRefresh flag decides whether the response replaces or extends msgDatas, the
 * list the adapter reads directly. Rows show a date header only when their date differs from the
 * row before.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.CardMessageBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.CardService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Subscription;

public class CardMessageActivity extends RxAppCompatActivity {

    @BindView(R.id.message_list_rv)
    RecyclerView messageListRv;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    /**
     * Paging cursor sent with each request. It is empty for the first page and on refresh, and
     * otherwise holds the date of the last loaded message.
     */
    private String date = "";
    private List<CardMessageBean.CardMessageItemBean> msgDatas = new ArrayList<>();
    private String studentId = "";
    /**
     * The listeners set this before each request and the response reads it: true clears msgDatas
     * first, false appends to it.
     */
    private boolean isRefresh = true;

    public static void launchActivity(Activity activity,String studentId){
        Intent intent = new Intent(activity,CardMessageActivity.class);
        intent.putExtra("studentId",studentId);
        activity.startActivity(intent);
    }
    /**
     * For callers that have only the Application. FLAG_ACTIVITY_NEW_TASK is required to start an
     * activity from a context that is not an activity.
     */
    public static void launchActivity(Application application,String studentId){
        Intent intent = new Intent(application,CardMessageActivity.class);
        intent.putExtra("studentId",studentId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
    private MProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_message);
        // Must come before init(), since initView and initEvent use the bound view fields.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog!=null){
            mProgressDialog.cancel();
        }
    }

    private void init() {
        if (getIntent()!=null){
            // Becomes null if the intent has no studentId extra, and that null is then put into
            // the request map as it is.
            studentId = getIntent().getStringExtra("studentId");
        }
        initView();
        initEvent();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Created once and reused: each request in initData shows it again on subscribe and
        // dismisses it when it finishes.
        mProgressDialog =  MProgressDialog.show(this);
        messageListRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps no list of its own and reads msgDatas, so calling notifyDataSetChanged
        // after that list changes is enough to redraw.
        messageListRv.setAdapter(new MsgAdapter());

        titleView.setLeftToBack(this);
    }

    /**
     * 初始化监听事件
     */
    private void initEvent() {
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the request ask for the first page again.
                date = "";
                isRefresh = true;
                initData();
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                // With nothing loaded there is no last date to page from, so the footer is stopped
                // without sending a request.
                if (msgDatas.size()>0){
                    date = msgDatas.get(msgDatas.size()-1).getDate();
                    initData();
                }else {
                    swipeRefreshView.setLoadingMore(false);
                }

            }
        });
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("studentId",studentId);
        map.put("date",date);
        // Page size of 20, passed as a string because every value in the map is a String.
        map.put("dataCount","20");

        ApiManager.getInstance().getApiSimpleService(CardService.class)
                .getCardMsgList(map)
                .subscribeOn(Schedulers.io()) //在IO线程进行网络请求
                .compose(this.bindToLifecycle()) //很重要 订阅者和被订阅都绑定是否成对 从而避免内存溢出
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .doOnSubscribe(new Consumer<Subscription>() {//显示加载对话框
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        if (mProgressDialog!=null)mProgressDialog.show();
                    }
                }).doFinally(new Action() {
            @Override                                 //取消对话框的显示
            public void run() throws Exception {
                // Runs on success, on failure and on disposal, so both the refresh header and the
                // load-more footer stop spinning whatever the outcome.
                swipeRefreshView.setRefreshing(false);
                swipeRefreshView.setLoadingMore(false);
                if (mProgressDialog!=null)mProgressDialog.dismiss();
            }
        }).subscribe(new SubscriberCallBack<CallBackBean<CardMessageBean>>() {
            @Override
            public void onSuccess(CallBackBean<CardMessageBean> data) {
                // For example, a load-more that returns 20 items on top of 20 already shown leaves
                // 40 in msgDatas. A refresh clears the list first and leaves only the new 20.
                if (isRefresh){
                    msgDatas.clear();
                }
                msgDatas.addAll(data.getDatas().getMessageVOList());
                messageListRv.getAdapter().notifyDataSetChanged();
                // The empty view appears only when the combined list is empty, so a load-more that
                // returns nothing keeps the current rows on screen.
                if (msgDatas.size()>0){
                    contentLl.setVisibility(View.VISIBLE);
                    noDataLl.setVisibility(View.GONE);
                }else {
                    contentLl.setVisibility(View.GONE);
                    noDataLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ResultBean resultBean) {
                // A failure leaves msgDatas and the visible views unchanged and only shows a toast
                // with the server's message.
                ToastUtils.showToast(resultBean.getMsg());
            }
        });
    }

    /**
     * A non-static inner class, so it can read the activity's msgDatas.
     */
    class MsgAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_card_message_item, viewGroup,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Only one view type is created, so holders from onCreateViewHolder pass this check.
            if (viewHolder instanceof ViewHolder){
                ((ViewHolder) viewHolder).setData(i);
            }
        }

        @Override
        public int getItemCount() {
            return msgDatas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.msg_time_tv)
            TextView msgTimeTv;
            @BindView(R.id.msg_title_tv)
            TextView msgTitleTv;
            @BindView(R.id.msg_content_tv)
            TextView msgContentTv;
            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this,view);
            }

            public void setData(int position) {
                if (position>=0){
                    // Position 0 short-circuits the comparison, so index position-1 is never read
                    // as -1. For dates A, A, B the header shows at rows 0 and 2 and is hidden at
                    // row 1.
                    if (position == 0//第一项显示
                            || !TextUtils.equals(msgDatas.get(position).getDate(), msgDatas.get(position-1).getDate())){
                        msgTimeTv.setVisibility(View.VISIBLE);
                        msgTimeTv.setText(msgDatas.get(position).getDate());
                    }else {
                        msgTimeTv.setVisibility(View.GONE);
                    }
                    CardMessageBean.CardMessageItemBean item = msgDatas.get(position);
                    // A null item leaves the title and content texts that this recycled holder
                    // showed before.
                    if (item!=null){
                        msgTitleTv.setText(item.getMessageTitle());
                        msgContentTv.setText(item.getMessageContent());
                    }
                }
            }
        }
    }
}
