/*
 * Shows the app's label and installed version under a title view. launchActivity starts the screen
 * from any Activity. onCreate inflates the layout, binds the three views with ButterKnife and then
 * fills them in init. The version text comes from getVersionName, which reads the package's
 * versionName.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;

/**
 * 关于我们：显示应用名称和当前安装的版本号。No request is made; the version comes from the
 * installed package.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.app_name_tv)
    TextView appNameTv;
    @BindView(R.id.version_tv)
    TextView versionTv;

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ButterKnife.bind, which looks the views up in this content. The bound
        // fields stay null until then.
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleView.setLeftToBack(this);
        appNameTv.setText(getApplicationInfo().loadLabel(getPackageManager()));
        // If getVersionName returns "", the line reads just the label and "V" with no number.
        versionTv.setText("版本号：V" + getVersionName());
    }

    /**
     * @return the installed versionName, or "" if the package cannot be read
     */
    private String getVersionName() {
        try {
            // Flags 0 asks for the basic package info only.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Empty override; this screen keeps its title colour.
     */
    @Override
    public void setTitileColor(int color) {

    }
}
