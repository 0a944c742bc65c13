// Plain stand-in for Umeng share (com.umeng.socialize, not served by Maven Central; the real SDK hands shares to the
// WeChat and QQ apps), written from this project's caller: new ShareAction(Activity).setPlatform(SHARE_MEDIA)
// .withMedia(UMWeb).setCallback(UMShareListener).share() in module/study/activity/SubjectReportActivity.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share of a web page to one platform. No share service exists in this build, so share() tells the listener that
 * it started and then that it failed.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener == null) {
            return;
        }
        mListener.onStart(mPlatform);
        mListener.onError(mPlatform, new Throwable("no share service in this build: "
                + mPlatform + (mMedia != null ? " " + mMedia.toUrl() : "")));
    }
}
