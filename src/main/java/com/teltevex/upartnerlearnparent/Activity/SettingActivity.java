/*
 * Settings screen for changing the phone number, unbinding and logging out. The change-number
 * dialog collects a new number and a verification code. Its code button checks the number against
 * the stored one, requests a code, and on success runs a 60-second countdown that keeps the button
 * unclickable. Its confirm button checks the input lengths and then submits number and code
 * together. Logout asks for confirmation, sends the stored token, and on a success code clears
 * stored preferences, removes open activities and opens login. All three requests share one
 * progress dialog, shown before each call and dismissed in both callbacks.
 */
package com.teltevex.upartnerlearnparent.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.teltevex.upartnerlearnparent.Bean.ParcelResultBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.Utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.Utils.ToastUtils;
import com.teltevex.upartnerlearnparent.View.BaseActivity;
import com.teltevex.upartnerlearnparent.View.MProgressDialog;
import com.teltevex.upartnerlearnparent.View.SureDialog;
import com.teltevex.upartnerlearnparent.api.ApiService;
import com.teltevex.upartnerlearnparent.net.ApiManager;
import com.teltevex.upartnerlearnparent.net.ApiSubscriberCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SettingActivity extends BaseActivity {
    /**
     * Countdown length in seconds; the interval emits ticks 0 to 60, so the label runs from 60S
     * down to 0S before it resets.
     */
    private static final int COUNT_DOWN_TIME = 60;
    private LinearLayout mChangePhoneNumLl;
    private LinearLayout mUnbindingLl;
    private LinearLayout mLogOutLl;
    private ImageView mGoBackIv;
    private SureDialog mSureDialog;
    private MProgressDialog mProgressDialog;
    private AlertDialog mChangeNumberDialog;
    private TextView mGetAuthCodeTv;
    private TextView mHistoricalPhoneNumberTv;
    private EditText mNewPhoneNoEt;
    private EditText mAuthCodeEt;
    /**
     * Handle of the running countdown; it is null or disposed when no countdown is active, and
     * startCountDown replaces it rather than adding a second one.
     */
    private Disposable mCountDownD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtils.setStatusLucency(this, true);
        initView();
        initEvent();
    }

    /**
     * Cancels each dialog that was created before the window goes away; the countdown needs no
     * handling here because its subscription is bound to the DESTROY event.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSureDialog != null) {
            mSureDialog.cancel();
        }
        if (mChangeNumberDialog != null) {
            mChangeNumberDialog.cancel();
        }
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Both dialogs are built once here and later only shown or dismissed, so their views and input
     * fields persist between openings.
     */
    private void initView() {
        mGoBackIv = findViewById(R.id.back_iv);
        ((TextView) findViewById(R.id.title_name_tv)).setText("设置");
        // Created once and shared by all three network calls, each of which shows it before the
        // request.
        mProgressDialog = MProgressDialog.show(this);
        mChangePhoneNumLl = findViewById(R.id.change_phone_number_ll);
        mUnbindingLl = findViewById(R.id.unbinding_ll);
        mLogOutLl = findViewById(R.id.log_out_ll);
        createLogOutDialog();
        createChangeNumberDialog();
    }

    private void initEvent() {
        mGoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        mChangePhoneNumLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChangeNumberDialog != null) {
                    mChangeNumberDialog.show();
                    // The stored number is read again on every opening, so a change made in an
                    // earlier opening is reflected.
                    mHistoricalPhoneNumberTv.setText(UsiApplication.getUisapplication().getSharedMobileNum());
                }
            }
        });
        mUnbindingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnboundActivity.launchActivity(SettingActivity.this);
            }
        });
        mLogOutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSureDialog != null) {
                    mSureDialog.show();
                }
            }
        });
    }

    //创建退出登录dialog
    private void createLogOutDialog() {
        mSureDialog = new SureDialog(this);
        mSureDialog.showAllButton();
        mSureDialog.setMessage("退出后，将不能查看相关数据,确定要退出吗!");
        mSureDialog.setOnRemindDialogClickListener(new SureDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean isSure) {
                // Only a true (confirm) value triggers logout; false does nothing here.
                if (isSure) {
                    logOutNetwork();
                }
            }
        });
    }

    /**
     * Inflates the layout without a parent and keeps its views in fields, so the click handlers
     * and network callbacks read and reset the same inputs.
     */
    private void createChangeNumberDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_change_phone_number, null, false);
        mChangeNumberDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        // Touches outside the dialog do not close it; the left button closes it after clearing
        // both inputs.
        mChangeNumberDialog.setCanceledOnTouchOutside(false);
        mHistoricalPhoneNumberTv = dialogView.findViewById(R.id.historical_phone_number_tv);
        mNewPhoneNoEt = dialogView.findViewById(R.id.new_phone_no_et);
        mAuthCodeEt = dialogView.findViewById(R.id.auth_code_et);
        mGetAuthCodeTv = dialogView.findViewById(R.id.get_auth_code_tv);
        mGetAuthCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码时需要判断手机号是否合法
                if (!TextUtils.isEmpty(mNewPhoneNoEt.getText()) && !isTheSame(mNewPhoneNoEt.getText().toString().trim())) {
                    // Reached only for non-empty input that differs from the stored number; a
                    // whitespace-only entry trims to empty, which isTheSame counts as the same, so
                    // it gets the prompt toast instead.
                    getCaptcha();
                } else {
                    ToastUtils.showToast("请输入新手机号");
                }
            }
        });
        // Clears both inputs before dismissing so the next opening starts empty; a running
        // countdown keeps going.
        dialogView.findViewById(R.id.left_btn_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuthCodeEt != null) {
                    mAuthCodeEt.setText("");
                }
                if (mNewPhoneNoEt != null) {
                    mNewPhoneNoEt.setText("");
                }
                if (mChangeNumberDialog != null) {
                    mChangeNumberDialog.dismiss();
                }
            }
        });
        // Checks run in order and stop at the first failure with a toast; only input that passes
        // all four is submitted.
        dialogView.findViewById(R.id.right_btn_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断手机号是否合法
                if (TextUtils.isEmpty(mNewPhoneNoEt.getText())) {
                    ToastUtils.showToast("请输入新手机号");
                    return;
                }
                // Length is measured after trimming, so a number typed with a trailing space still
                // counts as 11 characters, while the empty check above uses the raw text.
                if (mNewPhoneNoEt.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(mAuthCodeEt.getText())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                // The code must be exactly 6 characters after trimming; its content is not checked
                // for digits.
                if (mAuthCodeEt.getText().toString().trim().length() != 6) {
                    ToastUtils.showToast("请输入正确的验证码");
                    return;
                }
                changePhoneNUmber();
            }
        });
    }

    /**
     * Returns true for an empty string, so empty input is blocked like the stored number;
     * otherwise it compares exactly with the stored mobile number.
     */
    private boolean isTheSame(String toString) {
        if (TextUtils.isEmpty(toString)) {
            return true;
        }
        return toString.equals(UsiApplication.getUisapplication().getSharedMobileNum());
    }


    private void startCountDown() {
        // Disposes any earlier countdown first, so two timers never write the label at once.
        if (mCountDownD != null && !mCountDownD.isDisposed()) {
            mCountDownD.dispose();
            mCountDownD = null;
        }
        mGetAuthCodeTv.setClickable(false);
        // Ticks start at 0 at once and then come every second; they are observed on the main
        // thread because each tick writes a view.
        mCountDownD = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(SettingActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void accept(Long aLong) throws Exception {
                        if (aLong <= COUNT_DOWN_TIME) {
                            mGetAuthCodeTv.setText((COUNT_DOWN_TIME - aLong) + "S");
                        }
                        // At tick 60 the label has just shown 0S; stopping here disposes the timer
                        // and restores the button.
                        if (aLong.longValue() == COUNT_DOWN_TIME) {
                            stopCountDown();
                        }
                    }
                });
    }

    /**
     * Works with or without a running countdown: disposal is skipped when the handle is null or
     * already disposed, and the label and clickability are reset either way.
     */
    private void stopCountDown() {
        if (mCountDownD != null && !mCountDownD.isDisposed()) {
            mCountDownD.dispose();
            mCountDownD = null;
        }
        mGetAuthCodeTv.setText("获取验证码");
        mGetAuthCodeTv.setClickable(true);
    }

    private void logOutNetwork() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        // bindToLifecycle from RxLifecycle ends the request at the lifecycle event that pairs with
        // the one in effect when it subscribed.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .logOut(UsiApplication.getUisapplication().getSharedToken())
                .subscribeOn(Schedulers.io())
                .compose(this.<ParcelResultBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<ParcelResultBean>() {
                    @Override
                    public void onSuccess(ParcelResultBean parcelResultBean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // A null body or null result returns after the progress dialog is
                        // dismissed, showing no message.
                        if (parcelResultBean == null || parcelResultBean.getResult() == null) {
                            return;
                        }
                        // Success means the result code equals the zero_code string resource; any
                        // other code shows the server's message.
                        if (parcelResultBean != null && getString(R.string.zero_code).equals(parcelResultBean.getResult().getCode())) {
                            SettingActivity.this.finish();
                            // Preferences are cleared and tracked activities removed before login
                            // is launched, so login starts without the old token.
                            UsiApplication.getUisapplication().cleanShareSharedPreferences();
                            UsiApplication.remvoeAllAcitivity();
                            AppLoginActivity.LaunchActivity(SettingActivity.this);
                            SettingActivity.this.finish();
                        } else {
                            ToastUtils.showToast(parcelResultBean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtils.showLongToast(t.getMessage());
                    }
                });
    }

    //获取验证码
    private void getCaptcha() {
        // Only a success code starts the countdown, so a rejected or failed request leaves the
        // button clickable.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getCodeCaptcha(mNewPhoneNoEt.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .compose(this.<ParcelResultBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<ParcelResultBean>() {
                    @Override
                    public void onSuccess(ParcelResultBean parcelResultBean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (parcelResultBean.getResult() != null) {
                            if (getString(R.string.zero_code).equals(parcelResultBean.getResult().getCode())) {
                                SettingActivity.this.startCountDown();
                            } else {
                                ToastUtils.showToast(parcelResultBean.getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // A failure shows a fixed message rather than the throwable's text.
                        ToastUtils.showToast("获取验证码失败");
                    }
                });
    }

    //更换手机号
    private void changePhoneNUmber() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        // The trimmed number and code are sent under the keys mobile and captcha.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mNewPhoneNoEt.getText().toString().trim());
        map.put("captcha", mAuthCodeEt.getText().toString().trim());
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .changePhoneNumber(map)
                .subscribeOn(Schedulers.io())
                .compose(this.<ParcelResultBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<ParcelResultBean>() {
                    @Override
                    public void onSuccess(ParcelResultBean parcelResultBean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (parcelResultBean.getResult() != null) {
                            if (getString(R.string.zero_code).equals(parcelResultBean.getResult().getCode())) {
                                // The stored number is set from the field before the fields are
                                // cleared below; the order matters, because clearing first would
                                // store an empty string.
                                SettingActivity.this.stopCountDown();
                                UsiApplication.getUisapplication().setMobileNum(mNewPhoneNoEt.getText().toString().trim());
                                ToastUtils.showToast("修改成功");
                                if (mAuthCodeEt != null) {
                                    mAuthCodeEt.setText("");
                                }
                                if (mNewPhoneNoEt != null) {
                                    mNewPhoneNoEt.setText("");
                                }
                                if (mChangeNumberDialog != null) {
                                    mChangeNumberDialog.dismiss();
                                }
                            } else {
                                ToastUtils.showToast(parcelResultBean.getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtils.showToast(t.getMessage());
                    }
                });
    }

    /**
     * Overrides the base hook with an empty body, so calls to it change nothing on this screen.
     */
    @Override
    public void setTitileColor(int black) {

    }
}
