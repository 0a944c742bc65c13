package com.teltevex.upartnerlearnparent.common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltevex.upartnerlearnparent.app.AppLifecycleManagers;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.AppLoginActivity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 功能描述:应用级工具(登录状态、退出登录、防重复点击等)
 */
public class AppUtils {

    /**
     * Two clicks closer together than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 800;
    private static long lastClickTime;

    /**
     * 是否快速重复点击
     * The first click of a burst returns false and is remembered; clicks within
     * FAST_CLICK_INTERVAL of it return true and do not move the mark.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        if (interval > 0 && interval < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 是否已登录：本地保存了登录业务令牌
     */
    public static boolean isLogin() {
        UsiApplication application = UsiApplication.getUisapplication();
        return application != null && !TextUtils.isEmpty(application.getToken());
    }

    /**
     * 退出登录：清除本地保存的用户信息，关闭所有页面，打开登录页
     * Called on the main thread: by MyInterceptor when the token has expired, by the kicked-off
     * push, and by the screens that end the session. Only the Umeng device token survives, because
     * push registration does not run again until the next start.
     */
    public static void loginOut() {
        UsiApplication application = UsiApplication.getUisapplication();
        if (application == null) {
            return;
        }
        String deviceToken = application.getUmengDeviceToken();
        application.cleanShareSharedPreferences();
        if (!TextUtils.isEmpty(deviceToken)) {
            application.setUmengDeviceToken(deviceToken);
        }
        // The feature switches belong to the student of this session.
        UserFunctionControl.instance().release();
        AppLifecycleManagers.getInstance().finishAllActivity();
        AppLoginActivity.LaunchActivity(application);
    }

    /**
     * 列表是否为空(null 或没有元素)
     */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 字符串能否按 type 解析为 json
     * Class and TypeToken types both work. null, blank text and text Gson cannot map to type give
     * false.
     */
    public static boolean isJson(String json, Type type) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim())) {
            return false;
        }
        try {
            return new Gson().fromJson(json, type) != null;
        } catch (RuntimeException e) {
            // JsonParseException, and for some malformed input IllegalStateException or
            // NumberFormatException.
            return false;
        }
    }

    /**
     * 某个Activity是否在任务栈顶
     */
    public static boolean isActivityTop(Class<?> cls, Context context) {
        if (cls == null || context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Since API 21 getRunningTasks lists only this app's own tasks, which is all that is needed.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && cls.getName().equals(top.getClassName());
    }
}
