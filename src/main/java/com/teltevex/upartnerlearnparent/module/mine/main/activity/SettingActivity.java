/*
 * Shows the settings screen: it reads stored preferences from SpUtils to set the eye-care and
 * reminder switches, writes changes back when the user toggles them, and lets the user pick a
 * reminder interval, change phone number, unbind, or log out. The activity registers itself with
 * the AppRunEntity singleton in onCreate so changeTime can refresh the continuous-use minutes
 * label, and unregisters in onDestroy. Each settings change also reports an event through
 * BuriedPointDataManager. Logout calls the logOut API off the main thread, handles the result on
 * the main thread, then calls AppUtils.loginOut and finishes on both success and failure, clearing
 * SpUtils only on success.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.AppRunEntity;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.SpUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;
import com.zzq.cameraandpicker.SelectDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity implements AppRunEntity.OnAppRunListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.change_phone_number_rl)
    RelativeLayout changePhoneNumberRl;
    @BindView(R.id.unbinding_rl)
    RelativeLayout unbindingRl;
    @BindView(R.id.eyecare_sw)
    Switch eyecareSw;
    @BindView(R.id.eyecare_rl)
    RelativeLayout eyecareRl;
    @BindView(R.id.remind_timer_sw)
    Switch remindTimerSw;
    @BindView(R.id.start_timer_rl)
    RelativeLayout startTimerRl;
    @BindView(R.id.time_tv)
    TextViewFZLT_JT timeTv;
    @BindView(R.id.grade_icon_iv)
    ImageView gradeIconIv;
    @BindView(R.id.remind_timer_rl)
    RelativeLayout remindTimerRl;
    @BindView(R.id.log_out_ll)
    LinearLayout logOutLl;
    @BindView(R.id.start_timer_minute)
    TextViewFZLT_JT startMinuteTv;
    /**
     * Created in initView, shown while the logout request runs, dismissed in both of its callbacks
     * and cancelled in onDestroy; every use checks for null first.
     */
    private MProgressDialog mProgressDialog;
    /**
     * Options for the interval dialog, filled by initTimer; the dialog position indexes straight
     * into this list, and solveTimeList parses each entry as a number followed by the minute
     * suffix, so entries must keep that form.
     */
    List<String> timeList = new ArrayList<>();


    /**
     * Starts the screen with an explicit intent and no extras.
     */
    public static void launchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Makes this activity the AppRunEntity listener so changeTime receives usage-time updates;
        // onDestroy clears it again.
        AppRunEntity.instance().setOnAppRunTimeListener(this);
        // Bind must follow setContentView because it looks views up in the inflated layout, and
        // initView runs last because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored seconds are integer-divided into whole minutes, e.g. 150 seconds shows 2; the
        // label is refreshed on every resume, including returns from other screens.
        String time = "(已连续使用" + SpUtils.getinstance(this).getRemindSecond() / 60 + "分钟" + ")";
        startMinuteTv.setText(time);
    }

    private void initView() {
        titleView.setLeftToBack(this);
        mProgressDialog = MProgressDialog.show(this);

        // Initial switch states are set before the listeners below are attached, so these
        // setChecked calls neither fire them nor report events. Reader mode code 0x01 means
        // eye-care on; any other stored value shows the switch off.
        if (SpUtils.getinstance(this).getReaderModeCode() == 0x01) {
            eyecareSw.setChecked(true);
        } else {
            eyecareSw.setChecked(false);
        }

        // The interval label is visible only while the reminder is on.
        if (SpUtils.getinstance(this).getRemindIsOpen()) {
            remindTimerSw.setChecked(true);
            timeTv.setVisibility(View.VISIBLE);

        } else {
            remindTimerSw.setChecked(false);
            timeTv.setVisibility(View.GONE);
        }
        // The stored interval gets the minute suffix, e.g. 30 becomes "30分钟", the same format as
        // the timeList entries.
        String interval = SpUtils.getinstance(this).getRemindInterval() + "分钟";
        timeTv.setText(interval);
        //电子书护眼模式
        eyecareSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Turning on calls changeToNight, stores 0x01, then reports the event with
                    // value "1".
                    changeToNight();
                    SpUtils.getinstance(SettingActivity.this).setReaderModeCode(0x01);
                    BuriedPointDataManager.getInstance().setParam(
                            "护眼模式",
                            4,
                            210009,
                            SettingActivity.class.getSimpleName(),
                            SettingActivity.class.getSimpleName(),
                            "1",
                            "",
                            "",
                            "",
                            "");
                } else {
                    // Turning off reports value "0" first, then calls changeToDay and stores 0x00.
                    BuriedPointDataManager.getInstance().setParam(
                            "护眼模式",
                            4,
                            210009,
                            SettingActivity.class.getSimpleName(),
                            SettingActivity.class.getSimpleName(),
                            "0",
                            "",
                            "",
                            "",
                            "");
                    changeToDay();
                    SpUtils.getinstance(SettingActivity.this).setReaderModeCode(0x00);
                }
            }
        });
        //启动提醒定时器
        remindTimerSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The on branch reports "1" with a fixed "30" in the following field, while
                    // the off branch reports "0" and "0", whatever interval is stored.
                    AppRunEntity.instance().setRemindIsOpen(true);
                    BuriedPointDataManager.getInstance().setParam(
                            "定时提醒",
                            4,
                            210010,
                            SettingActivity.class.getSimpleName(),
                            SettingActivity.class.getSimpleName(),
                            "1",
                            "30",
                            "",
                            "",
                            "");
                } else {
                    AppRunEntity.instance().setRemindIsOpen(false);
                    BuriedPointDataManager.getInstance().setParam(
                            "定时提醒",
                            4,
                            210010,
                            SettingActivity.class.getSimpleName(),
                            SettingActivity.class.getSimpleName(),
                            "0",
                            "0",
                            "",
                            "",
                            "");
                }
                // Any toggle resets the continuous-use label to 0 minutes and shows the interval
                // label only while the switch is on.
                startMinuteTv.setText("(已连续使用0分钟)");
                timeTv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // initTimer appends to timeList, so calling it a second time would duplicate every option.
        initTimer();
    }

    private void initTimer() {
        timeList.add("15分钟");
        timeList.add("30分钟");
        timeList.add("45分钟");
        timeList.add("60分钟");
    }

    /**
     * One handler serves four rows; each id listed here has to match a case in the switch below.
     */
    @OnClick({R.id.change_phone_number_rl,
            R.id.unbinding_rl,
            R.id.log_out_ll,
            R.id.remind_timer_rl})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.change_phone_number_rl:
                EditPhoneNumberActivity.launchActivity(this);
                break;
            case R.id.unbinding_rl:
                UnboundActivity.launchActivity(this);
                break;
            case R.id.log_out_ll:
                // Logout goes through a one-item dialog; tapping that item calls logOutNetwork.
                List<String> logOutList = new ArrayList<String>();
                logOutList.add("退出");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        logOutNetwork();
                    }
                }, logOutList);
                break;
            case R.id.remind_timer_rl:
                solveTimeList();
                break;
        }
    }

    /**
     * 决定时间选择列表
     */
    private void solveTimeList() {
        showTimerDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Parses the minutes from the chosen label: for "45分钟", indexOf returns 2,
                // substring(0, 2) is "45", and 45 is stored as the interval.
                String time = timeList.get(position);
                timeTv.setText(time);
                int ver_StartFlag = time.indexOf("分钟");
                int timer = Integer.parseInt(time.substring(0, ver_StartFlag));
                SpUtils.getinstance(SettingActivity.this).setRemindInterval(timer);
                // Choosing an interval also turns the reminder on. If the switch was off,
                // setChecked fires its listener, which calls setRemindIsOpen(true) and reports an
                // event with "30", before this method reports the chosen value.
                remindTimerSw.setChecked(true);
                startMinuteTv.setText("(已连续使用0分钟)");
                AppRunEntity.instance().setRemindIsOpen(true);
                BuriedPointDataManager.getInstance().setParam(
                        "定时提醒",
                        4,
                        210010,
                        SettingActivity.class.getSimpleName(),
                        SettingActivity.class.getSimpleName(),
                        "1",
                        "" + timer,
                        "",
                        "",
                        "");
            }
        }, timeList);
    }

    /**
     * Builds a SelectDialog in the transparent frame style and shows it only while the activity
     * isn't finishing, so no dialog opens on a closing window; showDialog below does the same.
     */
    private SelectDialog showTimerDialog(SelectDialog.SelectDialogListener
                                                 selectDialogListener, List<String> list) {
        SelectDialog selectDialog = new SelectDialog(SettingActivity.this,
                R.style.transparentFrameWindowStyle,
                selectDialogListener,
                list);
        if (!SettingActivity.this.isFinishing()) {
            selectDialog.show();
        }
        return selectDialog;
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener
                                            selectDialogListener, List<String> list) {
        SelectDialog selectDialog = new SelectDialog(SettingActivity.this,
                R.style.transparentFrameWindowStyle,
                selectDialogListener,
                list);
        if (!SettingActivity.this.isFinishing()) {
            selectDialog.show();
        }
        return selectDialog;
    }

    /**
     * Shows progress, runs logOut on the IO scheduler, and delivers the result on the main thread;
     * compose(bindToLifecycle()) ties the subscription to this activity's lifecycle.
     */
    private void logOutNetwork() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .logOut()
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean result) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        BuriedPointDataManager.getInstance().setParam(
                                "退出登录",
                                4,
                                210011,
                                SettingActivity.class.getSimpleName(),
                                SettingActivity.class.getSimpleName(),
                                "", "", "", "", "");
                        // On success, local state is reset in this order: AppUtils.loginOut, then
                        // SpUtils is cleared, then the screen closes.
                        AppUtils.loginOut();
                        SpUtils.getinstance(SettingActivity.this).clearSp();
                        finish();
                    }

                    @Override
                    public void onFailure(ResultBean errorResult) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // On failure the server message is shown, yet the user is still logged out
                        // locally and the screen closes; stored preferences stay in place here.
                        ToastUtils.showLongToast(errorResult.getMsg());
                        AppUtils.loginOut();
                        finish();
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's listener so it stops holding and calling this destroyed activity.
        AppRunEntity.instance().setOnAppRunTimeListener(null);
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Required by OnAppRunListener; this screen ignores this callback and finshRemind.
     */
    @Override
    public void setTitileColor(int isRun) {

    }

    @Override
    public void finshRemind() {

    }

    @Override
    public void changeTime(int time) {
        // Same seconds-to-minutes conversion as onResume, e.g. 119 seconds shows 1 minute.
        String s = "(已连续使用" + time / 60 + "分钟" + ")";
        startMinuteTv.setText(s);
    }
}
