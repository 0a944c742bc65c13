/*
 * Runs the "add student" screen, where a parent enters a student or device number, looks the
 * student up on the server, picks a relationship and saves the binding. The lookup result is kept
 * in `value` and `isstuden`; the save handler refuses to submit until these are set. After a
 * successful save the returned user info is copied into the application object. In the login flow
 * the screen then initialises user functions and opens the main screen; otherwise it posts a
 * refresh event, and either way it finishes. The `isBack` extra decides whether back navigation
 * closes the screen or requires a double press that sends the app to the background.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.AppLifecycleManagers;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.KeyboardUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.MainActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.StudentInfoBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.UserInfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;
import com.zzq.cameraandpicker.SelectDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 描述:添加学生
 */

public class AddStudentActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.studentcode_et)
    EditText studentcodeEt;
    @BindView(R.id.add_student_hint)
    TextViewFZLT_JT addStudentHint;
    @BindView(R.id.find_tv)
    TextViewFZLT_JT findTv;
    @BindView(R.id.student_find_ll)
    LinearLayout studentFindLl;
    @BindView(R.id.studentname_tv)
    TextViewFZLT_JT studentnameTv;
    @BindView(R.id.sex_tv)
    TextViewFZLT_JT sexTv;
    @BindView(R.id.schoolname_tv)
    TextViewFZLT_JT schoolnameTv;
    @BindView(R.id.classname_tv)
    TextViewFZLT_JT classnameTv;
    @BindView(R.id.relation_et)
    TextViewFZLT_JT relationEt;
    @BindView(R.id.relation_rl)
    RelativeLayout relationRl;
    @BindView(R.id.conserve_tv)
    TextViewFZLT_JT conserveTv;
    @BindView(R.id.student_info_ll)
    LinearLayout studentInfoLl;
    @BindView(R.id.relationelse_et)
    EditText relationelseEt;
    @BindView(R.id.studentcode_clear)
    ImageView codeClearIv;
    @BindView(R.id.icon_relation_iv)
    ImageView iconRelationIv;
    /**
     * Progress dialog shown for each network request and dismissed in the request callbacks.
     */
    private MProgressDialog mDialog;
    /**
     * Trimmed text of the code field, kept in sync by the text watcher; replaced with the server's
     * student number after a successful lookup.
     */
    private String studentNo;
    /**
     * Chooses which origin screen is reported on save, and whether success opens the main screen
     * or posts a refresh event.
     */
    private boolean isLogin;
    /**
     * When false, the back arrow is hidden and the back key needs a second press within 2000 ms to
     * send the app to the background.
     */
    private boolean isBack;
    /**
     * Set true only when a lookup returns data; save is blocked until then, which guarantees value
     * is assigned before its id is read.
     */
    boolean isstuden;
    StudentInfoBean value;

    /**
     * @Description activity启动入口
     */
    public static void LaunchActivity(Activity mActivity, boolean isLogin, boolean isBack) {
        // Both flags are read back in onCreate, defaulting to false when absent.
        Intent intent = new Intent(mActivity, AddStudentActivity.class);
        intent.putExtra("isLogin", isLogin);
        intent.putExtra("isBack", isBack);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        ButterKnife.bind(this);
        mDialog = MProgressDialog.show(this);
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        isBack = getIntent().getBooleanExtra("isBack", false);

        initView();
    }

    private void initView() {
        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        if (isBack)
            backIv.setVisibility(View.VISIBLE);
        else
            backIv.setVisibility(View.INVISIBLE);
        studentcodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon shows only while the field has text.
                codeClearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                studentNo = s.toString().trim();
                // Once the field is emptied, the hint returns to its default gray text, undoing
                // the red error state set by a failed lookup.
                if (s.length() == 0) {
                    addStudentHint.setTextColor(getResColor(R.color.color999999));
                    addStudentHint.setText(getResources().getText(R.string.add_student_hint));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        studentcodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same check and lookup as the find button;
                // returning true consumes the action, and other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideInputSoft(AddStudentActivity.this, studentcodeEt);
                    if (TextUtils.isEmpty(studentNo)) {
                        ToastUtils.showToast("学生号/设备号不能为空！！！");
                        return true;
                    }
                    getStudentInfo();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    /**
     * Swaps the relation arrow to its alternate icon while the picker is open and restores it on
     * dismiss. The dialog is shown only if the activity isn't finishing, but it is returned either
     * way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String>
            names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                iconRelationIv.setImageResource(R.drawable.icon_add_stu_arrow);
            }
        });
        if (!isFinishing()) {
            iconRelationIv.setImageResource(R.drawable.icon_add_stu_arrow1);
            dialog.show();
        }

        return dialog;
    }

    /**
     * On completion it opens MainActivity and posts the "close_app_login_activity" event;
     * onFailure does nothing, so nothing further happens here.
     */
    private void initAuthority() {
        UserFunctionControl.instance().init(new UserFunctionControl.InstanceCallBack() {
            @Override
            public void onComplete() {
                MainActivity.launchActivity(AddStudentActivity.this);
                EventBus.getDefault().post("", "close_app_login_activity");
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @OnClick({R.id.back_iv, R.id.find_tv, R.id.relation_rl, R.id.conserve_tv, R.id.studentcode_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                KeyboardUtils.hideInputSoft(AddStudentActivity.this, backIv);
                finish();
                break;
            // The relation comes from the free-text field only when the label reads "其他". Checks
            // run in order: number present, relation neither empty nor the placeholder "与该学生的关系",
            // then a completed lookup.
            case R.id.conserve_tv:
                String relationString;
                if (TextUtils.equals("其他", relationEt.getText().toString().trim())) {
                    relationString = relationelseEt.getText().toString().trim();

                } else {
                    relationString = relationEt.getText().toString().trim();

                }

                if (TextUtils.isEmpty(studentNo)) {
                    ToastUtils.showToast("学生号/设备号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(relationString) || relationString.equals("与该学生的关系")) {
                    ToastUtils.showToast("关系不能为空！");
                    return;
                }
                if (!isstuden) {
                    ToastUtils.showToast("请输入正确学生号/设备号查找学生！");
                    return;
                }
                addStudentBean(relationString, value.getId());
                break;
            case R.id.find_tv:
                KeyboardUtils.hideInputSoft(AddStudentActivity.this, findTv);
                if (TextUtils.isEmpty(studentNo)) {
                    ToastUtils.showToast("学生号/设备号不能为空！！！");
                    return;
                }
                getStudentInfo();
                break;
            case R.id.relation_rl:
                KeyboardUtils.hideInputSoft(AddStudentActivity.this, relationRl);
                // The position reported by the dialog indexes this list. Picking "其他" shows the
                // free-text field; any other pick hides it and clears its text so stale input
                // can't be submitted. The label always receives the picked name, which the save
                // handler compares against "其他".
                final List<String> names = Arrays.asList("爸爸", "妈妈", "爷爷", "奶奶", "哥哥", "姐姐", "其他");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (names.get(position).equals("其他")) {
                            relationelseEt.setVisibility(View.VISIBLE);
                            relationEt.setVisibility(View.GONE);
                        } else {
                            relationelseEt.setVisibility(View.GONE);
                            relationelseEt.setText("");
                            relationEt.setVisibility(View.VISIBLE);
                        }
                        relationEt.setText(names.get(position));
                    }
                }, names);


                break;
            case R.id.studentcode_clear:
                // Clearing the text triggers the watcher, which hides this icon and resets the
                // hint.
                studentcodeEt.setText("");
                break;
        }
    }

    /**
     * @Description 查看是否有这个学生
     */
    private void getStudentInfo() {
        // The request runs on the io scheduler and delivers on the main thread; bindToLifecycle
        // ties the subscription to this activity's lifecycle. If the response has null data, the
        // dialog is dismissed and nothing else changes.
        mDialog.show();
        if (!TextUtils.isEmpty(studentNo)) {
            ApiManager.getInstance().getApiSimpleService(ApiService.class).
                    getStudentInfoService(studentNo).subscribeOn(Schedulers.io())
                    .compose(this.<CallBackBean<StudentInfoBean>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<CallBackBean<StudentInfoBean>>() {
                @Override
                public void onSuccess(CallBackBean<StudentInfoBean> s) {
                    mDialog.dismiss();
                    if (s.getDatas() != null) {
                        value = s.getDatas();
                        isstuden = true;
                        // From here on the save uses the server's student number rather than the
                        // typed text.
                        studentNo = value.getStuNo();
                        studentFindLl.setVisibility(View.GONE);
                        studentInfoLl.setVisibility(View.VISIBLE);
                        steDateView(value);
                        // Disabling, unfocusing and removing the key listener lock the code field,
                        // so the number can't change after a student is found.
                        studentcodeEt.setEnabled(false);
                        studentcodeEt.setFocusable(false);
                        studentcodeEt.setKeyListener(null);

                        codeClearIv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(ResultBean e) {
                    mDialog.dismiss();
                    ToastUtils.showToast(e.getMsg());
                    // On failure, the hint turns red and shows the error text until the field is
                    // emptied.
                    addStudentHint.setTextColor(getResColor(R.color.color_ff3434));
                    addStudentHint.setText(getResources().getText(R.string.add_student_error));
                }
            });
        }
    }

    /**
     * @Description 添加学关系
     */
    private void addStudentBean(String relationship, String studentId) {
        // doFinally dismisses the progress dialog after both success and failure. The user id
        // comes from the application object, and studentId is the id from the earlier lookup.
        mDialog.show();
        String useId = UsiApplication.getUisapplication().getUseId();
        ApiManager.getInstance().getApiSimpleService(ApiService.class).
                addStudentService(useId, relationship, studentId).subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<UserInfoBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                mDialog.dismiss();
            }
        }).subscribe(new SubscriberCallBack<CallBackBean<UserInfoBean>>() {
            @Override
            public void onSuccess(CallBackBean<UserInfoBean> s) {
                if (s.getDatas() != null) {
                    UserInfoBean mUserInfoBean = s.getDatas();
                    // The tracking event records AppLoginActivity as the origin in the login flow
                    // and MineFragment otherwise; the other arguments are the same.
                    if (isLogin) {
                        BuriedPointDataManager.getInstance().setParam("添加学生", 4, 210003, "AppLoginActivity", "AddStudentActivity", mUserInfoBean.getStudentId(), mUserInfoBean.getMobile(), "", "", "");
                    } else {
                        BuriedPointDataManager.getInstance().setParam("添加学生", 4, 210003, "MineFragment", "AddStudentActivity", mUserInfoBean.getStudentId(), mUserInfoBean.getMobile(), "", "", "");
                    }
                    //学生信息
                    UsiApplication.getUisapplication().setClassId(mUserInfoBean.getClassId());
                    UsiApplication.getUisapplication().setClassName(mUserInfoBean.getClassName());
                    UsiApplication.getUisapplication().setSchoolId(mUserInfoBean.getSchoolId());
                    UsiApplication.getUisapplication().setName(mUserInfoBean.getUserName());
                    UsiApplication.getUisapplication().setStudentNo(mUserInfoBean.getStuNo());
                    UsiApplication.getUisapplication().setStudentId(mUserInfoBean.getStudentId());
                    UsiApplication.getUisapplication().setStudentName(mUserInfoBean.getStudentName());
                    UsiApplication.getUisapplication().setAvatarUrl(mUserInfoBean.getAvatarUrl());
                    ToastUtils.showToast("添加学生成功！！！");
                    // finish() runs right after initAuthority starts, without waiting for its
                    // callback, which launches MainActivity from this activity's context.
                    if (isLogin) {
                        initAuthority();
                    } else {
                        EventBus.getDefault().post("", "refresh_mine_info");
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(ResultBean e) {
                ToastUtils.showToast(e.getMsg());
            }
        });
    }

    /**
     * Maps the sex code to a label: "1" gives 男 and "2" gives 女. Anything else, including null
     * (since "1".equals(null) is false), gives 未知.
     */
    private void steDateView(StudentInfoBean value) {
        schoolnameTv.setText("学校：" + value.getSchoolName());
        classnameTv.setText("班级：" + value.getClassName());
        studentnameTv.setText("姓名：" + value.getStudentName());
        if ("1".equals(value.getSex())) {
            sexTv.setText("性别：男");
        } else if ("2".equals(value.getSex())) {
            sexTv.setText("性别：女");
        } else {
            sexTv.setText("性别：未知");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast, because the current time minus 0 exceeds 2000.
     */
    private long firstBackDelayedTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 shows the toast and stores 10000. A press at t=11500 differs
        // by 1500, which is at most 2000, so the app moves to the background. Both presses return
        // true, so the activity is never finished this way.
        if (!isBack) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (System.currentTimeMillis() - firstBackDelayedTime > 2000) {
                    ToastUtils.showToast("再按一次退出程序");
                    firstBackDelayedTime = System.currentTimeMillis();
                } else {
                    AppLifecycleManagers.getInstance().appBackgroundRun(this);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
