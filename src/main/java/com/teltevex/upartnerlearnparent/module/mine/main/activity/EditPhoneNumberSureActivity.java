/*
 * Completes a phone number change: shows the number passed from EditPhoneNumberActivity, takes the
 * SMS code the user typed, and submits the old number, code and new number together. The button
 * listener set in init validates both fields, then changePhoneNUmber sends the request and handles
 * the reply on the main thread. On success it records a BuriedPointDataManager event, logs the
 * user out and closes, so the user must sign in again; on any other reply it only shows the server
 * message. The progress dialog follows the same create, show, dismiss and cancel order as the
 * previous screen.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class EditPhoneNumberSureActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.title_line_view)
    View titleLineView;
    @BindView(R.id.remind_tv)
    TextView remindTv;
    /**
     * Typed as a TextView; its text is set from the intent extra in init and read back on submit.
     */
    @BindView(R.id.phone_edt)
    TextView phoneEdt;
    @BindView(R.id.ver_edt)
    EditText verEdt;
    @BindView(R.id.login_btn_tv)
    TextViewFZLT_JT loginBtnTv;

    /**
     * Holds the extra as received, untrimmed; the submit path reads phoneEdt rather than this
     * field.
     */
    private String phoneNumber;
    private MProgressDialog mProgressDialog;

    /**
     * The number travels under the "phoneNumber" extra key, which init reads back.
     */
    public static void launchActivity(Activity activity, String phoneNumber){
        Intent intent = new Intent(activity, EditPhoneNumberSureActivity.class);
        intent.putExtra("phoneNumber",phoneNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone_number_sure);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog!=null) mProgressDialog.cancel();
    }

    private void init(){
        title.setLeftToBack(this);
        mProgressDialog = MProgressDialog.show(this);
        // If the extra is absent, phoneNumber stays null and the view shows empty text, so the
        // empty check on submit blocks the request.
        if(getIntent() != null){
            phoneNumber = getIntent().getStringExtra("phoneNumber");
            phoneEdt.setText(phoneNumber);
        }
        loginBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除手机绑定，请求后台接口绑定，绑定成功后，退出登录。
                if (TextUtils.isEmpty(phoneEdt.getText())){
                    ToastUtils.showToast("请输入新手机号");
                    return;
                }
                // Re-checks the length even though the previous screen did, since launchActivity
                // accepts any string from any caller.
                if (phoneEdt.getText().toString().trim().length()!=11){
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(verEdt.getText())) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                // Codes must be exactly six characters after trimming: "12345" or "1234567" are
                // rejected before any request.
                if (verEdt.getText().toString().trim().length()!=6) {
                    ToastUtils.showToast("请输入正确的验证码");
                    return;
                }

                changePhoneNUmber(phoneEdt.getText().toString().trim(), verEdt.getText().toString().trim());

            }
        });
    }

    /**
     * Sends the current number from the application object, not the one on screen, as "mobile",
     * with the new number as "newMobile".
     */
    private void changePhoneNUmber(String newMobile, String code) {

        if (mProgressDialog!=null) mProgressDialog.show();

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", UsiApplication.getUisapplication().getMobileNum());
        params.put("code", code);
        params.put("newMobile", newMobile);
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .changePhoneNumber(params)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean o) {
                        if (mProgressDialog!=null) mProgressDialog.dismiss();
                        // A null result dismisses the dialog and leaves the screen as it is.
                        if (o.getResult() ==null) return;
                        // Comparing against the zero_code resource first keeps a null code out of
                        // the success branch. On a match the event records the old number as the
                        // application still holds it, before AppUtils.loginOut runs, alongside the
                        // new one.
                        if (getString(R.string.zero_code).equals(o.getResult().getCode())) {
                            //执行成功后：
                            BuriedPointDataManager.getInstance().setParam("修改手机号码",
                                    6, 210007,
                                    "EditPhoneNumberActivity",
                                    "EditPhoneNumberSureActivity",
                                    UsiApplication.getUisapplication().getMobileNum(), newMobile,"","","");
                            ToastUtils.showToast("修改成功");
                            // Logging out and then finishing this screen leaves the user to sign
                            // in again with the new number.
                            AppUtils.loginOut();
                            finish();
                        } else {
                            ToastUtils.showToast(o.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(ResultBean e) {
                        if (mProgressDialog!=null) mProgressDialog.dismiss();
                        // Failures show the server message as is, unlike the previous screen,
                        // which maps specific codes to its own messages.
                        ToastUtils.showToast(e.getMsg());
                    }
                });
    }


    @Override
    public void setTitileColor(int color) {

    }
}
