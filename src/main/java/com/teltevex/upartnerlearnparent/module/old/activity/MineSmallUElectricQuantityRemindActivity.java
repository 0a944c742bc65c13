/*
 * Shows and toggles the low-battery reminder of the device whose sn came in the intent. onCreate
 * binds the views and draws the off state, then getWitchState asks the server for the stored
 * status. A tap on the switch calls getUpdateWitchState with the opposite of isOpen. Both requests
 * run on the io scheduler, are bound to the activity lifecycle and are observed on the main
 * thread, so their callbacks can touch views. isOpen and isRequesting are the shared state:
 * isRequesting is cleared in every callback, and isOpen changes only on a "0" reply.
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
import com.teltevex.upartnerlearnparent.module.old.bean.SetLowBatteryAlarmCloseBean;
import com.teltevex.upartnerlearnparent.module.old.bean.SetLowBatteryAlarmOpenBean;
import com.teltevex.upartnerlearnparent.net.api.MineSmallUService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiSubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 电量提醒：查询并开启/关闭"sn"所指小μ设备的低电量提醒。
 * The switch only changes after the server accepts the new state, so it always shows what the
 * server holds.
 */
public class MineSmallUElectricQuantityRemindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Status values sent to and read from the server: "1" on, "0" off.
     */
    private static final String STATUS_OPEN = "1";
    /**
     * Only sent to the server. When a status is read back, anything other than STATUS_OPEN counts
     * as off.
     */
    private static final String STATUS_CLOSE = "0";

    ImageView backIv;
    TextView remindStateTv;
    TextView remindSwitchTv;
    /**
     * Read from the "sn" extra in onCreate and sent with both the query and the update.
     */
    String sn;
    /**
     * The state last confirmed by the server. It stays false until the query answers.
     */
    boolean isOpen;
    /**
     * Blocks the switch until the first query has answered and while a change is being sent.
     */
    boolean isRequesting = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minesmallu_electric_quantity_remind);
        setTitileColor(0);
        sn = getIntent().getStringExtra("sn");
        initView();
        // Called after initView because the reply calls showState, which needs the bound text
        // views.
        getWitchState();
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        remindStateTv = (TextView) findViewById(R.id.remind_state_tv);
        remindSwitchTv = (TextView) findViewById(R.id.remind_switch_tv);
        backIv.setOnClickListener(this);
        remindSwitchTv.setOnClickListener(this);
        // isOpen is still false here, so the screen shows the off state until the query answers.
        showState();
    }

    /**
     * The "sn" key written here must match the key read in onCreate.
     */
    public static void launchActivity(Activity activity, String sn) {
        Intent intent = new Intent(activity, MineSmallUElectricQuantityRemindActivity.class);
        intent.putExtra("sn", sn);
        activity.startActivity(intent);
    }

    /**
     * All three view states come from isOpen alone. With isOpen true, the state text reads on, the
     * switch offers to close and it is selected.
     */
    private void showState() {
        remindStateTv.setText(isOpen ? "低电量提醒已开启" : "低电量提醒已关闭");
        remindSwitchTv.setText(isOpen ? "关闭提醒" : "开启提醒");
        remindSwitchTv.setSelected(isOpen);
    }

    /**
     * 查询低电量提醒状态
     */
    private void getWitchState() {
        MineSmallUService mineSmallUService = ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class);
        String token = UsiApplication.getUisapplication().getToken();
        mineSmallUService.getWitchState(token, sn)
                .subscribeOn(Schedulers.io())
                .compose(this.<SetLowBatteryAlarmCloseBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<SetLowBatteryAlarmCloseBean>() {
                    @Override
                    public void onSuccess(SetLowBatteryAlarmCloseBean bean) {
                        // Cleared before the code is checked, so an error reply still unlocks the
                        // switch. isOpen then stays at its last value.
                        isRequesting = false;
                        if ("0".equals(bean.getResult().getCode())) {
                            // A "0" reply without data keeps isOpen as it was but still redraws.
                            if (bean.getDatas() != null) {
                                isOpen = STATUS_OPEN.equals(bean.getDatas().getStatus());
                            }
                            showState();
                        } else {
                            ToastUtils.showToast(" " + bean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed query only logs. The switch unlocks and the screen keeps
                        // showing off.
                        isRequesting = false;
                        AppLog.e("  " + e.toString());
                    }
                });
    }

    /**
     * 设置低电量提醒状态
     *
     * @param open true 开启，false 关闭
     */
    private void getUpdateWitchState(final boolean open) {
        // Set before the request so that taps in onClick are ignored until a callback clears it.
        isRequesting = true;
        MineSmallUService mineSmallUService = ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class);
        String token = UsiApplication.getUisapplication().getToken();
        // The status goes as text: open true sends "1", false sends "0".
        mineSmallUService.getUpdateWitchState(token, sn, open ? STATUS_OPEN : STATUS_CLOSE)
                .subscribeOn(Schedulers.io())
                .compose(this.<SetLowBatteryAlarmOpenBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<SetLowBatteryAlarmOpenBean>() {
                    @Override
                    public void onSuccess(SetLowBatteryAlarmOpenBean bean) {
                        isRequesting = false;
                        if ("0".equals(bean.getResult().getCode())) {
                            // open is final so this callback sees the value that was requested.
                            // isOpen is updated only after the server accepts it.
                            isOpen = open;
                            showState();
                            ToastUtils.showToast(open ? "低电量提醒已开启" : "低电量提醒已关闭");
                        } else {
                            // A rejected change leaves isOpen and the views as they were, so the
                            // screen still matches the server.
                            ToastUtils.showToast(" " + bean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        isRequesting = false;
                        AppLog.e("  " + e.toString());
                        ToastUtils.showToast("设置低电量提醒失败，请检查网络后重试");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.remind_switch_tv:
                // A tap while a request is out is ignored, so two changes never race.
                if (!isRequesting) {
                    // Asks for the opposite of the confirmed state. For example, with isOpen
                    // false, getUpdateWitchState(true) sends "1".
                    getUpdateWitchState(!isOpen);
                }
                break;
        }
    }
}
