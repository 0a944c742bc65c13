/*
 * Shows short text toasts through one Toast, built once from the application context so the static
 * field never holds an activity.
 */
package com.brinoria.photoalbum.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具类
 */
public class ToastUtils {
    // 复用同一个Toast，连续提示时只更新文字，不会排队
    private static Toast toast;

    private ToastUtils() {
    }

    /**
     * 显示短时间的提示
     *
     * @param context 上下文
     * @param msg     提示内容
     */
    public static void showToast(Context context, String msg) {
        // A null context is ignored without any message.
        if (context == null) return;
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
