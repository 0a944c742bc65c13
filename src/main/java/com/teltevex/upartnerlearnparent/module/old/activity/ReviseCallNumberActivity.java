/*
 * Form for adding (num 1) or editing (num 2) an allowed caller, made of a name, a phone number and
 * one of four fixed relation labels. In edit mode, intent extras seed the name, number and
 * relation. Text watchers copy every edit into the name and telephone fields, and tapping one of
 * four layouts sets relation and highlights the matching image. On complete, the name and relation
 * are joined with "_" and sent through an HTTP helper tagged with request code 1 (add) or 2
 * (update). The result returns through the Interfacebace callbacks onSucess and onError, which use
 * that code to decide how to handle it. Either callback hides the progress dialog, and a "0"
 * result code closes the screen.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.KeyboardUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.MyEditText;
import com.teltevex.upartnerlearnparent.module.old.bean.AddAllowTelephoneBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateAllowTelephoneBean;
import com.teltevex.upartnerlearnparent.net.http.AddAllowTelephoneHttp;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.UpdateAllowTelephoneHttp;

public class ReviseCallNumberActivity extends BaseActivity implements View.OnClickListener, Interfacebace {

    ImageView back_iv;
    TextView cancel_tv;
    EditText number_et;
    ImageView touxian01_iv;
    ImageView touxian02_iv;
    ImageView touxian03_iv;
    ImageView touxian04_iv;
    TextView complete_tv;
    MyEditText name_et;

    TextView tyy_tv;
    LinearLayout touxian01_lay;
    LinearLayout touxian02_lay;
    LinearLayout touxian03_lay;
    LinearLayout touxian04_lay;

    /**
     * Mode from the "num" extra: 1 adds, 2 edits; the default 0, or any other value, makes the
     * complete button do nothing.
     */
    int num;
    /**
     * In edit mode this is seeded from the "name" extra; after that, the watcher on name_et keeps
     * it equal to the field text.
     */
    String name;
    String telephone;
    /**
     * Edit-mode extra in the form "something_label"; the part after the first "_" picks the
     * relation that starts selected.
     */
    String touxian;

    String relation;
    String token;
    /**
     * Id of the entry being edited, from the "equipmentId" extra; updateAllowTelephone refuses to
     * send without it.
     */
    String equipmentIdxiugai;
    String equipmentId;

    /**
     * Created in onCreate through MProgressDialog.show, shown again before each request and closed
     * by dissDialog in both callbacks.
     */
    private MProgressDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revisecallnumber);
        mDialog = MProgressDialog.show(this);
        num = getIntent().getIntExtra("num", 0);
        token = UsiApplication.getUisapplication().getToken();
        equipmentIdxiugai = getIntent().getStringExtra("equipmentId");
        if (num == 2) {
            // Keeps the text before the first "_", so "Tom_label" becomes "Tom"; in edit mode the
            // "name" extra must be present or split throws.
            name = getIntent().getStringExtra("name").split("_")[0];
            telephone = getIntent().getStringExtra("naberm");
            touxian = getIntent().getStringExtra("touxian");
        } else {
            // Add mode starts on the first relation, matching the ll_setSelect(true, false, false,
            // false) call in initView.
            relation = "爸爸";
        }
        AppLog.e("   " + equipmentIdxiugai);
        setTitileColor(0);
        // initView must run before setDate because setDate writes into the views that initView
        // looks up.
        initView();
        setDate();
    }

    private void initView() {
        tyy_tv = (TextView) findViewById(R.id.tyy_tv);
        if (num == 2) {
            tyy_tv.setText("修改允许来电");
        }
        back_iv = (ImageView) findViewById(R.id.back_iv);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        touxian01_iv = (ImageView) findViewById(R.id.touxian01_iv);
        touxian02_iv = (ImageView) findViewById(R.id.touxian02_iv);
        touxian03_iv = (ImageView) findViewById(R.id.touxian03_iv);
        touxian04_iv = (ImageView) findViewById(R.id.touxian04_iv);
        complete_tv = (TextView) findViewById(R.id.complete_tv);
        name_et = (MyEditText) findViewById(R.id.name_et);
        number_et = (EditText) findViewById(R.id.number_et);

        touxian01_lay = (LinearLayout) findViewById(R.id.touxian01_lay);
        touxian02_lay = (LinearLayout) findViewById(R.id.touxian02_lay);
        touxian03_lay = (LinearLayout) findViewById(R.id.touxian03_lay);
        touxian04_lay = (LinearLayout) findViewById(R.id.touxian04_lay);

        back_iv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        complete_tv.setOnClickListener(this);

        touxian01_lay.setOnClickListener(this);
        touxian02_lay.setOnClickListener(this);
        touxian03_lay.setOnClickListener(this);
        touxian04_lay.setOnClickListener(this);

        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field leaves name as "", which the empty checks in both submit
                // paths reject.
                name = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                telephone = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (num == 2) {
            // Needs at least one "_" in touxian, otherwise splits[1] throws; e.g. "x_妈妈" selects
            // the second image, and any unrecognised label falls through to the fourth.
            String[] splits = touxian.split("_");
            if (splits[1].equals("爸爸")) {
                ll_setSelect(true, false, false, false);
                relation = "爸爸";
            } else if (splits[1].equals("妈妈")) {
                ll_setSelect(false, true, false, false);
                relation = "妈妈";
            } else if (splits[1].equals("爷爷")) {
                ll_setSelect(false, false, true, false);
                relation = "爷爷";
            } else {
                ll_setSelect(false, false, false, true);
                relation = "奶奶";
            }
        } else {
            ll_setSelect(true, false, false, false);
        }

    }

    private void setDate() {
        // In add mode name and telephone are still null, so both fields stay empty.
        if (!TextUtils.isEmpty(name)) {
            name_et.setText(name);
            AppLog.e("  11  " + name.length());
        }
        if (!TextUtils.isEmpty(telephone)) {
            number_et.setText(telephone);
        }
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    /**
     * 添加来电号码
     */
    private void addAllowTelephone() {
        // Requires a non-empty name, relation and telephone; e.g. name "Tom" with the first
        // relation is sent as "Tom_爸爸", with request code 1 so onSucess knows which bean to cast.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(relation) && !TextUtils.isEmpty(telephone)) {
            mDialog.show();
            new AddAllowTelephoneHttp().getAddAllowTelephoneshow(token, name + "_" + relation, telephone, retrofit, this, 1);
        } else {
            ToastUtils.showToast("请输入完整信息！");
        }
    }

    /**
     * 修改来电号码
     */
    private void updateAllowTelephone() {
        // relation is not checked here because initView always assigns one in edit mode.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(equipmentIdxiugai) || TextUtils.isEmpty(name) || TextUtils.isEmpty(telephone)) {
            ToastUtils.showToast("请输入完整数据，头像！！！");
        } else {
            mDialog.show();
            UpdateAllowTelephoneHttp http = new UpdateAllowTelephoneHttp();
            AppLog.e(" " + name + "_" + relation + "  " + equipmentIdxiugai + " " + telephone);
            // Request code 2 routes the reply to the update branch of onSucess.
            http.getUpdateAllowTelephone(token, equipmentIdxiugai, name + "_" + relation, telephone, retrofit, ReviseCallNumberActivity.this, 2);
        }
    }

    /**
     * The isShowing check makes this harmless if the dialog is already closed.
     */
    private void dissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.touxian01_lay:
                relation = "爸爸";
                ll_setSelect(true, false, false, false);
                break;
            case R.id.touxian02_lay:
                relation = "妈妈";
                ll_setSelect(false, true, false, false);
                break;
            case R.id.touxian03_lay:
                relation = "爷爷";
                ll_setSelect(false, false, true, false);
                break;
            case R.id.touxian04_lay:
                relation = "奶奶";
                ll_setSelect(false, false, false, true);
                break;
            case R.id.complete_tv:
                // The button's meaning depends on the mode; num 1 adds and num 2 updates.
                if (num == 1) {
                    addAllowTelephone();
                } else if (num == 2) {
                    updateAllowTelephone();
                }
                break;
        }
    }

    /**
     * Every call passes exactly one true flag, so exactly one relation image is shown as selected.
     */
    private void ll_setSelect(boolean set01, boolean set02, boolean set03, boolean set04){
        touxian01_iv.setSelected(set01);
        touxian02_iv.setSelected(set02);
        touxian03_iv.setSelected(set03);
        touxian04_iv.setSelected(set04);
    }

    @Override
    public void onSucess(Object t, int what) {
        dissDialog();
        // what is the request code passed to the helper, and the cast below must match the bean
        // type of that request.
        switch (what) {
            case 1:
                AddAllowTelephoneBean addAllowTelephoneBean = (AddAllowTelephoneBean) t;
                // The keyboard is hidden before the screen either closes or shows the server's
                // error message.
                KeyboardUtils.hideInputSoft(ReviseCallNumberActivity.this, complete_tv);
                if ("0".equals(addAllowTelephoneBean.getResult().getCode())) {
                    ReviseCallNumberActivity.this.finish();
                } else {
                    ToastUtils.showToast(addAllowTelephoneBean.getResult().getMsg());
                }
                break;
            case 2:
                UpdateAllowTelephoneBean updateAllowTelephoneBean = (UpdateAllowTelephoneBean) t;
                KeyboardUtils.hideInputSoft(ReviseCallNumberActivity.this, complete_tv);
                if ("0".equals(updateAllowTelephoneBean.getResult().getCode())) {
                    finish();
                } else {
                    ToastUtils.showToast(updateAllowTelephoneBean.getResult().getMsg());
                }
                break;
        }
    }

    @Override
    public void onError(Throwable t, int what) {
        // Errors hide the progress dialog and show a message; the form stays open.
        dissDialog();
        ToastUtils.showToast("保存失败，请检查网络后重试！");
    }
}
