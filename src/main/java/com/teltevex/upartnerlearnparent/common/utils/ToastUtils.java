/*
 * Shows long toasts using the application context from UsiApplication. The last toast is kept in a
 * static field so that each new message cancels the previous one instead of queueing behind it.
 * showToast and showLongToast both use LENGTH_LONG.
 */
package com.teltevex.upartnerlearnparent.common.utils;

import android.widget.Toast;

import com.teltevex.upartnerlearnparent.app.UsiApplication;

/**
 * 功能描述:Toast
 */

public class ToastUtils {
    private static Toast toast;

    /**
     * 显示Toast消息
     * @param msg 消息
     */
    public static void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(UsiApplication.getUisapplication(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showLongToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(UsiApplication.getUisapplication(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

}
