/*
 * Screen that sends a remote restart request for one device, identified by a serial number carried
 * in the launching intent. launchActivity stores the serial under the "sn" extra, and onCreate
 * reads it back after the views are built. Tapping the restart text calls getRestart. getRestart
 * runs the service call on an IO thread, composes it with the activity's bindToLifecycle
 * transformer and reports the result code in a toast on the main thread. getUpdateWifiName follows
 * the same request pattern, using the stored token and student id.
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
import com.teltevex.upartnerlearnparent.module.old.bean.RestartBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateWifiNameBean;
import com.teltevex.upartnerlearnparent.net.api.MineSmallUService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiSubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RestartMineSmallUActivity extends BaseActivity implements View.OnClickListener {

    ImageView backIv;
    ImageView onlineIv;
    TextView restartContentTv;
    TextView restartDeviceTv;
    /**
     * Device serial from the "sn" extra; null if the activity was started without it, and passed
     * to the restart call as is.
     */
    String sn;
    /**
     * Set up in initView with a single button whose click only dismisses the dialog.
     */
    PromptDialog promptDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restart_minesmallu);
        setTitileColor(0);
        initView();
        // Reading sn after initView is fine because click handlers run only after onCreate
        // returns, so getRestart always sees the value.
        sn = getIntent().getStringExtra("sn");
    }

    @Override
    public void setTitileColor(int color) {
        // Delegates title styling to the application object; onCreate passes 0.
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        onlineIv = (ImageView) findViewById(R.id.online_iv);
        restartContentTv = (TextView) findViewById(R.id.restart_content_tv);
        restartDeviceTv = (TextView) findViewById(R.id.restart_device_tv);
        backIv.setOnClickListener(this);
        restartDeviceTv.setOnClickListener(this);
        promptDialog = new PromptDialog(this);
        promptDialog.showOnlyButton(true);
        promptDialog.setOnRemindDialogClickListener(new PromptDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean remindCheck) {
                promptDialog.dismiss();
            }
        });
    }


    /**
     * Starts this screen with the serial under the same "sn" key that onCreate reads, so the two
     * must stay in step.
     */
    public static void launchActivity(Activity activity, String sn) {
        Intent intent = new Intent(activity, RestartMineSmallUActivity.class);
        intent.putExtra("sn",sn);
        activity.startActivity(intent);
    }

    /**
     * Sends the stored token and serial; subscribeOn(io) keeps the network off the UI thread, and
     * observeOn(mainThread) lets the callbacks show toasts.
     */
    private void getRestart() {
        MineSmallUService mineSmallUService = ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class);
        String toke = UsiApplication.getUisapplication().getToken();
        mineSmallUService.getRestart(toke,sn)
                .subscribeOn(Schedulers.io())
                .compose(this.<RestartBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<RestartBean>() {
                    @Override
                    public void onSuccess(RestartBean restartBean) {
                        // A result code of "0" means success; comparing from the constant side
                        // treats a null code as a failure instead of throwing.
                        if("0".equals(restartBean.getResult().getCode())){
                            ToastUtils.showToast("远程重启小μ设备成功！！！");
                        }else{
                            // Any other code shows the server's own message, prefixed with a
                            // space.
                            ToastUtils.showToast(" "+restartBean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Network or parse failures are logged and reported to the user.
                        AppLog.e("  "+e.toString());
                        ToastUtils.showToast("远程重启小μ设备失败");
                    }
                });
    }

    /**
     *
     * 更新wifi
     */
    private void getUpdateWifiName(String ssdi) {
        // Sends the ssid given by the caller, together with the stored token and student id.
        MineSmallUService mineSmallUService = ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class);
        String toke = UsiApplication.getUisapplication().getToken();
        String studentId=UsiApplication.getUisapplication().getStudentId();
        mineSmallUService.getUpdateWifiName(toke,studentId,ssdi)
                .subscribeOn(Schedulers.io())
                .compose(this.<UpdateWifiNameBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<UpdateWifiNameBean>() {
                    @Override
                    public void onSuccess(UpdateWifiNameBean updateWifiNameBean) {
                        // Only a non-"0" code gives feedback, and the toast shows the code itself;
                        // success gives no message.
                        if(!"0".equals(updateWifiNameBean.getResult().getCode())){
                            ToastUtils.showToast(updateWifiNameBean.getResult().getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only back_iv and restart_device_tv are registered with this listener, so other ids never
        // reach the switch.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.restart_device_tv:
               getRestart();
                break;
        }
    }
}
