// Plain stand-in for Umeng common (com.umeng.commonsdk; the real SDK registers the app with a remote service), written
// from this project's caller: UMConfigure.init(Context, appKey, channel, DEVICE_TYPE_PHONE, pushSecret) in
// app/UsiApplication. It contacts nothing.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Takes the SDK settings; nothing is registered or sent.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
