/*
 * Shows the list of system messages fetched from the server, following the same paging scheme as
 * the school notice list. The whole list is reloaded from the first page on every onResume and on
 * each "update_message_unread_count" event, which SystemMessageDetailsActivity posts after marking
 * a message read. getSystemList("") fetches the newest page and replaces the list;
 * getSystemList(lastTime) appends the page after the last shown item. initDateView adds the items,
 * moves the cursor taken from getCreateTimeStr and switches between the list and the no-data
 * layout.
 */
package com.teltevex.upartnerlearnparent.module.home.message.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.PullToRefresh.PullToRefreshBase;
import com.teltevex.upartnerlearnparent.common.widget.PullToRefresh.PullToRefreshListView;
import com.teltevex.upartnerlearnparent.module.home.message.adapter.SystemNoticeAdapter;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SystemListBean;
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
系统通知消息列表界面
 */
public class SystemNoticeActivity extends BaseActivity implements
        View.OnClickListener {
    PullToRefreshListView pullto_listview;
    /**
     * The adapter is built over this list, and each change here is followed by
     * notifyDataSetChanged.
     */
    List<SystemListBean.SystemMessageListBean> list = new ArrayList<>();
    SystemNoticeAdapter adapter;
    ImageView back_iv;
    String token;
    /**
     * Paging cursor: getCreateTimeStr of the last loaded item, or "" when the list is empty.
     */
    String lastTime;
    private MProgressDialog mDialog;
    private LinearLayout mNoDataLL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemnotice);
        // Lets updateMessage receive tagged events; paired with unregister in onDestroy.
        org.simple.eventbus.EventBus.getDefault().register(this);
        mDialog = MProgressDialog.show(this);
        // Read from the application object when the activity is created.
        token = UsiApplication.getUisapplication().getToken();
        adapter = new SystemNoticeAdapter(this, list);
        initView();
        // Placed after initView because pullto_listview is only assigned there.
        pullto_listview.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        mNoDataLL = findViewById(R.id.no_data_ll);
        pullto_listview = (PullToRefreshListView) findViewById(R.id.pullto_listview);
        pullto_listview.setAdapter(adapter);
        back_iv.setOnClickListener(this);
        pullto_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stale rows are removed before the newest page is requested.
                list.clear();
                adapter.notifyDataSetChanged();
                getSystemList("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The last item's time string tells the server where the next page starts.
                getSystemList(lastTime);
            }
        });
    }

    @Override
    protected void onResume() {
        // onCreate makes no request, so each resume, including the first, reloads from the first
        // page.
        list.clear();
        adapter.notifyDataSetChanged();
        getSystemList("");
        super.onResume();
    }

    /**
     * Called on the main thread for events with this tag, such as the one posted after a message
     * is marked read; the payload is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_message_unread_count")
    private void updateMessage(String msg) {
        getSystemList("");
    }

    @Override
    protected void onDestroy() {
        org.simple.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Runs the request on an io thread, handles the reply on the main thread and binds the stream
     * to the activity lifecycle.
     */
    private void getSystemList(final String time) {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getSystemListService(time)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<SystemListBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<SystemListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<SystemListBean> callBackBean) {
                        // The refresh indicator is ended on both success and failure.
                        pullto_listview.onRefreshComplete();
                        // onResume and updateMessage both request "", so replies may overlap;
                        // clearing on a first-page reply stops rows from being added twice.
                        if ("".equals(time)) {
                            list.clear();
                        }
                        // A reply with null data leaves the list and cursor unchanged.
                        if (callBackBean.getDatas() != null) {
                            initDateView(callBackBean.getDatas());
                        }
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        pullto_listview.onRefreshComplete();
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }

    /**
     * Example: a first-page reply with 0 items leaves the size at 0, shows the no-data layout,
     * sets lastTime to "" and then hides the list.
     */
    private void initDateView(SystemListBean bean) {
        list.addAll(bean.getSystemMessageList());
        if (list.size() <= 0) {
            mNoDataLL.setVisibility(View.VISIBLE);
        } else {
            mNoDataLL.setVisibility(View.GONE);
            pullto_listview.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        if (list.size() > 0) {
            // The last item's time string becomes the cursor for the next pull-up.
            lastTime = list.get(list.size() - 1).getCreateTimeStr();
        } else {
            lastTime = "";
        }

        // The first visibility block does not hide the list when it is empty, so it is hidden
        // here.
        if (list.size() < 1) {
            pullto_listview.setVisibility(View.GONE);
            mNoDataLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only back_iv registers this listener, so any other id falls through to default.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void setTitileColor(int color) {

    }
}
