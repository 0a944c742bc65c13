/*
 * Lets a signed-in parent look up a student by student or device number, pick their relation to
 * the student, bind the student to the account, and then make that student the current one. Input
 * flows from the number field into a lookup request. A successful lookup fills the read-only
 * fields and sets a found flag that saving requires. Saving sends an add request, and its success
 * triggers a set-chosen request; each reply comes back through onSucess with a tag (1 lookup, 2
 * add, 3 choose) that picks the branch. After the last step the student's details are copied into
 * the application object and the screen closes.
 */
package com.teltevex.upartnerlearnparent.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.teltevex.upartnerlearnparent.Bean.AddStudentBean;
import com.teltevex.upartnerlearnparent.Bean.SetChoseInfoBean;
import com.teltevex.upartnerlearnparent.Bean.StudentInfoBean;
import com.teltevex.upartnerlearnparent.Http.AddStudentHttp;
import com.teltevex.upartnerlearnparent.Http.Interfacebace;
import com.teltevex.upartnerlearnparent.Http.SetChoseInfoHttp;
import com.teltevex.upartnerlearnparent.Http.StudentInfoHttp;
import com.teltevex.upartnerlearnparent.MainActivity;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.Utils.KeyboardUtils;
import com.teltevex.upartnerlearnparent.Utils.ToastUtils;
import com.teltevex.upartnerlearnparent.View.BaseActivity;
import com.teltevex.upartnerlearnparent.View.MProgressDialog;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

public class AddStudentActivity extends BaseActivity implements View.OnClickListener, Interfacebace {
    OptionsPickerView pvOptions;
    ImageView back_iv;
    TextView relation_et,conserve_tv;
    TextView schoolname_tv, classname_tv, studentname_tv, sex_tv, find_tv;
    EditText studentcode_et,relationelse_et;
    String token, userId;
    /**
     * True only after a lookup returned code "0" with data; any edit to the number resets it, and
     * saving is refused while it is false.
     */
    boolean isstuden;
    /**
     * Set from the trimmed text on each edit, then replaced by the server's number after a
     * successful lookup; the add request sends this value.
     */
    String studentNo;
    /**
     * Last lookup response; the add and choose steps read the student's id and details from it, so
     * it must come from a successful lookup.
     */
    StudentInfoBean value;
    private MProgressDialog mDialog;
    AddStudentBean bean1;
    String stute;
    /**
     * Relation choices offered by the picker; the last entry, "其他" (other), switches to the
     * free-text relation field.
     */
    List<String> strList1 = Arrays.asList("爸爸", "妈妈", "爷爷", "奶奶", "哥哥", "姐姐", "其他");
    private boolean isLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addatudent);
        // Whether the screen was opened from the login flow; at the end this decides between
        // launching the main screen and just refreshing the profile.
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        initView();
        token = UsiApplication.getUisapplication().getSharedToken();
        userId = UsiApplication.getUisapplication().getSharedUseId();
        // The dialog object kept here is reused: it is shown again before each request and hidden
        // by dissDialog in both onSucess and onError.
        mDialog = MProgressDialog.show(this);
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        studentcode_et = (EditText) findViewById(R.id.studentcode_et);
        find_tv = (TextView) findViewById(R.id.find_tv);
        schoolname_tv = (TextView) findViewById(R.id.schoolname_tv);
        classname_tv = (TextView) findViewById(R.id.classname_tv);
        studentname_tv = (TextView) findViewById(R.id.studentname_tv);
        sex_tv = (TextView) findViewById(R.id.sex_tv);
        relation_et = (TextView) findViewById(R.id.relation_et);
        conserve_tv=(TextView)findViewById(R.id.conserve_tv);
        back_iv.setOnClickListener(this);
        find_tv.setOnClickListener(this);
        conserve_tv.setOnClickListener(this);
        relation_et.setOnClickListener(this);
        studentcode_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept on every keystroke so the find and save handlers read the current number
                // without querying the field.
                studentNo = s.toString().trim();
            }

            // Any edit to the number clears the shown school, class, name, sex and relation, and
            // the found-student flag, so they never belong to a different number.
            @Override
            public void afterTextChanged(Editable s) {
                isstuden = false;
                clearInfo();
            }
        });

        relationelse_et=(EditText)findViewById(R.id.relationelse_et);
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    /**
     * Builds a new picker each time the relation field is tapped; options1 is the index into
     * strList1. Choosing "其他" shows the free-text field and labels the relation "其他"; any other
     * choice hides that field and shows the chosen word.
     */
    private void threePickerView() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (strList1.get(options1).equals("其他")){
                    relationelse_et.setVisibility(View.VISIBLE);
                    relation_et.setText("其他");
                }else {
                    relationelse_et.setVisibility(View.GONE);
                    relation_et.setText(strList1.get(options1));
                }
            }
        }).build();
        pvOptions.setPicker(strList1);
        pvOptions.show();
    }

    private void setChoseInfo(String studentId) {
        SetChoseInfoHttp http = new SetChoseInfoHttp();
        // Tag 3 routes the reply to the final branch of onSucess.
        http.setChoseInfo(token, userId, studentId, retrofit, this, 3);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                KeyboardUtils.hideInputSoft(this, find_tv);
                finish();
                break;
            case R.id.find_tv:
                KeyboardUtils.hideInputSoft(this, find_tv);
                // Input that trims to empty shows a toast instead of querying.
                if (TextUtils.isEmpty(studentNo)) {
                    ToastUtils.showToast("学生号/设备号不能为空！！！");
                } else {
                    getStudentInfo();
                }
                break;
            case R.id.conserve_tv:
                String gx;
                    // When "其他" is shown, the relation sent is what the user typed in the
                    // free-text field; otherwise it is the label itself, e.g. "妈妈".
                    if (TextUtils.equals("其他",relation_et.getText().toString().trim())){
                        gx=relationelse_et.getText().toString().trim();
                    }else {
                        gx=relation_et.getText().toString().trim();
                    }
                    //保存学生信息
                    KeyboardUtils.hideInputSoft(this, conserve_tv);
                    if (TextUtils.isEmpty(gx) || TextUtils.isEmpty(studentNo) || TextUtils.isEmpty(userId)) {
                        ToastUtils.showToast("学生号/设备号关系不能为空！");
                    } else {
                        // A number that was typed but never looked up, or edited after the lookup,
                        // is refused here.
                        if (!isstuden) {
                            ToastUtils.showToast("请输入正确学生号/设备号查找学生！");
                        } else {
                            // Passes the stored mobile number, the server's student number, the
                            // relation, the user id and the looked-up student's id.
                            addStudentBean(token, UsiApplication.getUisapplication().getSharedMobileNum(), studentNo, gx, userId, value.getDatas().getStudent().getId());
                        }
                    }
                    break;
            case R.id.relation_et:
                KeyboardUtils.hideInputSoft(this, relation_et);
                threePickerView();
                break;
        }

    }

    private void clearInfo() {
        schoolname_tv.setText("");
        classname_tv.setText("");
        studentname_tv.setText("");
        sex_tv.setText("");
        relation_et.setText("");
    }

    private void getStudentInfo() {
        mDialog.show();
        // The request is sent only when both token and number are non-empty; tag 1 routes the
        // reply to the lookup branch.
        if (!TextUtils.isEmpty(token) & !TextUtils.isEmpty(studentNo)) {
            StudentInfoHttp infoHttp = new StudentInfoHttp();
            infoHttp.getStudentInfoshow(token, studentNo, retrofit, this, 1);
        }
    }

    @Override
    public void onSucess(Object value, int arg) {
        dissDialog();
        switch (arg) {
            case 1:
                this.value = (StudentInfoBean) value;
                // Code "0" means success. On any other code the server's message is shown and the
                // fields are left as they were.
                if (this.value.getResult() != null && "0".equals(this.value.getResult().getCode())) {
                    if (this.value.getDatas() != null) {
                        steDateView(this.value.getDatas().getStudent());
                        isstuden = true;
                        // Replaces the typed number with the one the server returned, which the
                        // add request then uses.
                        studentNo = this.value.getDatas().getStudent().getStuNo();
                    }
                } else if (this.value.getResult() != null) {
                    ToastUtils.showToast(this.value.getResult().getMsg());
                }
                break;
            case 2:
                bean1 = (AddStudentBean) value;
                // On success, stute keeps the add result, and the chosen-student request follows
                // only when the lookup data still holds a student; otherwise nothing further
                // happens.
                if ("0".equals(bean1.getResult().getCode())) {
                    if (this.value.getDatas() != null && this.value.getDatas().getStudent() != null) {
                        stute = bean1.getDatas().getResult();
                        setChoseInfo(this.value.getDatas().getStudent().getId());
                    }
                } else {
                    ToastUtils.showToast(bean1.getResult().getMsg());

                }
                break;
            case 3:
                SetChoseInfoBean choseInfoBean = (SetChoseInfoBean) value;
                if ("0".equals(choseInfoBean.getResult().getCode())) {
                    if (this.value!=null) {
                        // Copies the looked-up student's id, IMEI, class, school, name, number and
                        // avatar into the application object so later reads of it see this student
                        // as current.
                        UsiApplication.getUisapplication().setChoseStudentId(this.value.getDatas().getStudent().getId());
                        UsiApplication.getUisapplication().setImei(this.value.getDatas().getStudent().getImei());
                        UsiApplication.getUisapplication().setClassId(this.value.getDatas().getStudent().getClassId());
                        UsiApplication.getUisapplication().setClassName(this.value.getDatas().getStudent().getClassName());
                        UsiApplication.getUisapplication().setRefId(this.value.getDatas().getStudent().getRefId());
                        UsiApplication.getUisapplication().setSchoolId(this.value.getDatas().getStudent().getSchoolId());
                        UsiApplication.getUisapplication().setName(this.value.getDatas().getStudent().getName());
                        UsiApplication.getUisapplication().setStudentNo(this.value.getDatas().getStudent().getStuNo());
                        UsiApplication.getUisapplication().setAvatarUrl(this.value.getDatas().getStudent().getLogoUrl());
                    }
                    ToastUtils.showToast("添加学生成功！！！");
                    // From login, opens the main screen and posts an event tagged to close the
                    // login screen; otherwise posts an event tagged to refresh profile info.
                    if (isLogin){
                        MainActivity.launchActivity(this);
                        EventBus.getDefault().post("", "close_app_login_activity");
                    }else {
                        EventBus.getDefault().post("", "refresh_mine_info");
                    }
                    finish();
                } else {
                    ToastUtils.showToast(choseInfoBean.getResult().getMsg());
                }
                break;
        }
    }

    @Override
    public void onError(Throwable error, int arg) {
        // A failure only hides the dialog; no message is shown and the found flag and fields are
        // unchanged.
        dissDialog();
    }

    private void dissDialog() {
        // Dismisses only when showing, because both callbacks call this whether or not a request
        // showed the dialog.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Entry point for other screens; onCreate reads isLogin back from the extra.
     */
    public static void LaunchActivity(Activity activity,boolean isLogin) {
        Intent intent = new Intent(activity, AddStudentActivity.class);
        intent.putExtra("isLogin", isLogin);
        activity.startActivity(intent);
    }

    private void addStudentBean(String token, String phoneNo, String studentId, String relation, String createBy, String studentInfoId) {
        mDialog.show();
        // Tag 2 routes the reply to the add branch of onSucess.
        new AddStudentHttp().getAddStudent(token, phoneNo, studentId, relation, createBy, studentInfoId, retrofit, this, 2);
    }

    private void steDateView(StudentInfoBean.DatasBean.StudentBean bean) {
        schoolname_tv.setText(bean.getSchoolName());
        classname_tv.setText(bean.getClassName());
        studentname_tv.setText(bean.getName());
        // Sex code "1" shows male, "2" female, and anything else unknown.
        if (bean.getSex().equals("1")) {
            sex_tv.setText("男");
        } else if (bean.getSex().equals("2")) {
            sex_tv.setText("女");
        } else {
            sex_tv.setText("未知");
        }
        // Each found student starts with "爸爸" (father) as the default relation, which the picker
        // can change.
        relation_et.setText("爸爸");
    }



    @Override
    protected void onDestroy() {
        // Unregisters this activity from the default EventBus before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
