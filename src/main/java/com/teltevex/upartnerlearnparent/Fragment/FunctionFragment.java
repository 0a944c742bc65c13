/*
 * Shows a menu of watch features in which each entry opens its own activity, and tracks a
 * school-state flag that decides which free-time screen opens. initView reads the token and wires
 * every entry and the back icon to onClick. Each onResume sends a school-state request through
 * SchoolStateHttp with this fragment as callback and request code 1. onSucess stores the returned
 * status, which onClick reads later. status stays 0 until a successful response arrives, so before
 * that the free-time entry opens FreeTimeActivity.
 */
package com.teltevex.upartnerlearnparent.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.module.old.activity.CallPoliceActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.DianziEnclosureActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.ElectricityQuantityActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.FamilyPhoneNumberActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.FreeTimeActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.FreeTimeXueXiaoActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.PathInquireActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.PermitCallActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.SetLocationActivity;
import com.teltevex.upartnerlearnparent.module.old.bean.SchoolStateBean;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.SchoolStateHttp;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.base.BaseFragment;

public class FunctionFragment extends BaseFragment implements View.OnClickListener, Interfacebace {

    TextView qingqing_tv, permitcall_tv, freetime_tv, locationset_tv, dianziweilan_tv, inquirepath_tv, dianliang_tv, police_tv;
    ImageView back_iv;
    String token;
    /**
     * Holds the last status from a successful school-state response. Only the value 1 selects the
     * school free-time screen.
     */
    int status;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_function;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The token is read once, when the view is created. Every later request in getSchoolState
        // sends this same value.
        token = UsiApplication.getUisapplication().getToken();
        back_iv = (ImageView) view.findViewById(R.id.back_iv);
        qingqing_tv = (TextView) view.findViewById(R.id.qingqing_tv);
        permitcall_tv = (TextView) view.findViewById(R.id.permitcall_tv);
        freetime_tv = (TextView) view.findViewById(R.id.freetime_tv);
        locationset_tv = (TextView) view.findViewById(R.id.locationset_tv);
        dianziweilan_tv = (TextView) view.findViewById(R.id.dianziweilan_tv);
        inquirepath_tv = (TextView) view.findViewById(R.id.inquirepath_tv);
        dianliang_tv = (TextView) view.findViewById(R.id.dianliang_tv);
        police_tv = (TextView) view.findViewById(R.id.police_tv);
        back_iv.setOnClickListener(this);
        qingqing_tv.setOnClickListener(this);
        permitcall_tv.setOnClickListener(this);
        freetime_tv.setOnClickListener(this);
        locationset_tv.setOnClickListener(this);
        dianziweilan_tv.setOnClickListener(this);
        inquirepath_tv.setOnClickListener(this);
        dianliang_tv.setOnClickListener(this);
        police_tv.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The request is sent on every resume, so status is refreshed each time the user comes
        // back from one of the opened activities.
        getSchoolState();
    }

    private void getSchoolState() {
        SchoolStateHttp http = new SchoolStateHttp();
        // onSucess only handles inter 1, which matches the code passed here.
        http.getSchoolState(token, retrofit, this, 1);
    }

    /**
     * Nothing is loaded here because the school-state request is sent from onResume.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Back closes the host activity, not just this fragment.
                mActivity.finish();
                break;
            case R.id.qingqing_tv:
                Intent intentPhoneNumber = new Intent(mActivity, FamilyPhoneNumberActivity.class);
                startActivity(intentPhoneNumber);
                break;
            case R.id.permitcall_tv:
                Intent intentPermitCall = new Intent(mActivity, PermitCallActivity.class);
                startActivity(intentPermitCall);
                break;
            case R.id.dianliang_tv:
                Intent intentElectricity = new Intent(mActivity, ElectricityQuantityActivity.class);
                startActivity(intentElectricity);
                break;
            case R.id.police_tv:
                Intent intentCallPolice = new Intent(mActivity, CallPoliceActivity.class);
                startActivity(intentCallPolice);
                break;
            case R.id.freetime_tv:
                // Example: after a response with status 1 this opens FreeTimeXueXiaoActivity. With
                // status 0 or 2, or before any response, it opens FreeTimeActivity.
                if (status == 1) {
                    Intent intentFRXx = new Intent(mActivity, FreeTimeXueXiaoActivity.class);
                    startActivity(intentFRXx);
                } else {
                    Intent intentFreeTime = new Intent(mActivity, FreeTimeActivity.class);
                    startActivity(intentFreeTime);
                }
                break;
            case R.id.dianziweilan_tv:
                Intent intentDezwl = new Intent(mActivity, DianziEnclosureActivity.class);
                startActivity(intentDezwl);
                break;
            case R.id.inquirepath_tv:
                Intent intentInquire = new Intent(mActivity, PathInquireActivity.class);
                startActivity(intentInquire);
                break;
            case R.id.locationset_tv:
                Intent intentSet = new Intent(mActivity, SetLocationActivity.class);
                startActivity(intentSet);
                break;
        }
    }

    @Override
    public void onSucess(Object o, int inter) {
        // Responses with any other request code are ignored.
        if (inter == 1) {
            SchoolStateBean bean = (SchoolStateBean) o;
            // A result code of "0" counts as success. A null datas leaves status unchanged. Any
            // other code shows the server message as a toast and also keeps the old status.
            if (bean.getResult().getCode().equals("0")) {
                if (bean.getDatas() != null) {
                    status = bean.getDatas().getStatus();
                }
            } else {
                ToastUtils.showToast(bean.getResult().getMsg());
            }
        }
    }

    /**
     * Errors are ignored, so status keeps its previous value, 0 if no response has arrived yet.
     */
    @Override
    public void onError(Throwable error, int inter) {

    }
}
