package com.teltevex.upartnerlearnparent.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 功能描述:时间格式化
 */
public class DateUtils {

    /**
     * 时长(毫秒)格式化，如 65000 按 "mm:ss" 得到 "01:05"
     * Formatted in GMT so the time zone adds no hours. Fields above the pattern wrap, so "mm:ss"
     * shows 3700000 ms as "01:40".
     */
    public static String dateToStampHMS(long duration, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(duration));
    }

    /**
     * 时间戳(毫秒)格式化为本地时间
     */
    public static String dateToString(long timeMillis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(timeMillis));
    }
}
