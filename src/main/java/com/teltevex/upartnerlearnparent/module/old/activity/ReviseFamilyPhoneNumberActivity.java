/*
 * Edits one of three family number slots, chosen by the "num" extra. Slot 0 edits the primary
 * number from the "nameA" and "numberA" extras, and slots 1 and 2 edit the second and third
 * entries of a ResultBean passed as a parcelable. setDate fills the fields, and the text watchers
 * send each edit into the fields of the active slot. On complete, slot 0 goes through
 * UpdateMobileAHttp with request code 1. Slots 1 and 2 go through AddKinshipNumberHttp with code
 * 2, sending both the second and third entries, one edited and the other taken unchanged from the
 * bean. onSucess logs the server message and finishes for either code.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.KeyboardUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MyEditText;
import com.teltevex.upartnerlearnparent.module.old.bean.AddKinshipNumberBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ListFamilyTelephoneNumBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateMobileABean;
import com.teltevex.upartnerlearnparent.net.http.AddKinshipNumberHttp;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.UpdateMobileAHttp;

public class ReviseFamilyPhoneNumberActivity extends BaseActivity implements View.OnClickListener, Interfacebace {

    ImageView back_iv;
    MyEditText name_et;
    MyEditText number_et;
    TextView complete_tv;
    /**
     * Slot index from the "num" extra, defaulting to 0; values other than 0, 1 or 2 leave the
     * fields empty and make complete do nothing.
     */
    int num;
    String nameA;
    String numberA;
    /**
     * Needed whenever num is 1 or 2, since setDate and getAddKinshipNumber read the stored entries
     * from it.
     */
    ListFamilyTelephoneNumBean.DatasBean.FamilyTelephoneNumBean.ResultBean bean;
    String token;
    /**
     * Slot 0 values, set only by the text watchers.
     */
    String newMobile;
    String keyName1;

    String familyNumberB;
    String nameB;

    String familyNumberC;
    String nameC;

    String numberB;
    String numberC;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revisefamilyphonenumber);
        setTitileColor(0);
        token = UsiApplication.getUisapplication().getToken();
        num = getIntent().getIntExtra("num", 0);
        nameA = getIntent().getStringExtra("nameA");
        numberA = getIntent().getStringExtra("numberA");
        bean = (ListFamilyTelephoneNumBean.DatasBean.FamilyTelephoneNumBean.ResultBean) getIntent().getParcelableExtra("ResultBean");
        initView();
        // setDate runs after initView, so its setText calls fire the watchers; this fills the slot
        // fields with the starting text even if the user edits nothing.
        setDate();
    }

    private void setDate() {
        if (num == 0) {
            name_et.setText(nameA);
            number_et.setText(numberA);
            // Puts the cursor at the end of each field; in slot 0, nameA and numberA must be
            // non-null for length() to work.
            name_et.setSelection(nameA.length());
            number_et.setSelection(numberA.length());
        } else if (num == 1) {
            name_et.setText(bean.getKeyname2());
            number_et.setText(bean.getKey2());
            name_et.setSelection(bean.getKeyname2().length());
            number_et.setSelection(bean.getKey2().length());
        } else if (num == 2) {
            name_et.setText(bean.getKeyname3());
            number_et.setText(bean.getKey3());
            name_et.setSelection(bean.getKeyname3().length());
            number_et.setSelection(bean.getKey3().length());
        }

    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        complete_tv = (TextView) findViewById(R.id.complete_tv);
        name_et = (MyEditText) findViewById(R.id.name_et);
        number_et = (MyEditText) findViewById(R.id.number_et);

        back_iv.setOnClickListener(this);
        complete_tv.setOnClickListener(this);
        number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke is stored only in the field of the active slot, e.g. num 1
                // updates familyNumberB.
                AppLog.e("  " + s.toString() + num);
                if (num == 0) {
                    newMobile = s.toString();
                } else if (num == 1) {
                    familyNumberB = s.toString();
                } else if (num == 2) {
                    familyNumberC = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name watcher follows the same routing: keyName1, nameB or nameC by slot.
                AppLog.e("  " + s.toString() + num);
                if (num == 0) {
                    keyName1 = s.toString();
                } else if (num == 1) {
                    nameB = s.toString();
                } else if (num == 2) {
                    nameC = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateMobileA() {
        // Sends the slot 0 number and name with request code 1; nothing is checked for empty
        // values first.
        new UpdateMobileAHttp().getUpdateMobileA(token, newMobile, keyName1, retrofit, this, 1);
    }

    private void getAddKinshipNumber() {
        AppLog.e("  444" + familyNumberB + nameB);
        AppLog.e("  333" + familyNumberC + nameC);
        if (num == 1) {
            // Arguments are number2, number3, name2, name3: slot 1 sends its edited values with
            // the third entry copied unchanged from the bean.
            new AddKinshipNumberHttp().getAddKinshipNumber(token, familyNumberB, bean.getKey3(), nameB, bean.getKeyname3(), retrofit, this, 2);
        } else if (num == 2) {
            // Slot 2 mirrors this, keeping the second entry from the bean and sending the edited
            // third entry.
            new AddKinshipNumberHttp().getAddKinshipNumber(token, bean.getKey2(), familyNumberC, bean.getKeyname2(), nameC, retrofit, this, 2);
        }

    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.complete_tv:
                // The keyboard is hidden before any request, whichever slot is active.
                KeyboardUtils.hideInputSoft(ReviseFamilyPhoneNumberActivity.this, complete_tv);
                if (num == 0) {
                    updateMobileA();
                } else if (num == 1) {
                    getAddKinshipNumber();
                } else if (num == 2) {
                    getAddKinshipNumber();
                }
                break;
        }
    }


    @Override
    public void onSucess(Object t, int what) {
        // The request code only picks the bean to cast; both branches close the screen once a
        // reply arrives.
        switch (what) {
            case 1:
                UpdateMobileABean updateMobileABean = (UpdateMobileABean) t;
                AppLog.e("====  " + updateMobileABean.getResult().getMsg());
                finish();
                break;
            case 2:
                AddKinshipNumberBean addKinshipNumberBean = (AddKinshipNumberBean) t;
                AppLog.e("====  " + addKinshipNumberBean.getResult().getMsg());
                finish();
                break;
        }
    }

    @Override
    public void onError(Throwable t, int what) {
        // A failed request logs the error and shows a toast, leaving the form open so the user can
        // retry.
        AppLog.e("====  " + t);
        ToastUtils.showToast("保存失败，请检查网络后重试！");
    }
}
