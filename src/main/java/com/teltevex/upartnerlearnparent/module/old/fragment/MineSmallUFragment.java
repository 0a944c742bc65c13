/*
 * Shows the student's small U device page and routes its buttons to device screens. On each resume
 * it fills the name labels, then chains requests whose callbacks run on the main thread.
 * getIfBinding picks the unbound or bound layout, getRokidInfo fills the labels and stores sn, and
 * getRokidStatus marks the device connected. Five buttons set jumpActivity to 1–5 and call
 * getRokidStatus, whose success handler opens the chosen screen only when the response carries
 * data. The fields sn and jumpActivity are the state shared between these callbacks and onClick.
 */
package com.teltevex.upartnerlearnparent.module.old.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.PromptDialog;
import com.teltevex.upartnerlearnparent.module.old.activity.BTStartActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.DeviceParameterQuerySmallUActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.FactoryResetSmallUActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.FindMineSmallUActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.MineSmallUBindingActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.MineSmallUElectricQuantityRemindActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.MineSmallUVersionQueryActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.RestartMineSmallUActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.ShutDownSmallUActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.WakeUpSmallUActivity;
import com.teltevex.upartnerlearnparent.module.old.bean.GetIfBindingBean;
import com.teltevex.upartnerlearnparent.module.old.bean.RokidInfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.RokidStatusBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateWifiNameBean;
import com.teltevex.upartnerlearnparent.net.api.MineSmallUService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiSubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The fragment itself is the listener for the eleven image buttons registered in initEvent, and
 * onClick dispatches on view id.
 */
public class MineSmallUFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Attaches no arguments. The fragment takes all its data from the application object and its
     * own requests.
     */
    public static MineSmallUFragment newInstance() {
        MineSmallUFragment fragment = new MineSmallUFragment();

        return fragment;
    }

    private TextView mUserIconIv;
    private TextView mUserNameAndStudentNoTv;
    private TextView mDeviceSnTv;
    private LinearLayout mNotBoundLayoutll;
    private ImageView mNotBoundDeviceDeployNetworkIv;
    private ImageView mNotBoundBoundDeviceIv;
    private RelativeLayout mAlreadyBoundLayoutRl;
    private TextView mWhetherConnectionTv;
    private TextView mWifiNameTv;
    private ImageView mDeviceDeployNetworkIv;
    private ImageView mFactoryResetIv;
    private ImageView mDeviceBatteryIv;
    private ImageView mWakeUpTheWordIv;
    private ImageView mRemoteRestartIv;
    private ImageView mTheRemoteSwitchIv;
    private ImageView mRemoteSearchEquipmentIv;
    private ImageView mVersionOfTheQueryIv;
    private ImageView mDeviceParameterQueryIv;
    /**
     * Set up in initView to show only a button, whose click just dismisses the dialog.
     */
    PromptDialog promptDialog;


    /**
     * Binds every view before calling initEvent, because initEvent sets listeners on these fields
     * and would hit null if it ran earlier.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mUserIconIv = (TextView) rootView.findViewById(R.id.user_icon_iv);
        mUserNameAndStudentNoTv = (TextView) rootView.findViewById(R.id.user_name_and_student_no_tv);
        mDeviceSnTv = (TextView) rootView.findViewById(R.id.device_sn_tv);
        mNotBoundLayoutll = (LinearLayout) rootView.findViewById(R.id.not_bound_layout_ll);
        mNotBoundDeviceDeployNetworkIv = (ImageView) rootView.findViewById(R.id.not_bound_device_deploy_network_iv);
        mNotBoundBoundDeviceIv = (ImageView) rootView.findViewById(R.id.not_bound_bound_device_iv);
        mAlreadyBoundLayoutRl = (RelativeLayout) rootView.findViewById(R.id.already_bound_layout_rl);
        mWhetherConnectionTv = (TextView) rootView.findViewById(R.id.whether_connection_tv);
        mWifiNameTv = (TextView) rootView.findViewById(R.id.wifi_name_tv);
        // Starts hidden. It becomes visible only when getRokidStatus returns a non-empty WiFi
        // name, so the text initDateStudent writes stays unseen until then.
        mWifiNameTv.setVisibility(View.GONE);
        mDeviceDeployNetworkIv = (ImageView) rootView.findViewById(R.id.device_deploy_network_iv);
        mFactoryResetIv = (ImageView) rootView.findViewById(R.id.factory_reset_iv);
        mDeviceBatteryIv = (ImageView) rootView.findViewById(R.id.device_battery_iv);
        mWakeUpTheWordIv = (ImageView) rootView.findViewById(R.id.wake_up_the_word_iv);
        mRemoteRestartIv = (ImageView) rootView.findViewById(R.id.remote_restart_iv);
        mTheRemoteSwitchIv = (ImageView) rootView.findViewById(R.id.the_remote_switch_iv);
        mRemoteSearchEquipmentIv = (ImageView) rootView.findViewById(R.id.remote_search_equipment_iv);
        mVersionOfTheQueryIv = (ImageView) rootView.findViewById(R.id.version_of_the_query_iv);
        mDeviceParameterQueryIv = (ImageView) rootView.findViewById(R.id.device_parameter_query_iv);
        initEvent();

        promptDialog = new PromptDialog(mActivity);
        promptDialog.showOnlyButton(true);
        promptDialog.setOnRemindDialogClickListener(new PromptDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean confirmChoice) {
                promptDialog.dismiss();
            }
        });

    }

    private void initEvent() {
        mNotBoundDeviceDeployNetworkIv.setOnClickListener(this);
        mNotBoundBoundDeviceIv.setOnClickListener(this);
        mDeviceDeployNetworkIv.setOnClickListener(this);
        mFactoryResetIv.setOnClickListener(this);
        mDeviceBatteryIv.setOnClickListener(this);
        mWakeUpTheWordIv.setOnClickListener(this);
        mRemoteRestartIv.setOnClickListener(this);
        mTheRemoteSwitchIv.setOnClickListener(this);
        mRemoteSearchEquipmentIv.setOnClickListener(this);
        mVersionOfTheQueryIv.setOnClickListener(this);
        mDeviceParameterQueryIv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_small_u;
    }

    @Override
    protected void initData() {


    }

    /**
     * Runs on every return to the page, so binding and connection state are fetched again each
     * time rather than kept from before.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The badge shows the whole name when it has fewer than three characters, otherwise the
        // last two. For "ABCD", length 4 gives substring(2), which is "CD". An empty name gives an
        // empty badge.
        if (UsiApplication.getUisapplication().getName().length() < 3) {
            mUserIconIv.setText(UsiApplication.getUisapplication().getName());
        } else {
            mUserIconIv.setText(UsiApplication.getUisapplication().getName().substring(UsiApplication.getUisapplication().getName().length() - 2));
        }
        // Written only when both the name and the student number are non-empty. Otherwise the
        // label keeps its earlier text.
        if (!TextUtils.isEmpty(UsiApplication.getUisapplication().getName()) && !TextUtils.isEmpty(UsiApplication.getUisapplication().getStudentNo())) {
            mUserNameAndStudentNoTv.setText(UsiApplication.getUisapplication().getName() + "|学生号：" + UsiApplication.getUisapplication().getStudentNo());
        }
        // Starts the chain getIfBinding → getRokidInfo → getRokidStatus. With jumpActivity at 0
        // the final status check only updates labels, but a value left by a click still awaiting
        // its reply is honoured.
        getIfBinding();
    }

    /**
     * The WiFi text set here is later replaced by the "Wifi:" form when getRokidStatus returns a
     * non-empty name.
     */
    private void initDateStudent(RokidInfoBean.DatasBean bean) {
        mDeviceSnTv.setText("设备号：" + bean.getSN());
        mWifiNameTv.setText("WIFI:" + bean.getWIFIName());
    }


    /**
     * Sends token, student id and the new name. Success code "0" does nothing.
     */
    private void getUpdateWifiName(String name) {
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class).
                getUpdateWifiName(UsiApplication.getUisapplication().getToken(), UsiApplication.getUisapplication().getStudentId(), name).
                subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                ApiSubscriberCallBack<UpdateWifiNameBean>() {
                    @Override
                    public void onSuccess(UpdateWifiNameBean model) {
                        if ("0".equals(model.getResult().getCode())) {
                        } else {
                            // Any other result toasts the code itself, not the message, and
                            // onFailure drops errors without logging.
                            ToastUtils.showToast(model.getResult().getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Like the other requests here, the call runs on the io scheduler and the callback on the main
     * thread, so callbacks may touch views directly. bindToLifecycle ties the subscription to the
     * fragment's lifecycle.
     */
    private void getIfBinding() {
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class).
                getIfBinding(UsiApplication.getUisapplication().getStudentId()).
                subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                ApiSubscriberCallBack<GetIfBindingBean>() {
                    @Override
                    public void onSuccess(GetIfBindingBean model) {
                        if ("0".equals(model.getResult().getCode())) {
                            // Missing datas or status returns early and leaves both layouts and
                            // the status field as the last check set them.
                            if (model.getDatas() == null || model.getDatas().getStatus() == null) {
                                return;
                            }
                            status = model.getDatas().getStatus();
                            // "2" is the only status treated as unbound. Any other non-null value,
                            // e.g. "1", shows the bound layout and fetches device info.
                            if ("2".equals(status)) {
                                mNotBoundLayoutll.setVisibility(View.VISIBLE);
                                mAlreadyBoundLayoutRl.setVisibility(View.GONE);
                            } else {
                                getRokidInfo();
                                mNotBoundLayoutll.setVisibility(View.GONE);
                                mAlreadyBoundLayoutRl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.showToast(model.getResult().getMsg() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AppLog.e(" " + e.toString());
                    }
                });
    }

    private void getRokidInfo() {
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class).
                getRokidInfo(UsiApplication.getUisapplication().getStudentId()).
                subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                ApiSubscriberCallBack<RokidInfoBean>() {
                    @Override
                    public void onSuccess(RokidInfoBean model) {
                        // On a non-"0" code the msg is toasted, and the + "" turns a null msg into
                        // the text "null" instead of throwing.
                        if ("0".equals(model.getResult().getCode())) {
                            if (model.getDatas() == null) {
                                return;
                            }
                            initDateStudent(model.getDatas());
                            // sn must be stored before getRokidStatus runs, because that method
                            // reads the field rather than taking a parameter.
                            sn = model.getDatas().getSN();
                            // The status check is chained only after info succeeds, so when the
                            // info call fails the connection label keeps its layout text.
                            getRokidStatus();
                            AppLog.e("  SN  " + sn);
                        } else {
                            ToastUtils.showToast(model.getResult().getMsg() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AppLog.e("  DDD " + " " + e.toString());
                    }
                });
    }

    /**
     * Sends whatever sn holds. When a button calls this before getRokidInfo has succeeded, sn is
     * still null.
     */
    private void getRokidStatus() {
        AppLog.e("  SN " + sn);
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class).
                getRokidStatus(sn).
                subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                ApiSubscriberCallBack<RokidStatusBean>() {
                    @Override
                    public void onSuccess(RokidStatusBean model) {
                        AppLog.e("  333 " + model.getResult().getCode());
                        if ("0".equals(model.getResult().getCode())) {
                            // Code "0" without datas counts as neither online nor offline: the
                            // labels stay as they were and the pending screen is dropped.
                            if (model.getDatas() == null) {
                                jumpActivity = 0;
                                return;
                            }
                            mWhetherConnectionTv.setText("已连接");
                            mWhetherConnectionTv.setSelected(true);
                            isOnLine = true;
                            // An empty WiFi name leaves the label as it was, either hidden or
                            // showing the previous name.
                            if (!TextUtils.isEmpty(model.getDatas().getWifiName())) {
                                mWifiNameTv.setVisibility(View.VISIBLE);
                                mWifiNameTv.setText("Wifi:" + model.getDatas().getWifiName());
                            }
                            // Opens the screen the user asked for in onClick, then clears
                            // jumpActivity so later status checks don't reopen it. The offline
                            // and error paths also clear jumpActivity, so a check that fails
                            // never opens the screen at a later check.
                            if (jumpActivity == 1) {
                                FactoryResetSmallUActivity.launchActivity(mActivity, sn);
                                jumpActivity = 0;
                            } else if (jumpActivity == 2) {
                                jumpActivity = 0;
                                MineSmallUElectricQuantityRemindActivity.launchActivity(mActivity, sn);
                            } else if (jumpActivity == 3) {
                                RestartMineSmallUActivity.launchActivity(mActivity, sn);
                                jumpActivity = 0;
                            } else if (jumpActivity == 4) {
                                ShutDownSmallUActivity.launchActivity(mActivity, sn);
                                jumpActivity = 0;
                            } else if (jumpActivity == 5) {
                                FindMineSmallUActivity.launchActivity(mActivity, sn);
                                jumpActivity = 0;
                            }
                        } else if ("100006".equals(model.getResult().getCode())) {
                            // Code "100006" takes this branch, and deselecting the label gives it
                            // its unselected look.
                            ToastUtils.showToast("您的设备处于离线状态，请连接WiFi后再进行设备操作!");
                            mWhetherConnectionTv.setText("未连接");
                            mWhetherConnectionTv.setSelected(false);
                            jumpActivity = 0;
                        } else {
                            // Any other code toasts its msg with a leading space.
                            ToastUtils.showToast(" " + model.getResult().getMsg());
                            jumpActivity = 0;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Network or parsing failures are only logged.
                        AppLog.e("  777 " + e.toString());
                        jumpActivity = 0;
                    }
                });
    }

    /**
     * SN value set by getRokidInfo and handed to every device screen. It is null until that
     * request first succeeds.
     */
    String sn;
    /**
     * Last binding status received by getIfBinding.
     */
    String status;
    /**
     * Set true when a status reply carries data.
     */
    boolean isOnLine;
    /**
     * 0 means no screen is waiting. The values 1 to 5 open FactoryResetSmallUActivity,
     * MineSmallUElectricQuantityRemindActivity, RestartMineSmallUActivity, ShutDownSmallUActivity
     * and FindMineSmallUActivity.
     */
    int jumpActivity;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.factory_reset_iv:
                // jumpActivity is assigned after the request here, yet the reply is posted to the
                // main thread and can only run after onClick returns, so it still sees 1.
                getRokidStatus();
                jumpActivity = 1;
                break;
            case R.id.not_bound_device_deploy_network_iv://配网判断，都跳到配网界面
            case R.id.device_deploy_network_iv://点击进入蓝牙：
                BTStartActivity.launchActivity(getActivity(), true, false);
                break;
            case R.id.device_battery_iv:
                // Each of these buttons sets the pending screen and then asks for status. If
                // several are tapped before a reply, the last tap's number wins, the first
                // successful reply opens that one screen, and later replies open nothing.
                jumpActivity = 2;
                getRokidStatus();
                break;
            case R.id.wake_up_the_word_iv:
                // Opens at once without a status check, as does the binding screen below.
                WakeUpSmallUActivity.launchActivity(mActivity);
                break;
            case R.id.not_bound_bound_device_iv:
                MineSmallUBindingActivity.launchActivity(mActivity, -1);
                break;
            case R.id.remote_restart_iv:
                jumpActivity = 3;
                getRokidStatus();
                break;
            case R.id.the_remote_switch_iv:
                jumpActivity = 4;
                getRokidStatus();
                break;
            case R.id.remote_search_equipment_iv:
                jumpActivity = 5;
                getRokidStatus();
                break;
            case R.id.version_of_the_query_iv:
                // The version and parameter screens open immediately with the current sn and wait
                // for no status check, so they receive null if device info has not loaded yet.
                MineSmallUVersionQueryActivity.launchActivity(mActivity, sn);
                break;
            case R.id.device_parameter_query_iv:
                DeviceParameterQuerySmallUActivity.launchActivity(mActivity, sn);
                break;
        }
    }
}
