/*
 * Shows the device number, WiFi name and online state of the device whose serial number arrives in
 * the "sn" extra. launchActivity is the entry point that writes that extra, and onCreate shows the
 * passed number at once. If that number is present, onCreate starts both requests. Each reply is
 * observed on the main thread and bound to the activity lifecycle with bindToLifecycle, so a reply
 * that arrives after the screen ends is not delivered. Errors from either request are only logged.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.module.old.bean.RokidParamsBean;
import com.teltevex.upartnerlearnparent.module.old.bean.RokidStatusBean;
import com.teltevex.upartnerlearnparent.net.api.MineSmallUService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiSubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设备参数查询：显示"sn"所指小μ设备的后台参数（设备号、WiFi）和在线状态。
 * The parameters and the online state are two separate requests, sent together when the screen
 * opens; each fills its own rows.
 */
public class DeviceParameterQuerySmallUActivity extends BaseActivity implements View.OnClickListener {

    ImageView backIv;
    TextView deviceSnTv;
    TextView wifiNameTv;
    TextView onlineStateTv;
    /**
     * Serial number from the intent. When it is null or empty, neither request is sent and every
     * row stays blank.
     */
    String sn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_parameter_query_smallu);
        setTitileColor(0);
        // The caller opens this screen without waiting for the device info, so sn may be null.
        sn = getIntent().getStringExtra("sn");
        // initView runs after sn is read because it writes sn into deviceSnTv.
        initView();
        if (TextUtils.isEmpty(sn)) {
            ToastUtils.showToast("未获取到设备号，请稍后再试");
        } else {
            getRokidParams();
            getRokidStatus();
        }
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        deviceSnTv = (TextView) findViewById(R.id.device_sn_tv);
        wifiNameTv = (TextView) findViewById(R.id.wifi_name_tv);
        onlineStateTv = (TextView) findViewById(R.id.online_state_tv);
        backIv.setOnClickListener(this);
        // Shows the passed number right away; a successful parameter reply can overwrite it.
        deviceSnTv.setText(TextUtils.isEmpty(sn) ? "" : sn);
    }

    /**
     * The "sn" key written here must match the key read in onCreate.
     */
    public static void launchActivity(Activity activity, String sn) {
        Intent intent = new Intent(activity, DeviceParameterQuerySmallUActivity.class);
        intent.putExtra("sn", sn);
        activity.startActivity(intent);
    }

    private void getRokidParams() {
        // The service comes from the shared ApiManager instance. Unlike the status call, this
        // request sends the session token along with sn.
        MineSmallUService mineSmallUService = ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class);
        String token = UsiApplication.getUisapplication().getToken();
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // brings the reply back to it because onSuccess changes views.
        mineSmallUService.getRokidParams(token, sn)
                .subscribeOn(Schedulers.io())
                .compose(this.<RokidParamsBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<RokidParamsBean>() {
                    @Override
                    public void onSuccess(RokidParamsBean rokidParamsBean) {
                        if ("0".equals(rokidParamsBean.getResult().getCode())) {
                            // A success without datas leaves every row as it was.
                            if (rokidParamsBean.getDatas() == null) {
                                return;
                            }
                            // The SN the server reports replaces the one passed in, which may be
                            // stale.
                            if (!TextUtils.isEmpty(rokidParamsBean.getDatas().getSN())) {
                                deviceSnTv.setText(rokidParamsBean.getDatas().getSN());
                            }
                            // The WiFi name is set even when it is null or empty, which blanks the
                            // row.
                            wifiNameTv.setText(rokidParamsBean.getDatas().getWIFIName());
                        } else {
                            ToastUtils.showToast(" " + rokidParamsBean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only logged; the rows keep what they showed.
                        AppLog.e("  " + e.toString());
                    }
                });
    }

    /**
     * Code "0" means online and "100006" offline, as on the device page.
     */
    private void getRokidStatus() {
        // Sends only sn, with the same threading and lifecycle binding as the parameter request.
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class).getRokidStatus(sn)
                .subscribeOn(Schedulers.io())
                .compose(this.<RokidStatusBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<RokidStatusBean>() {
                    @Override
                    public void onSuccess(RokidStatusBean model) {
                        if ("0".equals(model.getResult().getCode())) {
                            onlineStateTv.setText("已连接");
                            // The selected state is set together with the text, so the view's
                            // state and its label match.
                            onlineStateTv.setSelected(true);
                        } else if ("100006".equals(model.getResult().getCode())) {
                            onlineStateTv.setText("未连接");
                            onlineStateTv.setSelected(false);
                        } else {
                            // Any other code keeps the previous status text and shows the server
                            // message instead.
                            ToastUtils.showToast(" " + model.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AppLog.e("  " + e.toString());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
