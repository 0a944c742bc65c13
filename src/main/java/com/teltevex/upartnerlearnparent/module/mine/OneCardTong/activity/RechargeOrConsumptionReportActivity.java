/*
 * Sets up a screen holding a title bar and a web view. onCreate inflates the layout and binds both
 * views but loads no content into the web view.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;

public class RechargeOrConsumptionReportActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.content_web)
    WebView contentWeb;

    @Override
    public void setTitileColor(int colorId) {

    }

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_or_consumption_report);
        // Binding comes after setContentView so ButterKnife can find title and contentWeb in the
        // inflated layout.
        ButterKnife.bind(this);
    }

}
