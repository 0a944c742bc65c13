/*
 * Shows a device screen with a back control and a shutdown control for one device serial.
 * launchActivity puts the serial in the intent, onCreate reads it back, and initView wires the
 * clicks, so onClick either closes the screen or starts the shutdown request. Each request sends
 * the application token on an io thread and reports its outcome as a toast on the main thread. A
 * second request renames the device Wi-Fi, keyed by the application's current student id rather
 * than by sn.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.module.old.bean.ShutdownBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateWifiNameBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.widget.PromptDialog;
import com.teltevex.upartnerlearnparent.net.api.MineSmallUService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiSubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Device screen for the student with serial "sn". Tapping the shutdown entry sends a remote
 * shutdown request straight away.
 */
public class ShutDownSmallUActivity extends BaseActivity implements View.OnClickListener {
    ImageView backIv;
    ImageView onlineIv;
    TextView shutDownDeviceTv;
    PromptDialog promptDialog;
    String sn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shut_down_smallu);
        // Goes through the override below, which hands this activity to the application object
        // together with the id.
        setTitileColor(0);
        // The key must match launchActivity. Without the extra, sn is null and is sent as is.
        sn = getIntent().getStringExtra("sn");
        // Must run after setContentView, because findViewById only finds the views once the layout
        // is inflated; before that the listener calls would fail on null views.
        initView();
    }


    @Override
    public void setTitileColor(int id) {
        UsiApplication.getUisapplication().setTitileColor(id, this);
    }

    private void initView() {
        backIv = findViewById(R.id.back_iv);
        onlineIv = findViewById(R.id.online_iv);
        shutDownDeviceTv = findViewById(R.id.shut_down_device_tv);
        // Only these two views get this listener, which matches the two ids that onClick handles.
        backIv.setOnClickListener(this);
        shutDownDeviceTv.setOnClickListener(this);
        promptDialog = new PromptDialog(this);
        // The single-button prompt only dismisses itself. It is not shown from the code in this
        // class.
        promptDialog.showOnlyButton(true);
        promptDialog.setOnRemindDialogClickListener(new PromptDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean sureDel) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * The serial passed as sno is stored under the "sn" key that onCreate reads.
     */
    public static void launchActivity(Activity activity, String sno) {
        Intent intent = new Intent(activity, ShutDownSmallUActivity.class);
        intent.putExtra("sn", sno);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // A view id that matches neither case falls through the switch and nothing happens.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.shut_down_device_tv:
                getShutDown();
                break;
        }
    }

    /**
     * Result code "0" means the device accepted the shutdown. Other codes show the server message.
     * A transport failure shows the throwable's text.
     */
    private void getShutDown() {
        // The request goes out on an io thread. Results come back on the main thread, so the
        // toasts run on the UI thread.
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class)
                .getShutdown(UsiApplication.getUisapplication().getToken(), sn)
                .subscribeOn(Schedulers.io())
                .compose(this.<ShutdownBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<ShutdownBean>() {
                    @Override
                    public void onSuccess(ShutdownBean dataBean) {
                        // Calling equals on the constant means a null code counts as a failure
                        // instead of throwing. For a null code, the else branch shows the message.
                        if ("0".equals(dataBean.getResult().getCode())) {
                            ToastUtils.showToast("远程关机小μ设备成功！！！");
                        } else {
                            // String concatenation turns a null message into " null" rather than
                            // failing.
                            ToastUtils.showToast(" " + dataBean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // toString gives the exception class name, followed by its message when
                        // there is one.
                        ToastUtils.showToast(" " + t.toString());
                    }
                });
    }

    /**
     * 更改wifi名称
     * @param wiFiName
     */
    private void getUpdateWifiName(String wiFiName) {
        // Renames the device Wi-Fi for the chosen student. A non-zero result shows the result code
        // rather than the message. Failures show nothing.
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class)
                .getUpdateWifiName(UsiApplication.getUisapplication().getToken(),UsiApplication.getUisapplication().getStudentId(),wiFiName)
                .subscribeOn(Schedulers.io())
                .compose(this.<UpdateWifiNameBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<UpdateWifiNameBean>() {
                    @Override
                    public void onSuccess(UpdateWifiNameBean dataBean) {
                        // The same null-safe comparison applies here. A code of "0" shows nothing,
                        // and any other code, including null, is shown as the toast text.
                        if (!"0".equals(dataBean.getResult().getCode())) {
                            ToastUtils.showToast(dataBean.getResult().getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

}
