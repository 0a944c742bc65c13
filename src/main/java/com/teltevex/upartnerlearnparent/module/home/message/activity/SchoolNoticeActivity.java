/*
 * Shows the list of school notices fetched from the server, with a progress dialog until the first
 * reply. The list is reloaded from the first page on every onResume and whenever an
 * "update_message_unread_count" event arrives on the event bus; SystemMessageDetailsActivity posts
 * that event after marking a message read. getSchoolNotice("") asks for the newest page and
 * replaces the list, while getSchoolNotice(lastTime) asks for the page after the last shown item
 * and appends it. initDateView adds each page, moves the lastTime cursor and switches between the
 * list and the no-data layout.
 */
package com.teltevex.upartnerlearnparent.module.home.message.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.PullToRefresh.PullToRefreshBase;
import com.teltevex.upartnerlearnparent.common.widget.PullToRefresh.PullToRefreshListView;
import com.teltevex.upartnerlearnparent.module.home.message.adapter.SchoolNoticeItemAdapter;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SchoolNoticeBean;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/*
学校通知消息列表
 */

public class SchoolNoticeActivity extends BaseActivity implements Interfacebace {
    PullToRefreshListView pullto_listview;
    /**
     * The adapter is built over this list in onCreate, and every change here is followed by
     * notifyDataSetChanged so the list view redraws.
     */
    List<SchoolNoticeBean.SchoolMessageListBean> list = new ArrayList<>();
    SchoolNoticeItemAdapter adapter;
    ImageView back_iv;
    String token;
    /**
     * Paging cursor: the create time of the last loaded item, sent on pull-up; "" once the list is
     * empty.
     */
    String lastTime;
    /**
     * Shown once in onCreate and dismissed through dissDialog on the first success or failure.
     */
    private MProgressDialog mDialog;
    private LinearLayout mNoDataLL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoolnotice);
        // Lets updateMessage receive tagged events; paired with unregister in onDestroy.
        org.simple.eventbus.EventBus.getDefault().register(this);
        mDialog = MProgressDialog.show(this);
        // Must exist before initView, which passes it to setAdapter.
        adapter = new SchoolNoticeItemAdapter(SchoolNoticeActivity.this, list);
        initView();
        // Comes after initView because pullto_listview is only assigned there.
        pullto_listview.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNoDataLL = findViewById(R.id.no_data_ll);
        pullto_listview = (PullToRefreshListView) findViewById(R.id.pullto_listview);
        pullto_listview.setAdapter(adapter);
        pullto_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing first removes stale rows while the newest page loads.
                list.clear();
                adapter.notifyDataSetChanged();
                getSchoolNotice("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sends the create time of the last shown item so the server returns the next
                // page.
                getSchoolNotice(lastTime);
            }
        });
        pullto_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the unread marker on the tapped row at once, without waiting for a reload.
                view.findViewById(R.id.yuedu_iv).setVisibility(View.GONE);
                SchoolMessageDetailsActivity.launchActivity(SchoolNoticeActivity.this, list.get((int) id));
            }
        });
    }

    @Override
    protected void onResume() {
        // onCreate makes no request, so the first load happens here, and returning from a detail
        // screen reloads the list with fresh read states.
        list.clear();
        adapter.notifyDataSetChanged();
        getSchoolNotice("");
        super.onResume();
    }


    /**
     * The request runs on an io thread, its reply is handled on the main thread, and the stream is
     * bound to the activity lifecycle.
     */
    private void getSchoolNotice(final String time) {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getSchoolNoticeshow(time)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<SchoolNoticeBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<SchoolNoticeBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<SchoolNoticeBean> callBackBean) {
                        // Dismisses the progress dialog before the data is handled.
                        SchoolNoticeActivity.this.onSucess(callBackBean, 0);
                        // onResume and updateMessage both request "", so replies can overlap;
                        // clearing on a first-page reply keeps rows from being added twice.
                        if ("".equals(time)) {
                            list.clear();
                        }
                        // A reply with null data leaves the list, cursor and views as they are.
                        if (callBackBean.getDatas() != null) {
                            initDateView(callBackBean.getDatas());
                        }
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        // Ends the refresh indicator and dismisses the dialog.
                        SchoolNoticeActivity.this.onError(null, 0);
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }

    /**
     * Example: a first page of 10 items gives size 10 and lastTime set to the 10th item's create
     * time; a later empty page leaves the size at 10 and the cursor unchanged.
     */
    private void initDateView(SchoolNoticeBean bean) {
        list.addAll(bean.getSchoolMessageList());
        adapter.notifyDataSetChanged();
        pullto_listview.onRefreshComplete();
        if (list.size() > 0) {
            lastTime = list.get(list.size() - 1).getCreateTime();
        } else {
            lastTime = "";
        }


        // An empty result hides the list and shows the no-data layout instead.
        if (list.size() < 1) {
            pullto_listview.setVisibility(View.GONE);
            mNoDataLL.setVisibility(View.VISIBLE);
        } else {
            pullto_listview.setVisibility(View.VISIBLE);
            mNoDataLL.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on the main thread for events posted with this tag; the payload is ignored and the
     * first page is requested again.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_message_unread_count")
    private void updateMessage(String msg) {
        getSchoolNotice("");
    }

    /**
     * Checks isShowing so a second call after the dialog is gone does nothing.
     */
    private void dissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops event delivery before the activity is torn down.
        org.simple.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onSucess(Object data, int callName) {
        dissDialog();
    }

    @Override
    public void onError(Throwable error, int callName) {
        // Also ends the pull-to-refresh indicator, which success handling does through
        // initDateView.
        pullto_listview.onRefreshComplete();
        dissDialog();
    }

    @Override
    public void setTitileColor(int color) {

    }
}
