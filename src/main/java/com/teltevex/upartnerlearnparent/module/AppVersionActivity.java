/*
 * Hands the "url" extra to any app that handles ACTION_VIEW, shows a toast when none can, and
 * finishes in onCreate without showing a screen of its own.
 */
package com.teltevex.upartnerlearnparent.module;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;

/**
 * 版本更新：把更新弹窗传来的下载地址("url")交给系统打开，随后关闭
 */
public class AppVersionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // A missing or empty url skips the launch but still reaches finish().
        if (!TextUtils.isEmpty(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast("无法打开下载地址");
            }
        }
        // Reached on every path, including the failure one, so the activity never stays open.
        finish();
    }
}
