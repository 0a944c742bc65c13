/*
 * Runs the phone-number login screen: the user enters a phone number, requests a verification
 * code, then logs in with the number and the code. initEvent wires the view listeners after
 * binding. The code request starts a 60-step countdown on its button. login() chains the login
 * call, which stores credentials in the UsiApplication singleton, into a second call for the
 * current student. That second result routes to MainActivity or AddStudentActivity. One progress
 * dialog is shared by both requests, EventBus lets another screen close this one by tag, and two
 * back presses within two seconds exit the app.
 */
package com.teltevex.upartnerlearnparent.Activity;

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

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.teltevex.upartnerlearnparent.Bean.CallBackBean;
import com.teltevex.upartnerlearnparent.Bean.CurrentStudentInfo;
import com.teltevex.upartnerlearnparent.Bean.LoginBean;
import com.teltevex.upartnerlearnparent.Bean.ResultBean;
import com.teltevex.upartnerlearnparent.MainActivity;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.Utils.AppUtils;
import com.teltevex.upartnerlearnparent.Utils.KeyboardUtils;
import com.teltevex.upartnerlearnparent.Utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.Utils.ToastUtils;
import com.teltevex.upartnerlearnparent.View.BaseActivity;
import com.teltevex.upartnerlearnparent.View.MProgressDialog;
import com.teltevex.upartnerlearnparent.api.ApiService;
import com.teltevex.upartnerlearnparent.net.ApiManager;
import com.teltevex.upartnerlearnparent.net.SubscriberCallBack;
import com.teltevex.upartnerlearnparent.widget.TextViewFZLT_CHJ;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AppLoginActivity extends BaseActivity {

    /**
     * Views filled in by ButterKnife.bind in onCreate; they are null until that call, which is why
     * initEvent runs only after binding.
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

    /**
     * A single dialog reused by the code request and the login chain; each path shows it before
     * its network call and dismisses it in its callbacks, and every use is guarded against null.
     */
    private MProgressDialog mProgressDialog;

    /**
     * Starts this screen from any activity, passing no extras.
     */
    public static void LaunchActivity(Activity activity){
        activity.startActivity(new Intent(activity, AppLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_login);
        // Registers for EventBus so closeActivity can receive its tagged event; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Must follow setContentView, because binding looks the views up in the content that has
        // just been set.
        ButterKnife.bind(this);

        StatusBarUtils.setStatusLucency(this, true);
        // The dialog is created once here and only shown, dismissed or cancelled afterwards.
        mProgressDialog = MProgressDialog.show(this);
        initEvent();
    }

    @Override
    public void setTitileColor(int page) {

    }

    @Override
    protected void onStart() {
        // Each time the screen starts, including on return from another activity, the
        // application's shared preferences are wiped before super.onStart runs.
        UsiApplication.getUisapplication().cleanShareSharedPreferences();
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            // Cancels the shared dialog so it is not left attached to the activity being
            // destroyed.
            mProgressDialog.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread when an event tagged "close_app_login_activity" is posted, which
     * lets other screens finish this one.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "close_app_login_activity")
    private void closeActivity() {
        finish();
    }

    private void initEvent() {

        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds at least one character.
                resetPhoneNumberIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // With focus, the icon follows the text length; on losing focus it is always
                // hidden.
                if (hasFocus) {
                    resetPhoneNumberIv.setVisibility(phoneNumberEt.length() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    resetPhoneNumberIv.setVisibility(View.GONE);
                }
            }
        });

        resetPhoneNumberIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with length 0, which hides the clear
                // icon.
                phoneNumberEt.setText("");
            }
        });

        getVerificationCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First checks that the field is not blank, then checks the raw text's format with
                // AppUtils.isPhone.
                if (isInputPhoneNum()) {
                    if (!AppUtils.isPhone(phoneNumberEt.getText().toString())) {
                        ToastUtils.showToast("输入正确的手机号");
                        return;
                    }

                    if (mProgressDialog != null) {
                        mProgressDialog.show();
                    }

                    // The trimmed number is what the server receives.
                    final String phoneNum = phoneNumberEt.getText().toString().trim();
                    // The request runs on the io scheduler and its callbacks on the main thread,
                    // and bindToLifecycle ties the subscription to the activity lifecycle.
                    ApiManager.getInstance().getApiSimpleService(ApiService.class)
                            .getVerificationCode(phoneNum)
                            .subscribeOn(Schedulers.io())
                            .compose(AppLoginActivity.this.<CallBackBean>bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SubscriberCallBack<CallBackBean>() {
                                @Override
                                public void onSuccess(CallBackBean callBackBean) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    // The button stays disabled for the countdown. intervalRange
                                    // emits 0 through 60, the first at once and then one per
                                    // second, and bindUntilEvent stops it on DESTROY.
                                    getVerificationCodeTv.setEnabled(false);
                                    // 60 second countdown before a new code can be requested
                                    Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .compose(AppLoginActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    // Value 0 shows 60, value 59 shows 1, and the final
                                                    // value 60 restores the label and re-enables the
                                                    // button.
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
                                public void onFailure(ResultBean error) {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    // Shows the server's failure message as it stands.
                                    ToastUtils.showToast(error.getMsg());
                                }
                            });
                } else {
                    ToastUtils.showToast("未输入手机号");
                }
            }
        });

        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before validating.
                KeyboardUtils.hideInputSoft(v.getContext(), v);

                if (isInputPhoneNum()) {
                    // Login only checks that the raw text is exactly 11 characters, spaces
                    // included, rather than calling AppUtils.isPhone.
                    if (phoneNumberEt.getText().length() == 11) {
                        if (isInputVerificationCode()) {
                            AppLoginActivity.this.login();
                        } else {
                            ToastUtils.showToast("未输入验证码");
                        }
                    } else {
                        ToastUtils.showToast("输入正确的手机号");
                    }
                } else {
                    ToastUtils.showToast("未输入手机号");
                }
            }
        });
    }

    /**
     * Spaces are removed before the emptiness test, so a field holding only spaces counts as not
     * entered, while tabs or other whitespace still count as input.
     */
    private boolean isInputPhoneNum() {
        return !TextUtils.isEmpty(phoneNumberEt.getText().toString().replaceAll(" ", ""));
    }

    private boolean isInputVerificationCode() {
        return !TextUtils.isEmpty(verificationCodeEt.getText().toString().replaceAll(" ", ""));
    }

    /**
     * Shows the dialog and then runs two requests in sequence. The login result is checked and
     * stored on the main thread, and only a successful login triggers the student-info request on
     * io.
     */
    private void login() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }

        // Trimmed phone number and code are sent as the login credentials.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .login(
                        phoneNumberEt.getText().toString().trim(),
                        verificationCodeEt.getText().toString().trim())
                .compose(this.<CallBackBean<LoginBean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CallBackBean<LoginBean>>() {
                    // Runs on the main thread because of the preceding observeOn, so it can show
                    // toasts. A result code equal to the zero_code string resource passes the item
                    // on to flatMap. Any other code shows the message, dismisses the dialog and
                    // drops the item, so the student request and the subscriber never run.
                    @Override
                    public boolean test(CallBackBean<LoginBean> loginBeanCallBackBean) throws Exception {
                        if (getString(R.string.zero_code).equals(loginBeanCallBackBean.getResult().getCode())) {
                            LoginBean.LoginBaseReturnDtoBean loginBaseReturnDto = loginBeanCallBackBean.getDatas().getLoginBaseReturnDto();
                            // A successful result without this object still passes the filter,
                            // with nothing stored.
                            if (loginBaseReturnDto != null) {
                                UsiApplication.getUisapplication().setToken(loginBaseReturnDto.getToken());
                                UsiApplication.getUisapplication().setUserId(loginBaseReturnDto.getUserId());
                                UsiApplication.getUisapplication().setMobileNum(loginBaseReturnDto.getMobileNum());
                                UsiApplication.getUisapplication().setAvatarUrl(loginBaseReturnDto.getAvatarUrl());
                            }
                            return true;
                        } else {
                            ToastUtils.showToast(loginBeanCallBackBean.getResult().getMsg());
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            return false;
                        }
                    }
                })
                .observeOn(Schedulers.io())//network thread
                .flatMap(new Function<CallBackBean<LoginBean>, Flowable<CallBackBean<CurrentStudentInfo>>>() {
                    // Runs on io and fetches the current student for the id returned by
                    // getSharedUseId.
                    @Override
                    public Flowable<CallBackBean<CurrentStudentInfo>> apply(CallBackBean<LoginBean> loginBeanCallBackBean) throws Exception {
                        return ApiManager.getInstance().getApiSimpleService(ApiService.class)
                                .getCurrentStudentInfo(UsiApplication.getUisapplication().getSharedUseId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<CurrentStudentInfo>>() {
                    @Override
                    public void onSuccess(CallBackBean<CurrentStudentInfo> infoCallBackBean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }

                        CurrentStudentInfo.ChoseStudentBean choseStudentBean = infoCallBackBean.getDatas().getChoseStudent();
                        // A missing chosen student or an empty id sends the user to
                        // AddStudentActivity with true; this activity is not finished on that
                        // path.
                        if (choseStudentBean == null || TextUtils.isEmpty(choseStudentBean.getId())) {
                            AddStudentActivity.LaunchActivity(AppLoginActivity.this, true);
                        } else {
                            // Copies the chosen student's fields into UsiApplication; the avatar
                            // URL set from the login result is overwritten with the student's logo
                            // URL.
                            UsiApplication.getUisapplication().setChoseStudentId(infoCallBackBean.getDatas().getChoseStudent().getId());
                            UsiApplication.getUisapplication().setImei(infoCallBackBean.getDatas().getChoseStudent().getImei());
                            UsiApplication.getUisapplication().setClassId(infoCallBackBean.getDatas().getChoseStudent().getClassId());
                            UsiApplication.getUisapplication().setClassName(infoCallBackBean.getDatas().getChoseStudent().getClassName());
                            UsiApplication.getUisapplication().setRefId(infoCallBackBean.getDatas().getChoseStudent().getRefId());
                            UsiApplication.getUisapplication().setSchoolId(infoCallBackBean.getDatas().getChoseStudent().getSchoolId());
                            UsiApplication.getUisapplication().setName(infoCallBackBean.getDatas().getChoseStudent().getName());
                            UsiApplication.getUisapplication().setStudentNo(infoCallBackBean.getDatas().getChoseStudent().getStuNo());
                            UsiApplication.getUisapplication().setAvatarUrl(infoCallBackBean.getDatas().getChoseStudent().getLogoUrl());

                            MainActivity.launchActivity(AppLoginActivity.this);
                            // Finishing here keeps the back button in MainActivity from returning
                            // to login.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(ResultBean error) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // Code "1009", or that exact message text, is treated like having no
                        // student and opens AddStudentActivity; any other failure is only shown as
                        // a toast.
                        if ("1009".equals(error.getCode()) || "家长还未添加任何学生".equals(error.getMsg())) {
                            AddStudentActivity.LaunchActivity(AppLoginActivity.this, true);
                        } else {
                            ToastUtils.showToast(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long firstBackDelayedTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at time t shows the hint and records t. A second press at t+1500 ms
        // gives 1500, which is not above 2000, so the app exits. A press at t+2500 ms shows the
        // hint again and records the new time.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondBackDelayedTime = System.currentTimeMillis();
            if (secondBackDelayedTime - firstBackDelayedTime > 2000) {
                ToastUtils.showToast("再按一次退出程序");
                firstBackDelayedTime = secondBackDelayedTime;
                return true;
            } else {
                // Removes all tracked activities, then kills this app's own process.
                UsiApplication.remvoeAllAcitivity();

                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            }
        }
        // Other keys and key-up events go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
