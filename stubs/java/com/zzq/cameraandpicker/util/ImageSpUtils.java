// Stand-in for the image picker com.zzq.cameraandpicker (no served artifact), written from this project's caller:
// ImageSpUtils.getinstance(Context).getReaderModeCode() in base/BaseActivity.onStart, which turns the eye-care (night)
// view on for 1.
package com.zzq.cameraandpicker.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the reader (eye-care) mode code from the preferences the app's settings screen writes it to
 * (common.utils.SpUtils: file "shareInfo", key "KEY_READER_MODE"; 1 on, 0 off), so every screen follows that switch.
 */
public class ImageSpUtils {

    private static final String FILE = "shareInfo";
    private static final String KEY_READER_MODE = "KEY_READER_MODE";

    private static ImageSpUtils sInstance;

    private final SharedPreferences mPreferences;

    private ImageSpUtils(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized ImageSpUtils getinstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageSpUtils(context);
        }
        return sInstance;
    }

    public int getReaderModeCode() {
        return mPreferences.getInt(KEY_READER_MODE, 0);
    }
}
