// Plain stand-in for Umeng push (com.umeng.message; the real SDK carries native code and a remote push service), written
// from this project's callers: app/UsiApplication overrides getNotification(Context, UMessage) and calls the inherited
// getSmallIconId(Context, UMessage) and getLargeIcon(Context, UMessage).
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

/**
 * Turns a push message into the notification to show. No push service exists in this build, so nothing delivers
 * messages here on its own.
 */
public class UmengMessageHandler {

    private static final String CHANNEL_ID = "umeng_push";

    /** The notification for msg: its title and text under the app's icon. */
    public Notification getNotification(Context context, UMessage msg) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setSmallIcon(getSmallIconId(context, msg))
                .setLargeIcon(getLargeIcon(context, msg))
                .setAutoCancel(true)
                .build();
    }

    /** The app's icon. */
    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }

    /** No large icon: the messages carry none here. */
    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return null;
    }
}
