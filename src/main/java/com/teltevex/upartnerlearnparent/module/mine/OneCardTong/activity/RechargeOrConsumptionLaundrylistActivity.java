/*
 * Opens a screen that only shows the recharge and consumption record layout. launchActivity starts
 * it with a plain intent carrying no extras, and onCreate sets the content view without binding
 * any views.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;

/**
 * 控制类：充值、消费记录
 */
public class RechargeOrConsumptionLaundrylistActivity extends BaseActivity {

    /**
     * 跳转此页面
     *
     * @param activity
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, RechargeOrConsumptionLaundrylistActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Left empty, so this screen adds nothing to the base class's title colour hook.
     */
    @Override
    public void setTitileColor(int colorId) {
    }

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_or_consumption_laundrylist);
    }

}
