// Plain stand-in for Umeng share (com.umeng.socialize, not served by Maven Central), written from this project's caller:
// UMShareAPI.get(Context).onActivityResult(requestCode, resultCode, data) in SubjectReportActivity.onActivityResult.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Receives the results the share apps send back. No share service exists in this build, so none arrive.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
