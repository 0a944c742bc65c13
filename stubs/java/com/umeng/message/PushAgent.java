// Plain stand-in for Umeng push (com.umeng.message; the real SDK carries native code and a remote push service), written
// from this project's callers: PushAgent.getInstance(Context).register(IUmengRegisterCallback), onAppStart(),
// setDisplayNotificationNumber(int), setMessageHandler(UmengMessageHandler),
// setNotificationClickHandler(UmengNotificationClickHandler).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The push client. No push service exists in this build: register() answers onFailure on the main thread, and the
 * handlers are kept (readable through the getters, so a test can hand them a message) but nothing delivers one.
 */
public class PushAgent {

    private static PushAgent sInstance;

    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mNotificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "no push service in this build");
            }
        });
    }

    public void onAppStart() {
    }

    public void setDisplayNotificationNumber(int number) {
        // No notifications are posted by a push service here, so there is nothing to limit.
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }
}
