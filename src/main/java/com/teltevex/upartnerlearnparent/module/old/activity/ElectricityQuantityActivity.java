/*
 * Shows the device's remaining battery as a filled bar and a percentage text. onCreate shows a
 * progress dialog, reads the token and sends one power query tagged with request id 1. The reply
 * arrives through onSucess or onError, and both close the dialog. A result code of "0" with power
 * info present sets the bar's width from the percentage and updates the text; any other code shows
 * the server message as a toast.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.module.old.bean.PowerQueryBean;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.PowerQueryHttp;

public class ElectricityQuantityActivity extends BaseActivity implements View.OnClickListener,Interfacebace {
    ImageView back_iv;
    TextView dianliancontext_tv;
    ImageView dianliantiancong_im;
    /**
     * Kept as a field so onSucess can change the width on this same LayoutParams object and apply
     * it to the bar image again.
     */
    ViewGroup.LayoutParams params;
    String token;
    String id;
    String reportTime;
    private MProgressDialog mDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricityquantity);
        setTitileColor(0);
        // The dialog stays up until dissDialog runs from onSucess or onError.
        mDialog = MProgressDialog.show(this);
        mDialog.show();
        // The token must be read before getPowerQuery runs, because that call sends it.
        token = UsiApplication.getUisapplication().getToken();
        initView();
        getPowerQuery();
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        dianliancontext_tv = (TextView) findViewById(R.id.dianliancontext_tv);
        dianliantiancong_im = (ImageView) findViewById(R.id.dianliantiancong_im);

        params = dianliantiancong_im.getLayoutParams();
        dianliantiancong_im.setLayoutParams(params);
        back_iv.setOnClickListener(this);
    }


    private void getPowerQuery() {
        PowerQueryHttp powerQueryHttp = new PowerQueryHttp();
        // onSucess checks for request id 1, so replies carrying any other id are ignored.
        powerQueryHttp.getPowerQueryshow(token, retrofit, ElectricityQuantityActivity.this, 1);
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color,this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    private void dissDialog(){
        // The isShowing check lets both callbacks call this without dismissing the dialog twice.
        if(mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    @Override
    public void onSucess(Object value, int requestID) {
        dissDialog();
        if(requestID == 1){
            PowerQueryBean powerbean = (PowerQueryBean)value;
            if("0".equals(powerbean.getResult().getCode())){
                // If datas or the power info is null, the bar and text stay as the layout set them
                // and only the dialog closes.
                if(powerbean.getDatas() != null){
                    if(powerbean.getDatas().getPowerResultInfo() != null){
                        // the full bar is 60dp wide, scaled by the battery percentage
                        params.width = DensityUtil.dip2px(ElectricityQuantityActivity.this, powerbean.getDatas().getPowerResultInfo().getResult()*60/100);
                        // For example, a result of 75 gives 75*60/100 = 45 dp, which dip2px turns
                        // into pixels. The params must be set again for the new width to show.
                        dianliantiancong_im.setLayoutParams(params);
                        // The text is the Chinese label for remaining battery, then the number and
                        // a percent sign, e.g. 剩余电量75%.
                        dianliancontext_tv.setText("剩余电量"+powerbean.getDatas().getPowerResultInfo().getResult()+"%");
                    }
                }
            }else{
                ToastUtils.showToast(powerbean.getResult().getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable t, int requestCode) {
        dissDialog();
    }
}
