package com.teltevex.upartnerlearnparent.module.old.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;

/**
 * 唤醒词：说明如何用唤醒词唤醒小μ设备。The text is fixed in the layout; no request is made and
 * no SN is needed, which is why the device page opens it without a status check.
 */
public class WakeUpSmallUActivity extends BaseActivity implements View.OnClickListener {

    ImageView backIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wake_up_smallu);
        setTitileColor(0);
        backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, WakeUpSmallUActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
