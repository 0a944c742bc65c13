package com.teltevex.upartnerlearnparent.module.old.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.module.old.bean.MineSmallUBindingBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.AchieveSNDialog;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.widget.InputSNDialog;
import com.teltevex.upartnerlearnparent.net.api.MineSmallUService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiSubscriberCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 绑定小u设备
 */

public class MineSmallUBindingActivity extends BaseActivity implements View.OnClickListener, AchieveSNDialog.OnRemindDialogClickListener, InputSNDialog.OnRemindDialogClickListener {
    ImageView backIv;
    TextView achieveSnTv, inputSnTv;
    LinearLayout achieveSnLay, inputSnLay;
    AchieveSNDialog achieveSNDialog;
    InputSNDialog inputSNDialog;
    String sn;
    int tapy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minesmallu_binding);
        setTitileColor(Color.TRANSPARENT);
        // The value defaults to -1 when the caller does not pass "tapy".
        tapy = getIntent().getIntExtra("tapy", -1);
        initView();
        // This registration lets the "Binding" post close this screen. It is undone in onDestroy.
        EventBus.getDefault().register(this);

        AppLog.e("  " + UsiApplication.getUisapplication().getStudentId() + "    " + UsiApplication.getUisapplication().getSchoolId());
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void initView() {
        backIv = findViewById(R.id.back_iv);
        achieveSnTv = findViewById(R.id.achieve_sn_tv);
        inputSnTv = findViewById(R.id.input_sn_tv);
        achieveSnLay = findViewById(R.id.achieve_sn_lay);
        inputSnLay = findViewById(R.id.input_sn_lay);
        backIv.setOnClickListener(this);
        achieveSnLay.setOnClickListener(this);
        inputSnLay.setOnClickListener(this);
        achieveSNDialog = new AchieveSNDialog(this);
        achieveSNDialog.showOnlyButton(true);
        inputSNDialog = new InputSNDialog(this);
        inputSNDialog.showAllButton();
        achieveSNDialog.setOnRemindDialogClickListener(this);
        inputSNDialog.setOnRemindDialogClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 绑定小u结束界面
     *
     * @param a
     */
    public static void launchActivity(Activity a, int tapy) {
        Intent i = new Intent(a, MineSmallUBindingActivity.class);
        i.putExtra("tapy", tapy);
        a.startActivity(i);
    }

    /**
     * Any post tagged "Binding" finishes this activity, whatever its payload.
     */
    @Subscriber(tag = "Binding")
    private void updateUserWithTag(String event) {
        finish();
    }


    private void getBinding(String sn) {
        UsiApplication usiApplication = UsiApplication.getUisapplication();
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class).getBinding(usiApplication.getToken(), sn, usiApplication.getStudentId(), usiApplication.getSchoolId()).subscribeOn(Schedulers.io()).compose(this.<MineSmallUBindingBean>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriberCallBack<MineSmallUBindingBean>() {

            @Override
            public void onSuccess(MineSmallUBindingBean mineSmallUBindingBean) {
                // Putting the "0" constant first means a null result code is treated as failure
                // and shows the message, instead of throwing.
                if ("0".equals(mineSmallUBindingBean.getResult().getCode())) {
                    ToastUtils.showToast("绑定小μ设备成功！！！");
                    // The screen closes only after a successful bind. On failure it stays open so
                    // the SN can be entered again.
                    finish();
                } else {
                    ToastUtils.showToast(" " + mineSmallUBindingBean.getResult().getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showToast("绑定小μ设备失败，请检查网络后重试");

            }
        });
    }

    private void showConnectNetworkDialog() {
        final Dialog progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        progressDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View contentView = View.inflate(this, R.layout.wifi_connect_progress_dialog_layout, null);
        progressDialog.setContentView(contentView);
        // The dialog cannot be cancelled by the user. It closes only when the 10 second timer
        // fires.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The timer result is moved to the main thread because cancel and the follow-up call touch
        // the UI.
        Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                progressDialog.cancel();
                getDeviceList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.achieve_sn_lay:
                BTStartActivity.launchActivity(MineSmallUBindingActivity.this, true,true);
                break;
            case R.id.input_sn_lay:
                inputSNDialog.show();
                break;
        }

    }

    /**
     * This is the one-argument callback from the SN-fetch dialog, and it does nothing here.
     */
    @Override
    public void remindDialogClick(boolean determine) {

    }

    @Override
    public void remindDialogClick(boolean determine, String inputSN) {
        // Binding is requested only when the user confirms. Cancelling the input dialog sends
        // nothing.
        if (determine) {
            getBinding(inputSN);
        }
    }

    private void getDeviceList() {

    }
}
