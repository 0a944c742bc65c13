/*
 * Lets the user enter a new phone number, checks it locally, asks for confirmation and then
 * requests an SMS verification code for it, opening EditPhoneNumberSureActivity once the server
 * accepts. Control runs from the title's right button, through the checks set up in init, to
 * showSureDialog and then getCaptcha, whose callbacks run on the main thread. The progress dialog
 * field is created in init, shown before the request, dismissed in both callbacks and cancelled in
 * onDestroy, so init must run before any request is sent.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditPhoneNumberActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.title_line_view)
    View titleLineView;
    @BindView(R.id.remind_tv)
    TextView remindTv;
    @BindView(R.id.phone_edt)
    EditText phoneEdt;
    /**
     * Created once in init and reused for every request rather than recreated on each click.
     */
    private MProgressDialog mProgressDialog;

    /**
     * Starts the screen with no extras; the current number is read from the application object
     * instead.
     */
    public static void launchActivity(Activity activity){
        Intent intent = new Intent(activity,EditPhoneNumberActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone_number);
        // Must run before init, which dereferences title, remindTv and phoneEdt; ButterKnife.bind
        // fills them through EditPhoneNumberActivity_ViewBinding.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog so it does not outlive the activity if a request is still pending.
        if (mProgressDialog!=null) mProgressDialog.cancel();
    }

    private void init(){
        title.setLeftToBack(this);
        mProgressDialog = MProgressDialog.show(this);
        remindTv.setText("修改手机号后，下次登录可以使用新的手机号登录，当前手机号为："+UsiApplication.getUisapplication().getMobileNum());

        title.mRightButtonTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses the raw text, so whitespace-only input passes here and is
                // rejected by the trimmed length test below: "   " trims to length 0, not 11.
                if (TextUtils.isEmpty(phoneEdt.getText().toString())){
                    ToastUtils.showToast("请输入手机号码！");
                    return;
                }
                if (phoneEdt.getText().toString().trim().length()!=11){
                    ToastUtils.showToast("输入正确的手机号");
                    return;
                }
                // Compares the trimmed input, so a copy of the current number with spaces around
                // it is still caught as unchanged.
                if (UsiApplication.getUisapplication().getMobileNum().equals(phoneEdt.getText().toString().trim())){
                    ToastUtils.showToast("新手机号和当前手机号一致！");
                    return;
                }
                // The request is only sent after the user confirms in the dialog.
                showSureDialog();
            }
        });
    }

    @Override
    public void setTitileColor(int color) {

    }

    private void showSureDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        // Shows the text as typed, untrimmed, prefixed with "+".
        builder.setMessage("我们将发送短信验证码到这个号码：+"+phoneEdt.getText().toString());
        // A null listener means cancel just closes the dialog and sends nothing.
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //请求验证码接口
                getCaptcha();
            }
        }) ;
        builder.show();
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        if (mProgressDialog!=null) mProgressDialog.show();
        // Runs the call on the io scheduler and delivers results on the main thread so the
        // callbacks can touch views and dialogs; bindToLifecycle disposes the subscription with
        // the activity's lifecycle.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getCodeCaptcha(phoneEdt.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean>(){

                    @Override
                    public void onSuccess(CallBackBean o) {
                        if (mProgressDialog!=null) mProgressDialog.dismiss();
                        // A response with no result only dismisses the dialog, with no toast and
                        // no navigation.
                        if (o.getResult() == null) return;
                        // Comparing against the zero_code resource first sends a null code to the
                        // else branch instead of throwing. On a match the untrimmed text is passed
                        // forward; the next screen trims it before submitting.
                        if (getString(R.string.zero_code).equals(o.getResult().getCode())) {
                            //执行成功后：
                            EditPhoneNumberSureActivity.launchActivity(EditPhoneNumberActivity.this,phoneEdt.getText().toString());
                        } else {
                            ToastUtils.showToast(o.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        if (mProgressDialog!=null) mProgressDialog.dismiss();
                        // Two specific code and message pairs get their own toasts; any other
                        // failure, including a matching code with a different message, gets the
                        // generic failure toast.
                        if ("109005".equals(resultBean.getCode()) && resultBean.getMsg().contains("invalid mobile number")) {//无效的手机号
                            ToastUtils.showToast("请输入正确的手机号！");
                        } else if ("0013".equals(resultBean.getCode()) && "U伴慧学验证码模块错误".equals(resultBean.getMsg())) {//验证码发送过于频繁
                            ToastUtils.showToast("验证码发送过于频繁");
                        } else {
                            ToastUtils.showToast("获取验证码失败");
                        }
                    }
                });
    }
}
