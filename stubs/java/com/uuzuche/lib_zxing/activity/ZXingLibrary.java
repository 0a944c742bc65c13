// Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served by Maven Central), written from this project's only caller:
// ZXingLibrary.initDisplayOpinion(Context) in app/UsiApplication. No scanner screen is used, so only the display
// measures that the library keeps for its scan view are recorded.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Records the screen's density and size (in pixels and dp) for a scan view to size itself by.
 */
public class ZXingLibrary {

    public static float density;
    public static int densityDpi;
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static int screenWidthDip;
    public static int screenHeightDip;

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        densityDpi = dm.densityDpi;
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        screenWidthDip = (int) (dm.widthPixels / dm.density);
        screenHeightDip = (int) (dm.heightPixels / dm.density);
    }
}
