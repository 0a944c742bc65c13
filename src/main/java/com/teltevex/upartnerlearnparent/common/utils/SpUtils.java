/*
 * Wraps one SharedPreferences file, "shareInfo", behind a singleton, so callers read and write
 * reader mode and reminder settings through typed getters and setters. getinstance must first be
 * called with a non-null Context. It keeps the application context and opens the preferences and
 * one shared Editor once. Every setter puts its value and commits synchronously through that
 * shared Editor. Getters fall back to defaults when a key is absent.
 */
package com.teltevex.upartnerlearnparent.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能描述:SharedPreferences存取
 */

public class SpUtils {
    /**
     * saveEditor is assigned before this volatile field is written. A thread that sees saveInfo
     * non-null therefore also sees the editor.
     */
    private static volatile SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;
    private static final String sharedPreferencesInfo = "shareInfo";
    /**
     * Created eagerly. getinstance always returns this same object, even when the preferences have
     * not been opened yet.
     */
    private static SpUtils sharedPreferencesUtil = new SpUtils();

    private final String READDER_MODE = "KEY_READER_MODE";
    private final String REMIND_IS_OPEN = "REMIND_IS_OPEN";
    private final String REMIND_INTERVAL = "REMIND_TIME";
    private final String REMIND_STATE = "REMIND_STATE";
    private final String REMIND_CURRENT_TIME = "REMIND_CURRENT_TIME";
    private final String REMIND_SECOND = "REMIND_SECOND";


    private static Context mContext;

    private SpUtils() {
    }

    /**
     * Until some call supplies a non-null context, saveInfo stays null, and every getter and
     * setter throws NullPointerException.
     */
    public static SpUtils getinstance(Context context) {

        if (context != null) {
            // The application context is stored instead of the caller's. Every non-null call
            // replaces it, but the preferences are opened only once.
            mContext = context.getApplicationContext();
        }

        if (null == saveInfo) {
            synchronized (SpUtils.class) {
                if (null == saveInfo) {
                    if (null != mContext) {
                        SharedPreferences info = mContext.getSharedPreferences(
                                sharedPreferencesInfo, Context.MODE_PRIVATE);
                        saveEditor = info.edit();
                        saveInfo = info;
                    }
                }
            }
        }
        return sharedPreferencesUtil;
    }


    /**
     * 阅卷批阅模式或者当前顺序获取
     */
    public int getReaderModeCode() {

        return (saveInfo.getInt
                (READDER_MODE, 0));

    }

    /**
     * 修改阅卷批阅模式或者当前顺序获取
     */
    public void setReaderModeCode(int modeCode) {
        saveEditor.putInt(READDER_MODE, modeCode);
        // commit writes to storage synchronously before returning. The same pattern repeats in
        // every setter below.
        saveEditor.commit();
    }


    /**
     * 是否设置提醒
     */
    public boolean getRemindIsOpen() {

        return (saveInfo.getBoolean(REMIND_IS_OPEN, false));

    }

    /**
     * 设置提醒
     */
    public void setRemindIsOpen(boolean flag) {
        saveEditor.putBoolean(REMIND_IS_OPEN, flag);
        saveEditor.commit();
    }


    /**
     * 获取提醒间隔
     */
    public int getRemindInterval() {

        // Returns 30 when the interval has never been stored.
        return (saveInfo.getInt
                (REMIND_INTERVAL, 30));

    }

    /**
     * 修改提醒间隔
     */
    public void setRemindInterval(int modeCode) {
        saveEditor.putInt(REMIND_INTERVAL, modeCode);
        saveEditor.commit();
    }


    /**
     * 获取是否倒计时
     */
    public int getRemindState() {

        return (saveInfo.getInt
                (REMIND_STATE, 0));

    }

    /**
     * 修改是否倒计时
     */
    public void setRemindState(int state) {
        saveEditor.putInt(REMIND_STATE, state);
        saveEditor.commit();
    }

    /**
     * 获取倒计时当前时间
     */
    public int getRemindCurrentTime() {

        return (saveInfo.getInt
                (REMIND_CURRENT_TIME, 0));

    }

    /**
     * 修改倒计时当前时间
     */
    public void setRemindCurrentTime(int time) {
        saveEditor.putInt(REMIND_CURRENT_TIME, time);
        saveEditor.commit();
    }

    /**
     * 获取提醒秒数
     */
    public int getRemindSecond() {

        return (saveInfo.getInt
                (REMIND_SECOND, 0));

    }

    /**
     * 修改提醒秒数
     */
    public void setRemindSecond(int second) {
        saveEditor.putInt(REMIND_SECOND, second);
        saveEditor.commit();
    }

    /**
     * 清除SP
     */
    public void clearSp() {
        // Removes every key in the file, including reader mode. All getters then return their
        // defaults.
        saveEditor.clear();
        saveEditor.commit();
    }

}
