/*
 * Sends a factory reset request for one device, identified by the serial number passed in through
 * launchActivity. A tap on the reset text calls getReset. It sends the stored token and sn through
 * the MineSmallUService API on an io thread, ties the call to the activity lifecycle and handles
 * the reply on the main thread. A result code of "0" shows a success toast; any other code shows
 * the server message, and a transport failure shows the error text.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.PromptDialog;
import com.teltevex.upartnerlearnparent.module.old.bean.ResetBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateWifiNameBean;
import com.teltevex.upartnerlearnparent.net.api.MineSmallUService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiSubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 恢复出厂设置功能
 */
public class FactoryResetSmallUActivity extends BaseActivity implements View.OnClickListener {
    ImageView backIv;
    ImageView onlineIv;
    TextView factoryResetDeviceTv;
    PromptDialog promptDialog;
    String sn;

    /**
     * Puts the serial number under the "sn" key that onCreate reads. Starting this screen without
     * that extra leaves sn null.
     */
    public static void launchActivity(Activity activity, String sn) {
        Intent intent = new Intent(activity, FactoryResetSmallUActivity.class);
        intent.putExtra("sn", sn);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_reset_smallu);
        setTitileColor(0);
        // sn is set here, before any tap can reach getReset, which sends it.
        sn = getIntent().getStringExtra("sn");
        initView();

    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        onlineIv = (ImageView) findViewById(R.id.online_iv);
        factoryResetDeviceTv = (TextView) findViewById(R.id.factory_reset_device_tv);
        backIv.setOnClickListener(this);
        factoryResetDeviceTv.setOnClickListener(this);
        // Set up to show a single button and to dismiss itself when that button is pressed.
        promptDialog = new PromptDialog(this);
        promptDialog.showOnlyButton(true);
        promptDialog.setOnRemindDialogClickListener(new PromptDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean sure) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 恢复出厂设置接口
     */

    private void getReset() {


        // subscribeOn moves the network call to an io thread, and observeOn brings the callbacks
        // back to the main thread that the toasts need. bindToLifecycle ends the subscription at
        // the matching lifecycle event, so no callback runs after the screen is gone.
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class).
                getReset(UsiApplication.getUisapplication().getToken(), sn).
                subscribeOn(Schedulers.io()).
                compose(this.<ResetBean>bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ApiSubscriberCallBack<ResetBean>() {

                    @Override
                    public void onSuccess(ResetBean model) {
                        // Code "0" is the success marker, the same check the other screens use.
                        // Any other code shows the server message after a leading space.
                        if ("0".equals(model.getResult().getCode())) {
                            ToastUtils.showToast("小μ设备恢复出厂设置成功！！！");
                        } else {
                            ToastUtils.showToast(" " + model.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Network and parsing errors show the exception's own text, after a
                        // leading space.
                        ToastUtils.showToast(" " + e.toString());
                    }

                });
    }

    private void getUpdateWifiName(String bindFlag) {


        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class).
                getUpdateWifiName(UsiApplication.getUisapplication().getToken(), UsiApplication.getUisapplication().getStudentId(), bindFlag).
                subscribeOn(Schedulers.io()).
                compose(this.<UpdateWifiNameBean>bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ApiSubscriberCallBack<UpdateWifiNameBean>() {

                    @Override
                    public void onSuccess(UpdateWifiNameBean model) {
                        if (!"0".equals(model.getResult().getCode())) {
                            ToastUtils.showToast(model.getResult().getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                });
    }


    @Override
    public void onClick(View view) {
        // Each tap on the reset text starts a new request straight away. Nothing here waits for an
        // earlier one to finish.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.factory_reset_device_tv:
                getReset();
                break;
        }
    }

}
