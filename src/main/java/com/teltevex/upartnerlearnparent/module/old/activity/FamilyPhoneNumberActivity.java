/*
 * Shows up to three family phone numbers, each with a name, and opens the edit screen for a chosen
 * slot. The list is fetched in onResume, so it loads on entry and again on each return from the
 * edit screen. onSucess stores the whole reply in the value field and fills the three name and
 * number views from its ResultBean. Slot 1 passes its displayed name and number to the edit
 * screen, while slots 2 and 3 pass the stored ResultBean, read through the null-checked
 * getResultBean. Each slot also passes a num extra of 0, 1 or 2 that names it.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.module.old.bean.ListFamilyTelephoneNumBean;
import com.teltevex.upartnerlearnparent.net.http.Interfacebace;
import com.teltevex.upartnerlearnparent.net.http.ListFamilyTelephoneNumHttp;

public class FamilyPhoneNumberActivity extends BaseActivity implements View.OnClickListener,Interfacebace {
    ImageView back_iv;
    ImageView photo01_im;
    ImageView photo02_im;
    ImageView photo03_im;
    TextView numbername01_tv;
    TextView numbername02_tv;
    TextView numbername03_tv;
    TextView number01_tv;
    TextView number02_tv;
    TextView number03_tv;
    RelativeLayout number01_rl;
    RelativeLayout number02_rl;
    RelativeLayout number03_rl;
    String token;
    /**
     * Latest reply from onSucess. It is null until the first reply arrives and stays unchanged
     * when a request fails.
     */
    ListFamilyTelephoneNumBean value;
    private MProgressDialog mDialog;
    /**
     * Only nameA and numberA are ever set, from slot 1's views at the moment of the click.
     */
    String nameA,nameB,nameC,numberA,numberB,numberC;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familyphonenumber);
        setTitileColor(0);
        mDialog = MProgressDialog.show(this);
        // Shown only once, here. Later fetches from onResume find it already dismissed and show no
        // dialog.
        mDialog.show();
        initView();
        // The token must be set here, before onResume, which runs after onCreate and sends it.
        token = UsiApplication.getUisapplication().getToken();
        AppLog.e(" token ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on each resume picks up changes made in the edit screen when the user
        // comes back.
        getListFamilyTelephone();
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color,this);
    }

    private void getListFamilyTelephone() {
        ListFamilyTelephoneNumHttp listFamilyTelephoneNumHttp = new ListFamilyTelephoneNumHttp();
        listFamilyTelephoneNumHttp.getListFamilyTelephoneNum(token, retrofit,FamilyPhoneNumberActivity.this, 1);
    }


    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        photo01_im = (ImageView) findViewById(R.id.photo01_im);
        photo02_im = (ImageView) findViewById(R.id.photo02_im);
        photo03_im = (ImageView) findViewById(R.id.photo03_im);
        numbername01_tv = (TextView) findViewById(R.id.numbername01_tv);
        numbername02_tv = (TextView) findViewById(R.id.numbername02_tv);
        numbername03_tv = (TextView) findViewById(R.id.numbername03_tv);
        number01_tv = (TextView) findViewById(R.id.number01_tv);
        number02_tv = (TextView) findViewById(R.id.number02_tv);
        number03_tv = (TextView) findViewById(R.id.number03_tv);
        number01_rl = (RelativeLayout) findViewById(R.id.number01_rl);
        number02_rl = (RelativeLayout) findViewById(R.id.number02_rl);
        number03_rl = (RelativeLayout) findViewById(R.id.number03_rl);

        back_iv.setOnClickListener(this);
        number01_rl.setOnClickListener(this);
        number02_rl.setOnClickListener(this);
        number03_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.number01_rl:
                AppLog.e("1111");
                Intent intent = new Intent(FamilyPhoneNumberActivity.this, ReviseFamilyPhoneNumberActivity.class);
                // Slot 1 reads the views directly, so before any reply it passes whatever text the
                // layout holds.
                nameA = numbername01_tv.getText().toString();
                numberA = number01_tv.getText().toString();
                intent.putExtra("nameA",nameA);
                intent.putExtra("numberA",numberA);
                intent.putExtra("num",0);
                startActivity(intent);
                break;
            case R.id.number02_rl:
                AppLog.e("222");
                // Slots 2 and 3 do nothing until a reply with family numbers has been stored.
                if(getResultBean() == null){
                    break;
                }
                Intent intent1 = new Intent(FamilyPhoneNumberActivity.this, ReviseFamilyPhoneNumberActivity.class);
                // The bean goes into the Intent under the "ResultBean" key. That compiles only if
                // ResultBean is a type that one of putExtra's overloads accepts, such as
                // Serializable or Parcelable.
                intent1.putExtra("ResultBean",getResultBean());
                intent1.putExtra("num",1);
                startActivity(intent1);
                break;
            case R.id.number03_rl:
                AppLog.e("33");
                if(getResultBean() == null){
                    break;
                }
                Intent intent2 = new Intent(FamilyPhoneNumberActivity.this, ReviseFamilyPhoneNumberActivity.class);
                intent2.putExtra("ResultBean",getResultBean());
                intent2.putExtra("num",2);
                startActivity(intent2);
                break;
        }
    }

    /**
     * key1 to key3 fill the number views and keyname1 to keyname3 fill the name views, in slot
     * order.
     */
    private void setDateView(ListFamilyTelephoneNumBean.DatasBean.FamilyTelephoneNumBean.ResultBean resultBean) {
        number01_tv.setText(resultBean.getKey1());
        number02_tv.setText(resultBean.getKey2());
        number03_tv.setText(resultBean.getKey3());

        numbername01_tv.setText(resultBean.getKeyname1());
        numbername02_tv.setText(resultBean.getKeyname2());
        numbername03_tv.setText(resultBean.getKeyname3());
    }

    private ListFamilyTelephoneNumBean.DatasBean.FamilyTelephoneNumBean.ResultBean getResultBean() {
        // Each link in the chain is checked, so a reply missing any part gives null here instead
        // of throwing.
        if(value == null || value.getDatas() == null || value.getDatas().getFamilyTelephoneNum() == null){
            return null;
        }
        return value.getDatas().getFamilyTelephoneNum().getResult();
    }

    private void dissDialog(){
        if(mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
    @Override
    public void onSucess(Object value, int requestID) {
        dissDialog();
        if(requestID == 1){
            // The reply is stored before its code is checked. A failing result therefore also
            // replaces the previous value, and getResultBean may then return null.
            this.value = (ListFamilyTelephoneNumBean)value;
            if("0".equals(this.value.getResult().getCode())){
                if(this.value.getDatas() != null){
                    if(this.value.getDatas().getFamilyTelephoneNum() != null){
                        if(this.value.getDatas().getFamilyTelephoneNum().getResult() != null){
                            setDateView(this.value.getDatas().getFamilyTelephoneNum().getResult());
                        }

                    }

                }
            }else{
                ToastUtils.showToast(this.value.getResult().getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable t, int requestCode) {
            dissDialog();
            AppLog.e("====  "+t.toString());
    }
}
