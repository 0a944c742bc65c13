package com.teltevex.upartnerlearnparent.common.utils;

import android.util.Log;

/**
 * 功能描述:日志
 */
public class AppLog {

    private static final String TAG = "AppLog";

    public static void e(String msg) {
        // Log.e rejects a null message, so null is logged as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }
}
