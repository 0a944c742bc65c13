/*
 * Reports the default display's size in pixels as a {width, height} pair.
 */
package com.brinoria.photoalbum.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 常用方法
 */
public class UtilMethod {

    private UtilMethod() {
    }

    /**
     * 获取屏幕宽高
     *
     * @param activity 当前界面
     * @return {宽, 高}，单位像素
     */
    public static int[] getScreenWH(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics can leave out system bars such as navigation, so the size may be smaller than
        // the physical screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
