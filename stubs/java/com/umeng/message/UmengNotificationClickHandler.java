// Plain stand-in for Umeng push (com.umeng.message; the real SDK carries native code and a remote push service), written
// from this project's caller: app/UsiApplication overrides dealWithCustomAction(Context, UMessage).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Told when the user taps a push notification whose action is custom. By default it does nothing.
 */
public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
