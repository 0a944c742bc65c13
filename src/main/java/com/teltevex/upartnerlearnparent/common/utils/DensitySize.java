/*
 * Reads the screen size in pixels from the context's display metrics.
 */
package com.teltevex.upartnerlearnparent.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 功能描述:屏幕尺寸
 */
public class DensitySize {

    /**
     * 屏幕宽高(像素)，[0] 宽，[1] 高
     */
    public static int[] getScreenWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The values follow the current orientation, so width and height swap when the device
        // rotates.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
