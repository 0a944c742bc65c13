/*
 * Lists the phone numbers allowed to call the device and lets them be deleted, added or edited.
 * Each onResume calls getAllowPhoneNum, which sends request code 1. Its reply rebuilds
 * permitcall_ll with one SecureListRows row per number. A row's delete listener sends request code
 * 2, and a successful delete reloads the whole list. Adding and editing happen in
 * ReviseCallNumberActivity, and the reload in onResume picks up the change.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.module.old.adapter.SecureListRows;
import com.teltevex.upartnerlearnparent.module.old.bean.AllowPhoneNumBean;
import com.teltevex.upartnerlearnparent.module.old.bean.DeleteAllowTelephoneBean;
import com.teltevex.upartnerlearnparent.net.http.AllowPhoneNumHttp;
import com.teltevex.upartnerlearnparent.net.http.DeleteAllowTelephoneHttp;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;

import java.util.List;

/**
 * 允许来电: the numbers allowed to call the device. "添加" opens ReviseCallNumberActivity to add one
 * (num 1), a row opens it to edit that one (num 2), "删除" deletes it. Names are kept as
 * "name_relation", as ReviseCallNumberActivity writes them.
 */
public class PermitCallActivity extends BaseActivity implements View.OnClickListener, Interfacebace {

    ImageView back_iv;
    TextView add_tv;
    /**
     * Emptied and refilled on every list reply by showAllowPhoneNum.
     */
    LinearLayout permitcall_ll;
    String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permitcall);
        setTitileColor(0);
        token = UsiApplication.getUisapplication().getToken();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        add_tv = (TextView) findViewById(R.id.add_tv);
        permitcall_ll = (LinearLayout) findViewById(R.id.permitcall_ll);
        back_iv.setOnClickListener(this);
        add_tv.setOnClickListener(this);
    }

    /**
     * The list is loaded in onResume so it reloads after returning from the revise screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAllowPhoneNum();
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void getAllowPhoneNum() {
        // Sends the token and the application's user id, with request code 1 for onSucess.
        new AllowPhoneNumHttp().getAllowPhoneNum(token, UsiApplication.getUisapplication().getUseId(), retrofit, this, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_tv:
                Intent intent = new Intent(this, ReviseCallNumberActivity.class);
                // Only "num" is passed for an add. The new entry appears through the reload in
                // onResume.
                intent.putExtra("num", 1);
                startActivity(intent);
                break;
        }
    }

    private void showAllowPhoneNum(List<AllowPhoneNumBean.DatasBean.AllowPhoneNumInfoBean.ResultBean> list) {
        // Old rows are removed first so a reload replaces the list. A null list leaves it empty.
        permitcall_ll.removeAllViews();
        if (list == null) {
            return;
        }
        for (final AllowPhoneNumBean.DatasBean.AllowPhoneNumInfoBean.ResultBean phone : list) {
            // The shown name replaces underscores with spaces, so "name_relation" shows as "name
            // relation". A null name shows as empty. The listener passed here sends the delete.
            View row = SecureListRows.add(permitcall_ll, phone.getName() == null ? "" : phone.getName().replace("_", " "), phone.getTelephone(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by the entry's equipmentId with request code 2. phone is final, so
                    // each row's listener keeps its own entry.
                    new DeleteAllowTelephoneHttp().getDeleteAllowTelephone(token, phone.getEquipmentId(), retrofit, PermitCallActivity.this, 2);
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ReviseCallNumberActivity takes the name from "name" and the relation from
                    // "touxian", both "name_relation".
                    Intent intent = new Intent(PermitCallActivity.this, ReviseCallNumberActivity.class);
                    intent.putExtra("num", 2);
                    intent.putExtra("equipmentId", phone.getEquipmentId());
                    intent.putExtra("name", phone.getName());
                    // The telephone is sent under the "naberm" key, the key
                    // ReviseCallNumberActivity is given for the number.
                    intent.putExtra("naberm", phone.getTelephone());
                    intent.putExtra("touxian", phone.getName());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onSucess(Object o, int what) {
        switch (what) {
            case 1:
                AllowPhoneNumBean bean = (AllowPhoneNumBean) o;
                if ("0".equals(bean.getResult().getCode())) {
                    // Missing data or a missing list object becomes null, which clears the rows
                    // and shows nothing.
                    showAllowPhoneNum(bean.getDatas() == null || bean.getDatas().getAllowPhoneNum() == null ? null
                            : bean.getDatas().getAllowPhoneNum().getResult());
                } else {
                    ToastUtils.showToast(bean.getResult().getMsg());
                }
                break;
            case 2:
                DeleteAllowTelephoneBean deleteBean = (DeleteAllowTelephoneBean) o;
                if ("0".equals(deleteBean.getResult().getCode())) {
                    // After a delete the list is fetched again instead of removing the row
                    // locally, so the rows match the server.
                    getAllowPhoneNum();
                } else {
                    ToastUtils.showToast(deleteBean.getResult().getMsg());
                }
                break;
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        // Both list and delete failures are only logged. The rows stay as they were.
        AppLog.e("==== " + e.toString());
    }
}
