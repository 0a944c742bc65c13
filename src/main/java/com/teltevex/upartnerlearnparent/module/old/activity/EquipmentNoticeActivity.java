/*
 * Lists device notices in a pull-to-refresh list that pages by creation time. Each load goes
 * through getSystemMessga. Its reply reaches onSucess under request id 1, and initDateView appends
 * the items and saves the last item's createTime as the cursor for the next page. onResume, a
 * pull-down and the "update_message_unread_count" event each clear the list and fetch the first
 * page with an empty time; a pull-up fetches the next page from lastTime. These paths share the
 * list, the adapter and lastTime, and all of them run on the main thread.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.PullToRefresh.PullToRefreshBase;
import com.teltevex.upartnerlearnparent.common.widget.PullToRefresh.PullToRefreshListView;
import com.teltevex.upartnerlearnparent.module.old.adapter.EquipmentNoticeAdapter;
import com.teltevex.upartnerlearnparent.module.old.bean.DeviceBean;
import com.teltevex.upartnerlearnparent.net.http.DeviceHttp;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class EquipmentNoticeActivity extends BaseActivity implements Interfacebace,View.OnClickListener{
    ImageView back_iv;
    PullToRefreshListView pullto_listview;
    /**
     * This list is shared with the adapter and changed in place, each time followed by
     * notifyDataSetChanged. The adapter must therefore keep this same instance.
     */
    List<DeviceBean.DatasBean.DeviceMessageListBean> list = new ArrayList<>();
    EquipmentNoticeAdapter adapter;
    String token;
    /**
     * Paging cursor holding the createTime of the bottom item. It is empty when nothing is loaded,
     * so a pull-up then asks for the first page again.
     */
    String lastTime;
    private MProgressDialog mDialog;
    private LinearLayout mNODataLL;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipmentnotice);
        // Registered here and unregistered in onDestroy, so the event subscriber lives exactly as
        // long as the activity.
        EventBus.getDefault().register(EquipmentNoticeActivity.this);
        mDialog = MProgressDialog.show(this);
        mDialog.show();
        token = UsiApplication.getUisapplication().getToken();
        adapter = new EquipmentNoticeAdapter(this, list);
        // No fetch happens here. onResume runs right after onCreate and does the first load, and
        // that reply closes the dialog shown above.
        initView();

    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        mNODataLL = (LinearLayout) findViewById(R.id.no_data_ll);
        pullto_listview = (PullToRefreshListView) findViewById(R.id.pullto_listview);
        pullto_listview.setAdapter(adapter);
        back_iv.setOnClickListener(this);
        pullto_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request stops the fresh first page from being appended after
                // old items.
                list.clear();
                adapter.notifyDataSetChanged();
                getSystemMessga("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Passes the cursor saved by the last initDateView, so each pull-up continues from
                // the current bottom row.
                getSystemMessga(lastTime);
            }
        });
    }

    @Override
    protected void onResume() {
        list.clear();
        adapter.notifyDataSetChanged();
        getSystemMessga("");
        super.onResume();
    }

    private void getSystemMessga(String lastTime) {
        new DeviceHttp().getDeviceListshow(token, lastTime, retrofit, EquipmentNoticeActivity.this, 1);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so changing the list and the adapter
     * here is allowed.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_message_unread_count")
    private void updateMessage(String update) {
        list.clear();
        adapter.notifyDataSetChanged();
        getSystemMessga("");
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initDateView(DeviceBean.DatasBean datas) {
        list.addAll(datas.getDeviceMessageList());
        adapter.notifyDataSetChanged();
        if(list.size() > 0){
            // The cursor is taken after the append, so after several pages it holds the createTime
            // of the last row in the combined list.
            lastTime = list.get(list.size()-1).getCreateTime();
        }else{
            lastTime = "";
        }
        // The check runs after the append, so it covers all loaded pages. An empty result hides
        // the list and shows the no-data layout.
        if(list.size()<1){
            pullto_listview.setVisibility(View.GONE);
            mNODataLL.setVisibility(View.VISIBLE);
        }else{
            pullto_listview.setVisibility(View.VISIBLE);
            mNODataLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitileColor(int color) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    private void dissDialog(){
        if(mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    @Override
    public void onSucess(Object value, int requestID) {
        dissDialog();
        if(requestID == 1){
            DeviceBean deviceBean = (DeviceBean)value;
            // Stops the pull indicator on every id-1 reply. onError stops it too, so a failed pull
            // does not leave it spinning.
            pullto_listview.onRefreshComplete();
            if ("0".equals(deviceBean.getResult().getCode())) {
                if(deviceBean.getDatas() != null){
                    // Null datas leaves the list, the cursor and the empty-state views unchanged.
                    initDateView(deviceBean.getDatas());
                }
            }else{
                ToastUtils.showToast(deviceBean.getResult().getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable t, int requestCode) {
        pullto_listview.onRefreshComplete();
        dissDialog();
    }

}
