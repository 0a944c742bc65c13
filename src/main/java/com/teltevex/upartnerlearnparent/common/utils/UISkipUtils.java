/*
 * Opens the system dialer with the number filled in and leaves the call to the user. A device
 * without a dialer gets a short toast instead of a crash.
 */
package com.teltevex.upartnerlearnparent.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 功能描述:跳转系统页面
 */
public class UISkipUtils {

    /**
     * 打开拨号界面并填入号码，由用户确认拨出(不需要拨号权限)
     */
    public static void startCallDIAL(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phoneNumber == null ? "" : phoneNumber.trim())));
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A device without a dialer: nothing to open.
            Toast.makeText(context, "无法打开拨号界面", Toast.LENGTH_SHORT).show();
        }
    }
}
