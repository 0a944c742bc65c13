/*
 * Asks the server to locate one device remotely, identified by the serial number passed in through
 * launchActivity. A tap on the find text calls getSearchDevice. It sends the token and sn through
 * the MineSmallUService API on an io thread, ties the call to the activity lifecycle and handles
 * the reply on the main thread. A result code of "0" shows a success toast, any other code shows
 * the server message, and a transport failure shows a fixed message asking the user to check the
 * network.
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
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.PromptDialog;
import com.teltevex.upartnerlearnparent.module.old.bean.SearchDeviceBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateWifiNameBean;
import com.teltevex.upartnerlearnparent.net.api.MineSmallUService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiSubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 远程找小μ设备功能
 */
public class FindMineSmallUActivity extends BaseActivity implements View.OnClickListener {
    ImageView backIv;
    ImageView onlineIv;
    TextView finDeviceTv;
    PromptDialog promptDialog;
    String sn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findminesmallu);
        setTitileColor(0);
        initView();
        // sn is read after initView. That is fine, because sn is used only when the find text is
        // tapped, which happens after onCreate returns.
        sn = getIntent().getStringExtra("sn");

    }

    /**
     * Puts the serial number under the "sn" key that onCreate reads. Starting this screen without
     * that extra leaves sn null.
     */
    public static void launchActivity(Activity activity, String sn) {
        Intent intent = new Intent(activity, FindMineSmallUActivity.class);
        intent.putExtra("sn", sn);
        activity.startActivity(intent);

    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        onlineIv = (ImageView) findViewById(R.id.online_iv);
        finDeviceTv = (TextView) findViewById(R.id.find_device_tv);
        backIv.setOnClickListener(this);
        finDeviceTv.setOnClickListener(this);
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
     * 远程找小μ设备接口
     */

    private void getSearchDevice() {
        // Logs the serial number that this request sends.
        AppLog.e("SN  " + sn);


        // subscribeOn runs the request on an io thread, and observeOn brings the callbacks back to
        // the main thread so the toasts can be shown. bindToLifecycle ends the subscription at the
        // matching lifecycle event, so callbacks stop once the screen goes away.
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class).
                getSearchDevice(UsiApplication.getUisapplication().getToken(), sn).
                subscribeOn(Schedulers.io()).
                compose(this.<SearchDeviceBean>bindToLifecycle()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ApiSubscriberCallBack<SearchDeviceBean>() {

                    @Override
                    public void onSuccess(SearchDeviceBean model) {
                        // Code "0" means the server accepted the search. Any other code shows the
                        // server message after a leading space.
                        if ("0".equals(model.getResult().getCode())) {
                            ToastUtils.showToast("远程找小μ设备成功！！！");
                        } else {
                            ToastUtils.showToast(" " + model.getResult().getMsg());
                        }
                    }

                    // Transport failures show a toast to the user.
                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showToast("远程找小μ设备失败，请检查网络");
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
        // Each tap on the find text sends a new search request straight away. Nothing here waits
        // for an earlier one to finish.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.find_device_tv:
                getSearchDevice();
                break;
        }
    }
}
