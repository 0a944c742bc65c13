/*
 * Builds and posts a local status-bar notification through a fluent Builder that fills a private
 * Params holder. show() picks a channel: when either the channel ID or the name is empty it uses a
 * fixed default channel, otherwise it uses the caller's. On Android O and later that channel is
 * registered with NotificationManager before the notification is built. The small icon, title and
 * text are applied only when they were set. The notification is then posted under notificationID.
 * The outer class has only a private constructor and serves as a namespace for Builder and Params.
 */
package com.teltevex.upartnerlearnparent.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

/**
 * 本地的消息通知
 */
public class Notification {


    private Notification() {
    }

    public static class Builder {
        /**
         * Each Builder owns its own Params. The setters mutate it and return this so calls can be
         * chained before show().
         */
        private Params p = new Params();


        /**
         * show() and the channel helpers call getSystemService on this context. The channel
         * helpers do so without a null check, so a null context throws NullPointerException there.
         */
        public Builder(Context context) {
            p.context = context;
        }

        public Builder setChannelID(String channelID) {
            p.channelID = channelID;
            return this;
        }

        public Builder setChannelName(String channelName) {
            p.channelName = channelName;
            return this;
        }

        /**
         * Defaults to 0. NotificationManager.notify replaces an already posted notification that
         * has the same ID, so reusing an ID updates rather than adds.
         */
        public Builder setNotificationID(int notificationID) {
            p.notificationID = notificationID;
            return this;
        }

        /**
         * 0 means unset; show() then skips setSmallIcon.
         */
        public Builder setSmallIcon(@DrawableRes int smallIconID) {
            p.smallIconID = smallIconID;
            return this;
        }

        public Builder setTitle(String title) {
            p.title = title;
            return this;
        }

        public Builder setText(String text) {
            p.text = text;
            return this;
        }


        public void show() {
            NotificationCompat.Builder mBuilder = null;

            // A custom channel is used only when both the ID and the name are non-empty. Supplying
            // only one of them falls back to the default channel.
            if (TextUtils.isEmpty(p.channelID) || TextUtils.isEmpty(p.channelName)) {
                //使用默认的
                mBuilder = new NotificationCompat.Builder(p.context, createDefaultChannelId());
            } else {
                mBuilder = new NotificationCompat.Builder(p.context, createChannelId(p.channelID, p.channelName));
            }


            if (p.smallIconID != 0) {
                mBuilder.setSmallIcon(p.smallIconID);
            }
            if (!TextUtils.isEmpty(p.title)) {
                mBuilder.setContentTitle(p.title);
            }
            if (!TextUtils.isEmpty(p.text)) {
                mBuilder.setContentText(p.text);
            }


            // getNotificationManager returns null only when context is null. In that case nothing
            // is posted.
            NotificationManager nm = getNotificationManager();
            if (null != nm) {
                nm.notify(p.notificationID, mBuilder.build());
            }

        }


        private NotificationManager getNotificationManager() {
            NotificationManager manager = null;
            if (null != p.context) {
                return ((NotificationManager) p.context.getSystemService(Context.NOTIFICATION_SERVICE));
            }
            return manager;
        }


        /**
         * Registers the default channel on API 26 and later. Creating a channel whose ID already
         * exists does not add a duplicate. On older versions the ID is still returned, and
         * NotificationCompat ignores it there.
         */
        private String createDefaultChannelId() {
            NotificationManager nm = ((NotificationManager) p.context.getSystemService(Context.NOTIFICATION_SERVICE));
            String id;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null != nm) {
                id = Params.DEFAULT_CHANNEL_ID;
                CharSequence name = Params.DEFAULT_CHANNEL_NAME;
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
                mChannel.setShowBadge(true);
                nm.createNotificationChannel(mChannel);
            }
            return Params.DEFAULT_CHANNEL_ID;
        }

        /**
         * Same as the default channel setup, but uses the caller's ID and name. The returned ID is
         * always the one passed in.
         */
        private String createChannelId(String channelID, String channelName) {
            String channelId;
            NotificationManager nm = ((NotificationManager) p.context.getSystemService(Context.NOTIFICATION_SERVICE));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null != nm) {
                channelId = channelID;
                CharSequence name = channelName;
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
                mChannel.setShowBadge(true);
                nm.createNotificationChannel(mChannel);
            }
            return channelID;
        }

    }


    /**
     * Plain value holder. Builder can reach its private fields because both are nested in the same
     * outer class.
     */
    public static class Params {

        private Context context;

        public static final String DEFAULT_CHANNEL_ID = "qi_cai_parent_id";

        public static final String DEFAULT_CHANNEL_NAME = "U伴慧学";


        private String channelID;

        private String channelName;

        private int notificationID;

        @DrawableRes
        private int smallIconID;

        private String title;

        private String text;

    }
}
