/*
 * Phone-number and SMS-code login screen: the user types an 11-digit number, requests a code
 * (which starts a 60-second countdown on the request button), ticks the agreement toggle and taps
 * login. A successful login copies the token and profile fields from the response into the
 * UsiApplication object, then either initialises UserFunctionControl and opens MainActivity, or
 * opens SearchSchoolActivity when no child is linked. Both network calls run on the io scheduler,
 * deliver on the main thread and are bound to the activity lifecycle, and the shared
 * mProgressDialog is shown before each request and dismissed in its callbacks. The screen finishes
 * itself when an event-bus post with tag "close_app_login_activity" arrives, and two back presses
 * within 2 seconds send the app to the background.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.AppLifecycleManagers;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.KeyboardUtils;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_CHJ;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.MainActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.LoginBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class AppLoginActivity extends BaseActivity {

    /**
     * These view fields stay null until ButterKnife.bind(this) runs in onCreate, so nothing may
     * read them earlier; the login and agreement views also route their clicks to onViewClicked.
     */
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.reset_phone_number_iv)
    ImageView resetPhoneNumberIv;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.get_verification_code_tv)
    TextView getVerificationCodeTv;
    @BindView(R.id.login_tv)
    TextViewFZLT_CHJ loginTv;
    @BindView(R.id.login_agree_iv)
    ImageView loginAgreeIv;
    @BindView(R.id.login_agree_tv)
    TextViewFZLT_JT loginAgreeTv;

    /**
     * One dialog is shared by the code request and the login request: it is shown before each
     * call, dismissed in their callbacks and cancelled in onDestroy.
     */
    private MProgressDialog mProgressDialog; //加载动画框

    /**
     * Starts the login screen on the calling activity's task.
     */
    public static void LaunchActivity(Activity activity) {
        Intent intent = new Intent(activity, AppLoginActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Starting from the application context needs FLAG_ACTIVITY_NEW_TASK because there is no
     * calling activity task; EXCLUDE_FROM_RECENTS keeps that new task out of the recent-apps list.
     */
    public static void LaunchActivity(UsiApplication activity) {
        Intent intent = new Intent(activity, AppLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    //2s内点击两次退出程序
    private long firstBackDelayedTime; //第一按下返回键的时刻

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_login);

        // Registration comes before any close event can be handled and is undone in onDestroy so
        // the bus does not keep holding this activity.
        EventBus.getDefault().register(this);
        // Binding fills the @BindView fields that initEvent and the agreement toggle below depend
        // on, so it must run before them.
        ButterKnife.bind(this);
        //状态栏透明
        StatusBarUtils.setStatusLucency(this, true);
        // The dialog is created once here and reused by both requests.
        mProgressDialog = MProgressDialog.show(AppLoginActivity.this);

        // initEvent attaches the text watcher before it may prefill the phone field, so a
        // prefilled number also shows the clear button.
        initEvent();
        // Brings the checkbox image in line with isAgree, which starts as true.
        loginAgreeIv.setSelected(isAgree);
    }

    /**
     * The dialog is cancelled so it does not outlive the activity, and the bus registration is
     * removed before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        //在activity销毁的时候停止loading
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setTitileColor(int backgroundImageId) {

    }

    /**
     * Agreement state: starts true, is flipped by each tap on login_agree_iv and must be true
     * before login is attempted.
     */
    private boolean isAgree = true;

    /**
     * Receives clicks from the three views the binding class wires to this method.
     */
    @OnClick({R.id.login_agree_iv, R.id.login_agree_tv, R.id.login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_agree_iv:
                //  点击 同意用户使用协议
                isAgree = !isAgree;
                loginAgreeIv.setSelected(isAgree);
                break;
            case R.id.login_agree_tv:
                //  点击 查看用户使用协议
                AgreementActivity.launchActivity(this);
                break;
            // Checks run in order: agreement, non-empty phone, exactly 11 characters after trim,
            // non-empty code, and the first failing check shows its toast and stops. Example: "
            // 1381234567 " trims to 10 characters and shows the wrong-number toast without calling
            // login.
            case R.id.login_tv:
                //  点击 登录
                KeyboardUtils.hideInputSoft(view.getContext(), view);
                //  未点击同意协议
                if (!isAgree) {
                    ToastUtils.showToast("登录需同意用户使用协议");
                } else {
                    if (isInputPhoneNum()) {
                        if (phoneNumberEt.getText().toString().trim().length() != 11) {
                            ToastUtils.showToast("输入正确的手机号");
                            return;
                        }
                        if (isInputVerificationCode()) {
                            login();
                            break;
                        } else {
                            ToastUtils.showToast("未输入验证码");
                        }
                    } else {
                        ToastUtils.showToast("未输入手机号");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关闭登录页面
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "close_app_login_activity")
    private void closeActivity(String closeStr) {
        // Any post tagged close_app_login_activity ends this screen on the main thread; the string
        // payload is ignored.
        finish();
    }


    /**
     * 事件处理
     */
    private void initEvent() {
        // Keeps the clear button visible only while the phone field has text.
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resetPhoneNumberIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Prefills the last stored mobile number; because the watcher is already attached, this
        // also makes the clear button visible.
        if (!TextUtils.isEmpty(UsiApplication.getUisapplication().getMobileNum())) {
            phoneNumberEt.setText(UsiApplication.getUisapplication().getMobileNum());
        }
        // When the field gains focus the clear button follows the text length; when it loses focus
        // the button is hidden whatever the text.
        phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    resetPhoneNumberIv.setVisibility(phoneNumberEt.length() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    resetPhoneNumberIv.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the text fires the watcher, which hides this button again.
        resetPhoneNumberIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNumberEt.setText("");
            }
        });
        // Requesting a code applies the same empty and 11-character checks as login, then calls
        // the code endpoint with the trimmed number.
        getVerificationCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A repeated tap inside the AppUtils double-click window is ignored, so two quick
                // taps send one request.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                if (isInputPhoneNum()) {
                    if (phoneNumberEt.getText().toString().trim().length() != 11) {
                        ToastUtils.showToast("输入正确的手机号");
                        return;
                    }
                    if (mProgressDialog != null) {
                        mProgressDialog.show();
                    }
                    String number = phoneNumberEt.getText().toString().trim();
                    // The request runs on the io scheduler and bindToLifecycle disposes it at the
                    // matching lifecycle end, so its callbacks do not run on a finished screen.
                    ApiManager.getInstance().getApiSimpleService(ApiService.class)
                            .getVerificationCode(number)
                            .subscribeOn(Schedulers.io())
                            .compose(AppLoginActivity.this.bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SubscriberCallBack<CallBackBean>() {
                                @Override
                                public void onSuccess(CallBackBean bean) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    // The button stays disabled for the whole countdown, so no
                                    // second code can be requested until it ends.
                                    getVerificationCodeTv.setEnabled(false);
                                    // intervalRange(0, 61, 0, 1 s) emits 0 through 60 once per
                                    // second, starting at once: 0 shows "(60)s", 59 shows "(1)s",
                                    // and 60 restores the label and re-enables the button. It is
                                    // disposed on DESTROY so it never updates views after the
                                    // activity is gone.
                                    Observable.intervalRange(0L, 61L, 0L, 1, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    if (aLong == 60) {
                                                        getVerificationCodeTv.setText("获取验证码");
                                                        getVerificationCodeTv.setEnabled(true);
                                                    } else {
                                                        getVerificationCodeTv.setText("倒计(" + (60 - aLong) + ")s");
                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void onFailure(ResultBean bean) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    //109005：非法的手机号
                                    if ("109005".equals(bean.getCode()) && bean.getMsg().contains("invalid mobile number")) {
                                        ToastUtils.showToast("请输入正确的手机号！");
                                    } else if ("0013".equals(bean.getCode()) && "U伴慧学验证码模块错误".equals(bean.getMsg())) {
                                        ToastUtils.showToast("验证码发送过于频繁");
                                    } else {
                                        ToastUtils.showToast(bean.getMsg());
                                    }
                                }
                            });
                } else {
                    ToastUtils.showToast("未输入手机号");
                }
            }
        });

    }

    /**
     * 查验手机号
     */
    private boolean isInputPhoneNum() {
        // True when the field is non-empty once all spaces are removed; callers check the
        // 11-character length separately.
        return !TextUtils.isEmpty(phoneNumberEt.getText().toString().replaceAll(" ", ""));
    }

    /**
     * 查验的验证码
     */
    private boolean isInputVerificationCode() {
        // Same emptiness test for the code field; its length is never checked here.
        return !TextUtils.isEmpty(verificationCodeEt.getText().toString().replaceAll(" ", ""));
    }

    /**
     * rxjava请求登录
     */
    private void login() {
        // Both fields are trimmed before being sent.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        // doFinally dismisses the dialog whether the call succeeds, fails or is disposed, so no
        // path leaves it showing.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .login(phoneNumberEt.getText().toString().trim(), verificationCodeEt.getText().toString().trim())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<LoginBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<LoginBean> bean) {
                        // A null payload stops here with no navigation and no message, so the user
                        // stays on this screen.
                        LoginBean loginBean = bean.getDatas();
                        if (loginBean == null) return;
                        // Session fields go into the application object before the branch below,
                        // so both the main screen and school search can read the token and user
                        // id.
                        UsiApplication.getUisapplication().setToken(loginBean.getToken());
                        UsiApplication.getUisapplication().setUserId(loginBean.getUserInfo().getId());
                        UsiApplication.getUisapplication().setMobileNum(loginBean.getUserInfo().getMobile());
                        UsiApplication.getUisapplication().setAvatarUrl(loginBean.getUserInfo().getAvatarUrl());
                        UsiApplication.getUisapplication().setSex(loginBean.getUserInfo().getSex());

                        //登录Event
                        BuriedPointDataManager.getInstance().setParam("登录", 4, 210002, "StartActivity",
                                "AppLoginActivity", loginBean.getUserInfo().getMobile(), "", "", "", "");
                        UsiApplication.getUisapplication().setToken(loginBean.getToken());
                        UsiApplication.getUisapplication().setUserId(loginBean.getUserInfo().getId());
                        UsiApplication.getUisapplication().setMobileNum(loginBean.getUserInfo().getMobile());
                        UsiApplication.getUisapplication().setName(loginBean.getUserInfo().getUserName());
                        // Status "1" means a child is linked: the student, class and school fields
                        // are stored and permissions are loaded before MainActivity opens; any
                        // other status opens SearchSchoolActivity with true.
                        if ("1".equals(loginBean.getStatus())) { //有对应孩子
                            UsiApplication.getUisapplication().setStudentId(loginBean.getUserInfo().getStudentId());
                            UsiApplication.getUisapplication().setStudentName(loginBean.getUserInfo().getStudentName());
                            UsiApplication.getUisapplication().setStudentNo(loginBean.getUserInfo().getStuNo());
                            UsiApplication.getUisapplication().setClassId(loginBean.getUserInfo().getClassId());
                            UsiApplication.getUisapplication().setClassName(loginBean.getUserInfo().getClassName());
                            UsiApplication.getUisapplication().setSchoolId(loginBean.getUserInfo().getSchoolId());
                            UsiApplication.getUisapplication().setAvatarUrl(loginBean.getUserInfo().getAvatarUrl());
                            UsiApplication.getUisapplication().setSex(loginBean.getUserInfo().getSex());
                            // 初始化权限控制
                            initAuthority();
                        } else {
                            SearchSchoolActivity.LaunchActivity(AppLoginActivity.this, true);
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        //1009：客户未添加孩子
                        if ("1009".equals(bean.getCode()) || "家长还未添加任何学生".equals(bean.getMsg())) {
                            SearchSchoolActivity.LaunchActivity(AppLoginActivity.this, true);
                        } else {
                            ToastUtils.showToast(bean.getMsg());
                        }
                    }
                });
    }

    //初始化权限控制
    private void initAuthority() {
        // MainActivity opens and this screen finishes only after UserFunctionControl reports
        // completion; on failure the login screen stays as it is.
        UserFunctionControl.instance().init(new UserFunctionControl.InstanceCallBack() {
            @Override
            public void onComplete() {
                // 跳转主页
                MainActivity.launchActivity(AppLoginActivity.this);
                finish();
            }

            @Override
            public void onFailure() {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // firstBackDelayedTime starts at 0, so the first press always shows the hint and records
        // the time; a press within 2000 ms of the recorded one moves the app to the background
        // through AppLifecycleManagers instead of finishing. Example: presses at 0 and 1500 ms
        // background the app, while presses at 0 and 2500 ms only show the hint again. Back
        // presses are always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //  2s内点击两次返回键退出程序
            if (System.currentTimeMillis() - firstBackDelayedTime > 2000) {
                ToastUtils.showToast("再按一次退出程序");
                firstBackDelayedTime = System.currentTimeMillis();
            } else {
                AppLifecycleManagers.getInstance().appBackgroundRun(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
