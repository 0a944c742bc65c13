// Plain stand-in for Umeng analytics (com.umeng.analytics; the real SDK reports to a remote service), written from this
// project's callers: onResume/onPause(Context), onPageStart/onPageEnd(String), openActivityDurationTrack(boolean).
// It reports nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

/**
 * Page and session tracking calls, accepted and dropped: no statistics leave the device in this build.
 */
public class MobclickAgent {

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
