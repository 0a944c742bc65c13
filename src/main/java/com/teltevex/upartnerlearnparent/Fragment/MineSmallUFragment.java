/*
 * Shows the parent's view of a device. It has a header with the user's name and student number,
 * and either an unbound panel or a bound panel of device actions. Each onResume checks whether the
 * chosen student has a device bound. If one is, it fetches the device info to get its SN, then the
 * device status, which fills the connection label and WiFi name. Five action icons do not open
 * their screen directly: onClick records the wanted screen in jumpActivity and queries the status
 * again, and the status callback opens that screen only on a successful reply. Every request runs
 * on the io scheduler, delivers on the main thread and is tied to the fragment lifecycle.
 */
package com.teltevex.upartnerlearnparent.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.Activity.BTStartActivity;
import com.teltevex.upartnerlearnparent.Activity.DeviceParameterQuerySmallUActivity;
import com.teltevex.upartnerlearnparent.Activity.FactoryResetSmallUActivity;
import com.teltevex.upartnerlearnparent.Activity.FindMineSmallUActivity;
import com.teltevex.upartnerlearnparent.Activity.MineSmallUBindingActivity;
import com.teltevex.upartnerlearnparent.Activity.MineSmallUElectricQuantityRemindActivity;
import com.teltevex.upartnerlearnparent.Activity.MineSmallUVersionQueryActivity;
import com.teltevex.upartnerlearnparent.Activity.RestartMineSmallUActivity;
import com.teltevex.upartnerlearnparent.Activity.ShutDownSmallUActivity;
import com.teltevex.upartnerlearnparent.Activity.WakeUpSmallUActivity;
import com.teltevex.upartnerlearnparent.Bean.GetIfBindingBean;
import com.teltevex.upartnerlearnparent.Bean.RokidInfoBean;
import com.teltevex.upartnerlearnparent.Bean.RokidStatusBean;
import com.teltevex.upartnerlearnparent.Bean.UpdateWifiNameBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.Utils.AppLog;
import com.teltevex.upartnerlearnparent.Utils.ToastUtils;
import com.teltevex.upartnerlearnparent.View.BaseFragment;
import com.teltevex.upartnerlearnparent.View.PromptDialog;
import com.teltevex.upartnerlearnparent.api.MineSmallUService;
import com.teltevex.upartnerlearnparent.net.ApiManager;
import com.teltevex.upartnerlearnparent.net.ApiSubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能描述 ：小U界面
 */
public class MineSmallUFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 文本 - 用户头像,用户名和学生号,设备sn，wifi
     */
    private TextView mUserIconIv, mUserNameAndStudentNoTv, mDeviceSnTv, mWifiNameTv;
    /**
     * 布局 - 未绑定布局
     */
    private LinearLayout mNotBoundLayoutll;
    /**
     * 布局 - 已绑定布局
     */
    private RelativeLayout mAlreadyBoundLayoutRl;
    /**
     * 是否联网
     */
    private TextView mWhetherConnectionTv;

    /**
     * 图标 - 未绑定部分(设备部署网络,设备绑定)
     */
    private ImageView mNotBoundDeviceDeployNetworkIv, mNotBoundBoundDeviceIv;

    /**
     * 图标 - 已绑定部分(设备部署网络,出厂设置,电量提醒,唤醒词,远程重启,远程开关机,设备查找,版本查询,设备参数查询)
     */
    private ImageView mDeviceDeployNetworkIv, mDeviceBatteryIv, mRemoteSearchEquipmentIv, mRemoteRestartIv, mWakeUpTheWordIv, mFactoryResetIv, mTheRemoteSwitchIv, mVersionOfTheQueryIv, mDeviceParameterQueryIv;


    /**
     * Builds a fresh fragment with no arguments; all data is loaded later in onResume.
     */
    public static MineSmallUFragment newInstance() {
        return new MineSmallUFragment();
    }

    @Override
    protected int getLayoutId() {
        // Layout whose ids are looked up in initView.
        return R.layout.fragment_mine_small_u;
    }

    /**
     * Every view must be found before initEvent runs, since initEvent calls setOnClickListener on
     * the icon fields and would fail on any still-null one.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        /**
         * 文本 - 用户头像,用户名和学生号,设备sn,wifi,是否联网
         */
        mUserIconIv = view.findViewById(R.id.user_icon_iv);
        mUserNameAndStudentNoTv = view.findViewById(R.id.user_name_and_student_no_tv);
        mDeviceSnTv = view.findViewById(R.id.device_sn_tv);
        
        /**
         * 布局 - 未绑定布局
         */
        mNotBoundLayoutll = view.findViewById(R.id.not_bound_layout_ll);
        /**
         * 图标 - 未绑定部分(设备部署网络,设备绑定)
         */
        mNotBoundDeviceDeployNetworkIv = view.findViewById(R.id.not_bound_device_deploy_network_iv);
        mNotBoundBoundDeviceIv = view.findViewById(R.id.not_bound_bound_device_iv);

        /**
         * 布局 - 已绑定布局
         */
        mAlreadyBoundLayoutRl = view.findViewById(R.id.already_bound_layout_rl);
        mWhetherConnectionTv = view.findViewById(R.id.whether_connection_tv);
        mWifiNameTv = view.findViewById(R.id.wifi_name_tv);
        // The WiFi label starts hidden and becomes visible only when getRokidStatus receives a
        // non-empty WiFi name. initDateStudent sets its text but never shows it.
        mWifiNameTv.setVisibility(View.GONE);

        /**
         * 图标 - 已绑定部分(设备部署网络,电量提醒,出厂设置,唤醒词,远程重启,远程开关,设备查找,版本查询,设备参数查询)
         */
        mDeviceDeployNetworkIv = view.findViewById(R.id.device_deploy_network_iv);
        mFactoryResetIv = view.findViewById(R.id.factory_reset_iv);
        mDeviceBatteryIv = view.findViewById(R.id.device_battery_iv);
        mWakeUpTheWordIv = view.findViewById(R.id.wake_up_the_word_iv);
        mRemoteRestartIv = view.findViewById(R.id.remote_restart_iv);
        mTheRemoteSwitchIv = view.findViewById(R.id.the_remote_switch_iv);
        mRemoteSearchEquipmentIv = view.findViewById(R.id.remote_search_equipment_iv);
        mVersionOfTheQueryIv = view.findViewById(R.id.version_of_the_query_iv);
        mDeviceParameterQueryIv = view.findViewById(R.id.device_parameter_query_iv);
        initEvent();

        // Single-button prompt whose listener dismisses it whatever isOk is.
        promptDialog = new PromptDialog(mActivity);
        promptDialog.showOnlyButton(true);
        promptDialog.setOnRemindDialogClickListener(new PromptDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean isOk) {
               promptDialog.dismiss();
            }
        });
    }

    /**
     * Registers this fragment as the one listener for all eleven action icons, two in the unbound
     * panel and nine in the bound one. onClick then tells them apart by view id.
     */
    private void initEvent() {
        /**
         * 图标 - 未绑定部分-设备部署网络
         */
        mNotBoundDeviceDeployNetworkIv.setOnClickListener(this);
        /**
         * 图标 - 未绑定部分-设备绑定
         */
        mNotBoundBoundDeviceIv.setOnClickListener(this);
        /**
         * 图标 - 已绑定部分-设备部署网络
         */
        mDeviceDeployNetworkIv.setOnClickListener(this);
        /**
         * 图标 - 已绑定部分-出厂设置
         */
        mFactoryResetIv.setOnClickListener(this);
        /**
         * 图标 - 已绑定部分-电量提醒
         */
        mDeviceBatteryIv.setOnClickListener(this);
        /**
         * 图标 - 已绑定部分-唤醒词
         */
        mWakeUpTheWordIv.setOnClickListener(this);
        /**
         * 图标 - 已绑定部分-远程重启
         */
        mRemoteRestartIv.setOnClickListener(this);
        /**
         * 图标 - 已绑定部分-远程开关
         */
        mTheRemoteSwitchIv.setOnClickListener(this);
        /**
         * 图标 - 已绑定部分-设备查找
         */
        mRemoteSearchEquipmentIv.setOnClickListener(this);
        /**
         * 图标 - 已绑定部分-版本查询
         */
        mVersionOfTheQueryIv.setOnClickListener(this);
        /**
         * 图标 - 已绑定部分-设备参数查询
         */
        mDeviceParameterQueryIv.setOnClickListener(this);
    }

    /**
     * Nothing loads here. onResume does the loading, so the binding and device state refresh each
     * time the fragment returns to the foreground.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //用户名字少于3个字时显示全名，否则显示后两个字
        if (UsiApplication.getUisapplication().getSharedName().length() < 3) {
            mUserIconIv.setText(UsiApplication.getUisapplication().getSharedName());
        } else {
            mUserIconIv.setText(UsiApplication.getUisapplication().getSharedName().substring(UsiApplication.getUisapplication().getSharedName().length() - 2));
        }
        //设置用户名和学生号
        if (!TextUtils.isEmpty(UsiApplication.getUisapplication().getSharedName()) && !TextUtils.isEmpty(UsiApplication.getUisapplication().getSharedstudentNo()))
            mUserNameAndStudentNoTv.setText(UsiApplication.getUisapplication().getSharedName() + "|" + "学生号：" + UsiApplication.getUisapplication().getSharedstudentNo());

        //获取小U是否绑定
        jumpActivity = 0;
        // jumpActivity is reset just above, so the status query this refresh triggers opens no
        // screen. Any choice made before leaving the fragment is dropped.
        getIfBinding();
    }

    /**
     * Fills the SN and WiFi labels from the device info reply. getRokidStatus later overwrites the
     * WiFi text with its own value when it has one.
     */
    private void initDateStudent(RokidInfoBean.DatasBean datas) {
        //设备号
        mDeviceSnTv.setText("设备号：" + datas.getSN());
        //WI-FI
        mWifiNameTv.setText("WIFI:" + datas.getWIFIName());
    }

    /**
     * 修改WiFi名称(小U)
     */
    private void getUpdateWifiName(String wifiName) {
        // Sends a new WiFi name along with the session token and the chosen student id. Request
        // failures are ignored.
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class)
                .getUpdateWifiName(UsiApplication.getUisapplication().getSharedToken(), UsiApplication.getUisapplication().getChoseStudentId(), wifiName)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<UpdateWifiNameBean>() {
                    @Override
                    public void onSuccess(UpdateWifiNameBean updateWifiNameBean) {
                        // On a non-"0" code the toast shows the raw result code, not the message.
                        if (!"0".equals(updateWifiNameBean.getResult().getCode())) {
                            ToastUtils.showToast(updateWifiNameBean.getResult().getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * 获取小U是否绑定
     */
    private void getIfBinding() {
        // Takes the chosen student id and decides which panel is visible. The io and main-thread
        // schedulers let the request run off the UI thread while the callback can still touch
        // views. bindToLifecycle stops delivery once the fragment's lifecycle ends.
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class)
                .getIfBinding(UsiApplication.getUisapplication().getChoseStudentId())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<GetIfBindingBean>() {
                    @Override
                    public void onSuccess(GetIfBindingBean getIfBindingBean) {
                        // Code "0" is success; any other code shows the server message. Null datas
                        // or null status leaves both panels as they were.
                        if ("0".equals(getIfBindingBean.getResult().getCode())) {
                            if (getIfBindingBean.getDatas() != null) {
                                if (getIfBindingBean.getDatas().getStatus() != null) {
                                    status = getIfBindingBean.getDatas().getStatus();
                                    // Status "2" selects the unbound panel. Any other non-null
                                    // status is treated as bound: it shows the action panel and
                                    // starts the device info request.
                                    if ("2".equals(status)) {
                                        mNotBoundLayoutll.setVisibility(View.VISIBLE);
                                        mAlreadyBoundLayoutRl.setVisibility(View.GONE);
                                    } else {
                                        // The request is asynchronous and its reply arrives later
                                        // on the main thread, so starting it before the visibility
                                        // switch makes no difference to the order of the UI
                                        // updates.
                                        getRokidInfo();
                                        mNotBoundLayoutll.setVisibility(View.GONE);
                                        mAlreadyBoundLayoutRl.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showToast(getIfBindingBean.getResult().getMsg() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AppLog.e(" " + e.toString());
                    }
                });
    }

    /**
     * 查询设备信息(小U)
     */
    private void getRokidInfo() {
        // Looks up the device bound to the chosen student. Its SN is the key for the status query
        // and for every device screen opened from onClick.
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class)
                .getRokidInfo(UsiApplication.getUisapplication().getChoseStudentId())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<RokidInfoBean>() {
                    @Override
                    public void onSuccess(RokidInfoBean rokidInfoBean) {
                        if ("0".equals(rokidInfoBean.getResult().getCode())) {
                            if (rokidInfoBean.getDatas() != null) {
                                initDateStudent(rokidInfoBean.getDatas());
                                // sn must be stored before getRokidStatus runs, because that
                                // method reads the field rather than taking a parameter.
                                sn = rokidInfoBean.getDatas().getSN();
                                getRokidStatus();

                                AppLog.e("  SN  " + sn);
                            }
                        } else {
                            ToastUtils.showToast(rokidInfoBean.getResult().getMsg() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AppLog.e("  DDD  " + e.toString());
                    }
                });
    }

    /**
     * 查询设备联网状态&Wi-Fi名(小U)
     */
    private void getRokidStatus() {
        AppLog.e("  SN " + sn);
        // Also re-called from onClick for the five gated actions. The reply updates the connection
        // label and, through jumpActivity, decides whether a device screen opens.
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class)
                .getRokidStatus(sn)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<RokidStatusBean>() {
                    @Override
                    public void onSuccess(RokidStatusBean rokidStatusBean) {
                        AppLog.e("  333 " + rokidStatusBean.getResult().getCode());
                        // Screens selected by jumpActivity open only on code "0" with non-null
                        // datas. On any other outcome jumpActivity keeps its value until the
                        // next onResume clears it.
                        if ("0".equals(rokidStatusBean.getResult().getCode())) {
                            // Online state is set only here. An offline reply changes the label
                            // but not isOnLine.
                            if (rokidStatusBean.getDatas() != null) {
                                mWhetherConnectionTv.setText("已连接");
                                mWhetherConnectionTv.setSelected(true);
                                isOnLine = true;

                                // An empty or null WiFi name leaves the label as it was: hidden on
                                // first load, or showing the previous text.
                                if (!TextUtils.isEmpty(rokidStatusBean.getDatas().getWifiName())) {
                                    mWifiNameTv.setVisibility(View.VISIBLE);
                                    mWifiNameTv.setText("Wifi:" + rokidStatusBean.getDatas().getWifiName());
                                }
                                // Maps the pending choice to a screen, each receiving the SN: 1
                                // factory reset, 2 battery reminder, 3 remote restart, 4 remote
                                // power switch, 5 device search. For example, tapping the battery
                                // icon sets 2; a successful reply here opens the reminder screen
                                // and resets the value to 0, so a later status refresh opens
                                // nothing.
                                if (jumpActivity == 1) {
                                    // 恢复出厂设置
                                    FactoryResetSmallUActivity.launchActivity(mActivity, sn);
                                    jumpActivity = 0;
                                } else if (jumpActivity == 2) {
                                    // 电量提醒
                                    jumpActivity = 0;
                                    MineSmallUElectricQuantityRemindActivity.launchActivity(mActivity, sn);
                                } else if (jumpActivity == 3) {
                                    // 远程重启
                                    RestartMineSmallUActivity.launchActivity(mActivity, sn);
                                    jumpActivity = 0;
                                } else if (jumpActivity == 4) {
                                    // 远程开关机
                                    ShutDownSmallUActivity.launchActivity(mActivity, sn);
                                    jumpActivity = 0;
                                } else if (jumpActivity == 5) {
                                    // 设备查找
                                    FindMineSmallUActivity.launchActivity(mActivity, sn);
                                    jumpActivity = 0;
                                }

                            }
                        } else if ("100006".equals(rokidStatusBean.getResult().getCode())) {
                            ToastUtils.showToast("您的设备处于离线状态，请连接WiFi后再进行设备操作!");
                            mWhetherConnectionTv.setText("未连接");
                            mWhetherConnectionTv.setSelected(false);
                        } else {
                            ToastUtils.showToast(" " + rokidStatusBean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AppLog.e("  777 " + e.toString());
                    }
                });
    }

    /**
     * Shared between onClick and the async callbacks, all of which run on the main thread.
     * jumpActivity is 0 for no pending screen, or 1 to 5 for the screen to open. sn is null until
     * getRokidInfo succeeds.
     */
    PromptDialog promptDialog;
    int jumpActivity;
    String status;
    boolean isOnLine;
    String sn;

    @Override
    public void onClick(View v) {
        // The unbound and bound deploy-network icons share one branch by falling through.
        switch (v.getId()) {
            /**
             * 图标 - 未绑定部分-设备部署网络
             */
            case R.id.not_bound_device_deploy_network_iv:
            /**
             * 图标 - 已绑定部分-设备部署网络
             */
            case R.id.device_deploy_network_iv:
                //设备部署网络
                BTStartActivity.launchActivity(getActivity(), true, false);
                break;
            /**
             * 图标 - 未绑定部分-设备绑定
             */
            case R.id.not_bound_bound_device_iv:
                //设备绑定
                MineSmallUBindingActivity.launchActivity(mActivity, -1);
                break;
            /**
             * 图标 - 已绑定部分-出厂设置
             */
            case R.id.factory_reset_iv:
                //恢复出厂设置
                getRokidStatus();
                jumpActivity = 1;
                break;
            /**
             * 图标 - 已绑定部分-电量提醒
             */
            case R.id.device_battery_iv:
                //电量提醒
                jumpActivity = 2;
                getRokidStatus();
                break;
            /**
             * 图标 - 已绑定部分-唤醒词
             */
            case R.id.wake_up_the_word_iv:
                //唤醒词
                WakeUpSmallUActivity.launchActivity(mActivity);
                break;
            /**
             * 图标 - 已绑定部分-远程重启
             */
            case R.id.remote_restart_iv:
                //远程重启
                jumpActivity = 3;
                getRokidStatus();
                break;
            /**
             * 图标 - 已绑定部分-远程开关机
             */
            case R.id.the_remote_switch_iv:
                //远程开关机
                jumpActivity = 4;
                getRokidStatus();
                break;
            /**
             * 图标 - 已绑定部分-设备查找
             */
            case R.id.remote_search_equipment_iv:
                //设备查找
                jumpActivity = 5;
                getRokidStatus();
                break;
            /**
             * 图标 - 已绑定部分-版本查询
             */
            case R.id.version_of_the_query_iv:
                //版本查询
                MineSmallUVersionQueryActivity.launchActivity(mActivity, sn);
                break;
            /**
             * 图标 - 已绑定部分-设备参数查询
             */
            case R.id.device_parameter_query_iv:
                //设备参数查询
                DeviceParameterQuerySmallUActivity.launchActivity(mActivity, sn);
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
