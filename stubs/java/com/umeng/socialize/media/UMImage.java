// Plain stand-in for Umeng share (com.umeng.socialize.media, not served by Maven Central), written from this project's
// caller: new UMImage(Context, int drawableRes) and new UMImage(Context, String url) in SubjectReportActivity.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share thumbnail: a drawable resource of the app, or an image URL.
 */
public class UMImage {

    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, int resId) {
        mResId = resId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mResId = 0;
        mUrl = url;
    }

    /** The image URL, or null for a drawable resource. */
    public String asUrlImage() {
        return mUrl;
    }
}
