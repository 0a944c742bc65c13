/*
 * Shows the serial number and current version of the device whose sn came in the intent. onCreate
 * reads sn, creates the progress dialog and binds the views, then calls getDeviceVersionInfo once.
 * That request runs on the io scheduler, is bound to the activity lifecycle and is observed on the
 * main thread. Both callbacks close the dialog, and only a "0" reply with data changes versionTv.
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
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.module.old.bean.DeviceVersionInfoBean;
import com.teltevex.upartnerlearnparent.net.api.MineSmallUService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiSubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本查询：查询"sn"所指小μ设备当前的版本信息，打开页面时请求一次。
 */
public class MineSmallUVersionQueryActivity extends BaseActivity implements View.OnClickListener {

    ImageView backIv;
    TextView deviceSnTv;
    TextView versionTv;
    String sn;
    /**
     * Created in onCreate before getDeviceVersionInfo, which shows it once it has a sn.
     */
    private MProgressDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minesmallu_version_query);
        setTitileColor(0);
        // The caller opens this screen without waiting for the device info, so sn may be null.
        sn = getIntent().getStringExtra("sn");
        // Must exist before initView and getDeviceVersionInfo, since the request path calls show
        // and dissDialog on it.
        mDialog = MProgressDialog.show(this);
        initView();
        getDeviceVersionInfo();
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        deviceSnTv = (TextView) findViewById(R.id.device_sn_tv);
        versionTv = (TextView) findViewById(R.id.version_tv);
        backIv.setOnClickListener(this);
        // The TextUtils check keeps a missing sn from being printed as "null" after the label. The
        // label is then followed by nothing.
        deviceSnTv.setText("设备号：" + (TextUtils.isEmpty(sn) ? "" : sn));
    }

    /**
     * The "sn" key written here must match the key read in onCreate.
     */
    public static void launchActivity(Activity activity, String sn) {
        Intent intent = new Intent(activity, MineSmallUVersionQueryActivity.class);
        intent.putExtra("sn", sn);
        activity.startActivity(intent);
    }

    private void getDeviceVersionInfo() {
        // Without an SN there is no device to ask, so no request is sent.
        if (TextUtils.isEmpty(sn)) {
            ToastUtils.showToast("未获取到设备号，请稍后再试");
            return;
        }
        // Shown only once the sn check has passed and a request is really about to go out.
        mDialog.show();
        MineSmallUService mineSmallUService = ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class);
        String token = UsiApplication.getUisapplication().getToken();
        // The reply is observed on the main thread so the callbacks below can write to versionTv.
        mineSmallUService.getDeviceVersionInfo(token, sn)
                .subscribeOn(Schedulers.io())
                .compose(this.<DeviceVersionInfoBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<DeviceVersionInfoBean>() {
                    @Override
                    public void onSuccess(DeviceVersionInfoBean deviceVersionInfoBean) {
                        // Dismissed first, so the dialog closes on a rejected code as well as on
                        // success.
                        dissDialog();
                        if ("0".equals(deviceVersionInfoBean.getResult().getCode())) {
                            // A reply without data keeps the placeholder text of the layout.
                            if (deviceVersionInfoBean.getDatas() != null) {
                                versionTv.setText(deviceVersionInfoBean.getDatas().getVersion());
                            }
                        } else {
                            ToastUtils.showToast(" " + deviceVersionInfoBean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request is only logged. versionTv keeps its layout text and no
                        // toast appears.
                        dissDialog();
                        AppLog.e("  " + e.toString());
                    }
                });
    }

    /**
     * The isShowing check makes the call harmless if the dialog is already closed.
     */
    private void dissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon is the only view given this listener.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
