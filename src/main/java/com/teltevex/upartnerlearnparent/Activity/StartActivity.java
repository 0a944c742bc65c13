/*
 * Routes the launch screen: it opens the main screen when both a stored token and a chosen student
 * id are non-empty, otherwise login, and finishes itself either way, so Back does not return here.
 */
package com.teltevex.upartnerlearnparent.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.teltevex.upartnerlearnparent.MainActivity;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.View.BaseActivity;

public class StartActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Lets the window extend beyond the screen limits.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        goToMain();
    }

    @Override
    public void setTitileColor(int id) {
    }

    private void goToMain() {
        if (!TextUtils.isEmpty(UsiApplication.getUisapplication().getSharedToken()) &&
                ! TextUtils.isEmpty(UsiApplication.getUisapplication().getChoseStudentId())) {
            MainActivity.launchActivity(this);
        } else {
            AppLoginActivity.LaunchActivity(this);
        }
        finish();
    }
}
