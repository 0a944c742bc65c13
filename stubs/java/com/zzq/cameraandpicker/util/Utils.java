// Stand-in for the image picker com.zzq.cameraandpicker (no served artifact), written from this project's callers:
// Utils.dp2px(Context, int) in IssueDynamicActivity and Utils.getScreenPix(Activity) in LargerPreviewActivity.
package com.zzq.cameraandpicker.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures.
 */
public class Utils {

    /** dp to pixels, rounded. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The size of the activity's display. */
    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
