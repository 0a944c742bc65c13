/*
 * Hosts the app's four bottom tabs in one container, each as a fragment created on first use and
 * switched by hiding the others and then showing or adding the chosen one. A tab is chosen from
 * the launching intent's "type" extra, from a tab click, or from a "go_to_purpose_fragment"
 * EventBus event, and every path ends in setTabSelection, which also updates the tab icons. On
 * creation it also requests manifest permissions once, prepares the update dialog and asks the
 * server for version info, showing the dialog when the reply marks an update as optional or
 * forced. Pressing back twice within two seconds ends the whole app.
 */
package com.teltevex.upartnerlearnparent.module;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.AppVersionBean;
import com.teltevex.upartnerlearnparent.module.home.message.bean.MessagecountBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.classcircle.fragment.ClassCircleFragment;
import com.teltevex.upartnerlearnparent.module.home.main.fragment.Homefragment;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.MineFragment;
import com.teltevex.upartnerlearnparent.module.study.fragment.StudyFragment;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.widget.SureDialog;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.constant.event.GoToFragmentEvent;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;
import com.teltevex.upartnerlearnparent.permission.PermissionsManager;
import com.teltevex.upartnerlearnparent.permission.PermissionsResultAction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MainActivity extends BaseActivity{

    /**
     * Request code matched in onActivityResult.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 1;

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.horiz_line)
    View horizLine;
    @BindView(R.id.home_iv)
    ImageView homeIv;
    @BindView(R.id.homework_unread_iv)
    ImageView homeworkUnreadIv;
    @BindView(R.id.home_rl)
    RelativeLayout homeRl;
    @BindView(R.id.message_iv)
    ImageView messageIv;
    @BindView(R.id.messagehongdian_tv)
    TextView messagehongdianTv;
    @BindView(R.id.message_rl)
    RelativeLayout messageRl;
    @BindView(R.id.class_circle_iv)
    ImageView classCircleIv;
    @BindView(R.id.class_circle_tv)
    TextView classCircleTv;
    @BindView(R.id.class_circle_rl)
    RelativeLayout classCircleRl;
    @BindView(R.id.mine_iv)
    ImageView mineIv;
    @BindView(R.id.mine_tv)
    TextView mineTv;
    @BindView(R.id.mine_rl)
    RelativeLayout mineRl;
    private FragmentManager fragmentManager;
    Homefragment homefragment;
    StudyFragment studyFragment;
    String token;
    ClassCircleFragment circleFragment;
    String nub;
    MineFragment mineFragment;
    ArrayList<Fragment> fragments;

    private boolean isWatch4GTag;
    private MessagecountBean mMsgBean;

    private SureDialog updateDialog;
    private final String SELECT_UPDATE = "0";// 可选
    private final String FORCED_TO_UPDATE = "1";// 强制
    private final String NO_UPDATE = "2";// 不需要更新

    /**
     * Sub-target carried by the last GoToFragmentEvent; setTabSelection hands it to the study
     * fragment as its "sonPurpose" argument, and it stays 0 until such an event arrives.
     */
    private int sonPurpose = 0;

    public MainActivity() {
    }

    /**
     * The "type" extra picks the starting tab (0 to 3), which goToPurposeFragment reads;
     * "purposeIndex" is put alongside it.
     */
    public static void launchActivity(Activity activity, int type, int purposeIndex) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("purposeIndex", purposeIndex);
        activity.startActivity(intent);
    }

    /**
     * Starts without extras, so goToPurposeFragment falls back to type 0, the home tab.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setTitileColor(int color) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registers with the application's activity list, which the double-back exit clears, and
        // with EventBus for the subscriber methods below; onDestroy undoes the EventBus
        // registration.
        UsiApplication.addActivity(this);
        EventBus.getDefault().register(this);
        token = UsiApplication.getUisapplication().getToken();
        nub = UsiApplication.getUisapplication().getMobileNum();
        fragments = new ArrayList<Fragment>();
        fragmentManager = getSupportFragmentManager();
        // After a restore the fragment manager already holds the fragments under these tags;
        // picking them up here lets setTabSelection show and hide those instances instead of
        // adding fresh ones on top of them.
        if (savedInstanceState != null) {
            homefragment = (Homefragment) fragmentManager.findFragmentByTag("home");
            studyFragment = (StudyFragment) fragmentManager.findFragmentByTag("study");
            circleFragment = (ClassCircleFragment) fragmentManager.findFragmentByTag("circle");
            mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mine");
        }
        // Must run after fragmentManager is set and the restored fragments are looked up, since it
        // ends in setTabSelection.
        initData();
        // The dialog has to exist before getAppVersion, whose reply fills and shows it.
        initUpdateDialog();
        getAppVersion();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        requestPermissions();
        goToPurposeFragment();
    }

    // 获取Intent传过来的值
    private void goToPurposeFragment() {
        if (getIntent() != null) {
            // A missing extra reads as 0 and opens the home tab; any value outside 0 to 3 selects
            // no tab, so on a first start the container stays empty.
            int purpose = getIntent().getIntExtra("type", 0);
            if (purpose == 3) {
                ll_setSelect(false, false, false, true);
                setTabSelection(3);
            } else if (purpose == 2) {
                ll_setSelect(false, false, true, false);
                setTabSelection(2);
            } else if (purpose == 1) {
                ll_setSelect(false, true, false, false);
                setTabSelection(1);
            } else if (purpose == 0) {
                ll_setSelect(true, false, false, false);
                setTabSelection(0);
            }
        }
    }

    /**
     * 初始化更新弹窗
     */
    private void initUpdateDialog() {
        // Enter opens AppVersionActivity with updateUrl, which getAppVersion sets before it shows
        // the dialog; the other button only closes it.
        updateDialog = new SureDialog(this);
        updateDialog.setEnterText("更新");
        updateDialog.setOnRemindDialogClickListener(new SureDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean isEnter) {
                if (isEnter) {
                    updateDialog.dismiss();
                    Intent intent = new Intent(MainActivity.this, AppVersionActivity.class);
                    intent.putExtra("url", updateUrl);
                    startActivity(intent);
                } else if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the homework dot for any positive count and hides it for zero or a negative count;
     * MAIN mode keeps the view change on the UI thread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "homework_unread_msg") // 获取作业未读消息
    private void homeworkUnreadMsg(int unreadMsg) {
        homeworkUnreadIv.setVisibility(unreadMsg > 0 ? View.VISIBLE : View.GONE);
    }
    @Subscriber(mode = ThreadMode.MAIN, tag = "go_to_purpose_fragment") // 跳到指定某个fragment
    private void goToPurpose(GoToFragmentEvent gf) {
        if (gf != null) {
            int purpose = gf.getPurpose();
            // Stored before switching so setTabSelection(1) passes the new value to the study
            // fragment.
            sonPurpose = gf.getSonPurpose();
            if (purpose == 3) {
                ll_setSelect(false, false, false, true);
                setTabSelection(3);
            } else if (purpose == 2) {
                ll_setSelect(false, false, true, false);
                setTabSelection(2);
                // Forwarded only for tabs 1 and 2, after the tab is shown, so the now visible
                // fragment can open its own sub-page from the same event.
                EventBus.getDefault().post(gf, "go_to_son_fragment");
            } else if (purpose == 1) {
                ll_setSelect(false, true, false, false);
                setTabSelection(1);
                EventBus.getDefault().post(gf, "go_to_son_fragment");
            } else if (purpose == 0) {
                ll_setSelect(true, false, false, false);
                setTabSelection(0);
            }
        }
    }

    @OnClick({R.id.home_rl, R.id.message_rl, R.id.class_circle_rl, R.id.mine_rl})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.home_rl:
                ll_setSelect(true, false, false, false);
                setTabSelection(0);
                break;
            case R.id.message_rl:
                ll_setSelect(false, true, false, false);
                setTabSelection(1);
                // Asks listeners on "update_message_unread_count" to refresh; the empty string is
                // only a payload.
                EventBus.getDefault().post("", "update_message_unread_count");
                break;
            case R.id.class_circle_rl:
                // setTabSelection sets the icon states itself, so the flags passed here are
                // overwritten right away.
                ll_setSelect(true, false, true, false);
                setTabSelection(2);
                break;
            case R.id.mine_rl:
                ll_setSelect(false, false, false, true);
                setTabSelection(3);
                break;
        }
    }

    /**
     * 点击    切换    底部控件    进行切换  逻辑
     *
     * @param i 点击底部控件的位置标识符
     */
    private void setTabSelection(int i) {
        // Clears all four icons, then the chosen case selects one; for an index outside 0 to 3 all
        // stay cleared and, after hideFragments, no fragment is visible.
        ll_setSelect(false, false, false, false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every created fragment first means at most one is visible after commit; fragments
        // are never removed, so each keeps its state between switches.
        hideFragments(transaction);
        switch (i) {
            case 0:
                ll_setSelect(true, false, false, false);
                if (homefragment == null) {
                    homefragment = new Homefragment();
                    // Added under the tag that onCreate looks up after a restore.
                    transaction.add(R.id.content, homefragment, "home");
                } else {
                    transaction.show(homefragment);
                }
                break;
            case 1:
                ll_setSelect(false, true, false, false);
                if (studyFragment == null) {
                    studyFragment = new StudyFragment();

                    transaction.add(R.id.content, studyFragment, "study");
                } else {
                    transaction.show(studyFragment);
                }
                // Arguments are set every time this tab is selected, whether the fragment is new
                // or shown again, carrying the current sonPurpose.
                Bundle bundle = new Bundle();
                bundle.putInt("sonPurpose", sonPurpose);
                studyFragment.setArguments(bundle);
                break;
            case 2:
                ll_setSelect(false, false, true, false);
                if (circleFragment == null) {
                    circleFragment = new ClassCircleFragment();
                    transaction.add(R.id.content, circleFragment, "circle");
                } else {
                    transaction.show(circleFragment);
                }
                break;
            case 3:
                ll_setSelect(false, false, false, true);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content, mineFragment, "mine");
                } else {
                    transaction.show(mineFragment);
                }
                break;
            default:
                break;
        }
        // The fragment manager applies the transaction asynchronously, not during this call.
        transaction.commit();
    }

    /**
     * 隐藏所有的fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip tabs never opened, so only created fragments join the transaction.
        if (homefragment != null) transaction.hide(homefragment);
        if (studyFragment != null) transaction.hide(studyFragment);
        if (circleFragment != null) transaction.hide(circleFragment);
        if (mineFragment != null) transaction.hide(mineFragment);
    }

    /**
     * 更新底部控件的状态
     *
     * @param iv_home 首页图标是否选中
     */
    private void ll_setSelect(boolean iv_home, boolean iv_message, boolean iv_circle, boolean iv_mine) {
        // The four flags drive the selected state of the home, message, circle and mine icons in
        // that order.
        homeIv.setSelected(iv_home);
        messageIv.setSelected(iv_message);
        classCircleIv.setSelected(iv_circle);
        mineIv.setSelected(iv_mine);
    }

    @Override
    public void onDestroy() {
        // Undoes the register in onCreate so events stop reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
        if (updateDialog != null) {
            // Cancels the update dialog so its window does not outlive the activity.
            updateDialog.cancel();
        }
        super.onDestroy();
    }

    // 连续点击两次退出应用程序
    private long firstBackDelayedTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with no earlier press, a press at 10000 ms is more than 2000 past 0, so it
            // shows the hint, stores 10000 and consumes the key; a press at 11500 is only 1500
            // later, so all activities are closed and the process killed, while a press at 12500
            // would show the hint again.
            if ((System.currentTimeMillis() - firstBackDelayedTime) > 2000) {
                ToastUtils.showToast("再按一次退出程序");
                firstBackDelayedTime = System.currentTimeMillis();
                return true;
            } else {
                // Finishes the tracked activities before the process is killed.
                UsiApplication.remvoeAllAcitivity();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestPermissions() {
        // The flag makes the request happen once per activity instance, however often this is
        // called.
        if (isResumePermission) {
            return;
        } else {
            isResumePermission = true;
        }
        // Both result callbacks are empty, so a denial changes nothing in this activity.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    private boolean isResumePermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Without this forwarding the manager would never learn the outcome of the request it
        // issued.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_SETTINGS:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(this)) {
                    }

                }
                break;

        }
    }

    /**
     * 获取更新地址
     */
    private String updateUrl;
    private void getAppVersion() {
        // Sends the local version as an integer (see resolverVersionInt) plus two "0" arguments;
        // the call runs on the IO scheduler, its result arrives on the main thread so the dialog
        // can be touched, and bindToLifecycle ties it to this activity's lifecycle.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getAppVersion(String.valueOf(getLocalVersion(this)), "0", "0")
                .subscribeOn(Schedulers.io()).compose(this.<CallBackBean<AppVersionBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<AppVersionBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<AppVersionBean> datas) {
                        // Acts only on result code "0" with a non-null app version; any other
                        // reply is ignored without a message.
                        if (datas.getResult() != null && "0".equals(datas.getResult().getCode())) {
                            if (datas.getDatas() != null && datas.getDatas().getAppVersion() != null) {
                                String type = datas.getDatas().getAppVersion().getType();
                                // Type "2" means no update, so the dialog stays unfilled and
                                // hidden.
                                if (TextUtils.equals(type, NO_UPDATE)) {
                                    return;
                                }
                                updateDialog.setTitle(datas.getDatas().getAppVersion().getTitle());
                                updateDialog.setMessage(datas.getDatas().getAppVersion().getMessage());
                                updateUrl = datas.getDatas().getAppVersion().getUrl();

                                // Type "1" shows the dialog after showOnlyButton(true) and "0"
                                // shows it with both buttons; any other type fills the dialog and
                                // sets updateUrl but shows nothing.
                                if (TextUtils.equals(type, FORCED_TO_UPDATE)) {
                                    updateDialog.showOnlyButton(true);
                                    updateDialog.show();
                                } else if (TextUtils.equals(type, SELECT_UPDATE)) {
                                    updateDialog.showAllButton();
                                    updateDialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultBean data) {
                        // A failure is reported only as a toast with the server's message.
                        ToastUtils.showToast(data.getMsg());
                    }
                });
    }

    /**
     * 获取本地APP版本号
     *
     * @return int类型
     */
    private int getLocalVersion(Context ctx) {
        // Stays 0 when the package lookup fails, and 0 is then sent as the version.
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            localVersion = resolverVersionInt(versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * 解析版本号，eg：1.4.2 => 142
     *
     * @return int 版本号
     */
    private int resolverVersionInt(String versionName) {
        // A null or empty name gives 0.
        if (TextUtils.isEmpty(versionName)) {
            return 0;
        }
        String[] versionArr = versionName.split("\\.");
        StringBuilder sb = new StringBuilder();
        int len = versionArr.length;
        if (versionArr == null || versionArr.length == 0) {
            return 0;
        }
        if (len >= 1) {
            sb.append(versionArr[0]);
            if (len >= 2) {
                sb.append(versionArr[1]);
                if (len >= 3) {
                    sb.append(versionArr[2]);
                }
            }
        }
        // A part with non-digit characters, such as "2-beta", makes parseInt throw
        // NumberFormatException, which getLocalVersion does not catch.
        return Integer.parseInt(sb.toString());
    }
}
