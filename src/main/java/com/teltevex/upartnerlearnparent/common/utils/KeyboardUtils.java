/*
 * Shows or hides the soft keyboard through InputMethodManager, and null arguments make both calls
 * do nothing.
 */
package com.teltevex.upartnerlearnparent.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 功能描述:软键盘显示/隐藏
 */
public class KeyboardUtils {

    /**
     * 隐藏软键盘
     * Any view of the window works, because the keyboard is closed through the view's window token.
     */
    public static void hideInputSoft(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘，输入焦点移到 view 上
     */
    public static void showInputSoft(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // showSoftInput opens the keyboard only for the view that has input focus, so the view is
        // made focusable and focused first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request that the system may decline, so the keyboard may stay
            // hidden.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
