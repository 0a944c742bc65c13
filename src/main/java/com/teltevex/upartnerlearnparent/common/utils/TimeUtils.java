/*
 * Static helpers that convert between date strings, epoch milliseconds and display strings. They
 * also produce relative day labels and format durations as mm:ss or hh:mm:ss. Every method creates
 * its own SimpleDateFormat per call, so no formatter is shared between threads. Formatting uses
 * the default time zone; the locale is the default except in the two-argument stringToLong, which
 * uses Locale.CHINA. On parse failure, the one-argument stringToLong returns -1, while the
 * two-argument overload and both timeToMSecond variants return 0. parseTimeYMD relies on
 * stringToLong, longToString and getWeek.
 */
package com.teltevex.upartnerlearnparent.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */

public class TimeUtils {

    /**
     * 将String转换成Long
     *
     * @param datetime
     * @return
     */

    public static long stringToLong(String datetime) {
        // Expects "yyyy-MM-dd HH:mm:ss". Any failure returns -1, including the
        // NullPointerException thrown for a null string.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long timeStemp = 0;
        try {
            Date date = sdf.parse(datetime);
            timeStemp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return timeStemp;
    }

    /**
     * <pre>
     *  stringToLong( "2012/08/20", "yyyy/MM/dd")
     * </pre>
     *
     * @param strTime
     * @param formatType
     * @return
     */
    public static long stringToLong(String strTime, String formatType) {
        // Catches Throwable and returns 0 on failure, which is the same value as a successful
        // parse of the epoch.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType, Locale.CHINA);
        Date strtodate = null;
        long longTime = 0;
        try {
            strtodate = formatter.parse(strTime);
            longTime = strtodate.getTime();
        } catch (Throwable e) {

        }
        return longTime;
    }

    /**
     * <pre>
     *  longToString( Long.valueOf("1347360000"), "yyyy/MM/dd")
     * </pre>
     *
     * @param longTime
     * @param formatType
     * @return
     */
    public static String longToString(long longTime, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date longTodate = new Date(longTime);
        return formatter.format(longTodate);
    }

    public static String longToStringEx(long longTime, String formatType) {

        long currentTime = System.currentTimeMillis();
        // 获得Date对象
        Date date = new Date(currentTime);

        // Milliseconds elapsed today, from the hour, minute and second of now. For example, at
        // 15:30:20 this is (15·3600 + 30·60 + 20)·1000 = 55,820,000.
        long zeroSeconds = (long) (date.getHours() * 60 * 60
                + (date.getMinutes() * 60) + (date.getSeconds())) * 1000;
        long zeroOclock = currentTime - zeroSeconds;

        // Any time from midnight onward counts as today, including future times. The previous 24
        // hours give yesterday and the 24 hours before that give the day before yesterday.
        // Anything older is formatted with formatType.
        if (longTime >= zeroOclock) {
            return "今天";
        } else if (longTime >= zeroOclock - 24 * 60 * 60 * 1000) {
            return "昨天";
        } else if (longTime >= zeroOclock - 48 * 60 * 60 * 1000) {
            return "前天";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(formatType);
            Date longTodate = new Date(longTime);
            return formatter.format(longTodate);
        }
    }


    /**
     * 将毫秒转换成分秒
     *
     * @param sec
     * @return
     */
    public static String getFormatHMS(long sec) {
        // Minutes are not capped at 59. For example, 125,000 ms gives "02:05" and 3,700,000 ms
        // gives "61:40".
        long totalSeconds = sec / 1000;
        int totalMinutes = (int) (totalSeconds / 60);
        int minute = totalMinutes ;
        int seconds = (int) (totalSeconds % 60);
        String timeToString = String.format ("%02d:%02d", minute, seconds);
        return timeToString;
    }

    /**
     * Date转String(年月)
     *
     * @param date
     * @return
     */
    public static String getTime1(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * Date转String(年月)
     *
     * @param date
     * @return
     */
    public static String getTime2(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }


    /**
     * 获取系统秒时间
     *
     * @return
     */
    public static int getSecondTime() {
        long curTime = System.currentTimeMillis();
        // 获得Date对象
        Date date = new Date(curTime);

        // Seconds since the epoch are round-tripped through a String. Integer.valueOf throws
        // NumberFormatException once the count exceeds Integer.MAX_VALUE.
        String second = String.valueOf(date.getTime() / 1000);
        return Integer.valueOf(second);
    }

    /**
     * 根据时间戳返回当前的时间格式为XX月XX日
     *
     * @return
     */
    public static String getCurrentTime() {
        long curTime = System.currentTimeMillis();
        // 获得Date对象
        Date date = new Date(curTime);
        SimpleDateFormat mFormat = new SimpleDateFormat("MM月dd日");
        return mFormat.format(date);
    }

    /**
     * 根据时间戳返回当前的时间格式为XXXX-XX
     *
     * @return
     */
    public static String getCurrentTimeYear() {
        long curTime = System.currentTimeMillis();
        // 获得Date对象
        Date date = new Date(curTime);
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM");
        return mFormat.format(date);
    }

    /**
     * 根据时间戳返回当前的时间格式为XXXX年XX日
     *
     * @return
     */
    public static String getCurrentTimeYear2() {
        long curTime = System.currentTimeMillis();
        // 获得Date对象
        Date date = new Date(curTime);
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy年MM日");
        return mFormat.format(date);
    }

    /**
     * 获取时间戳
     *
     * @param timeMillis
     * @return
     */
    public static String getCurTime1(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        // DateFormat.format(Object) accepts the boxed Long as epoch milliseconds. This pattern has
        // four spaces between date and time, while getCurTime3 has two.
        return format.format(timeMillis);
    }

    public static String getCurTime2(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(timeMillis);
    }

    public static String getCurTime4(long timeMillis) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(timeMillis);

    }


    public static String getCurTime3(long timeMillis) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        return format.format(timeMillis);

    }

    /**
     * 判断是否为当天时间
     *
     * @param timeMillis
     * @return
     */
    public static boolean isToday(long timeMillis) {
        // Compares calendar days in the default time zone, not a 24-hour window. For example,
        // 23:59 yesterday is not today even if it was only minutes ago.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String today = format.format(date);

        format = new SimpleDateFormat("yyyyMMdd");
        String timestamp = format.format(new Date(timeMillis));

        return timestamp.equals(today);
    }


    /**
     * 时间转化
     *
     * @param time
     * @return
     */
    public static long timeToMSecond(String time) {
        // Gives local midnight of the parsed day. A ParseException returns 0, but a null string
        // throws NullPointerException, which is not caught.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        long millionSeconds = 0l;
        try {
            date = simpleDateFormat.parse(time);//将字符串转换为date类型
            millionSeconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }


    /**
     * 时间转化
     *
     * @param time
     * @return
     */
    public static long timeToMSecond2(String time) {
        // Same failure handling as timeToMSecond, with the full "yyyy-MM-dd HH:mm:ss" pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long millionSeconds = 0l;
        try {
            date = simpleDateFormat.parse(time);//将字符串转换为date类型
            millionSeconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }


    /**
     * combine
     * 将秒数转化为“小时：分钟：秒钟”的形式
     */
    public static String getTime(int second) {
        // Under an hour the result is mm:ss, for example 125 becomes "02:05". From 3600 up it is
        // hh:mm:ss with hours uncapped, for example 3725 becomes "01:02:05".
        if (second < 10) {
            return "00:" + "0" + second;
        }
        if (second < 60) {
            return "00:" + second;
        }
        if (second < 3600) {
            int m = second / 60;
            int s = second - m * 60;
            if (m < 10) {
                if (s < 10) {
                    return "0" + m + ":" + "0" + s;
                } else {
                    return "0" + m + ":" + s;
                }
            } else {
                if (s < 10) {
                    return m + ":" + "0" + s;
                } else {
                    return m + ":" + s;
                }
            }
        }
        // s first holds the seconds left after whole hours, then the seconds left after whole
        // minutes.
        int h = second / 3600;
        int s = second - h * 3600;
        int m = s / 60;
        s = s - m * 60;
        if (h < 10) {
            if (m < 10) {
                if (s < 10) {
                    return "0" + h + ":" + "0" + m + ":" + "0" + s;
                } else {
                    return "0" + h + ":" + "0" + m + ":" + s;
                }
            } else {
                if (s < 10) {
                    return "0" + h + ":" + m + ":" + "0" + s;
                } else {
                    return "0" + h + ":" + m + ":" + s;
                }
            }
        } else {
            if (m < 10) {
                if (s < 10) {
                    return h + ":" + "0" + m + ":" + "0" + s;
                } else {
                    return h + ":" + "0" + m + ":" + s;
                }
            } else {
                if (s < 10) {
                    return h + ":" + m + ":" + "0" + s;
                } else {
                    return h + ":" + m + ":" + s;
                }
            }
        }

    }


    /***
     * 时间过滤
     * @param timeMillis
     * @return
     */

    public static String parseTimeYMD(long timeMillis) {

        Date date = new Date();
        // 计算当天结束时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String curTimeString = format.format(date);

        // Measures back from 23:59:59 today, so the thresholds fall on calendar-day edges. Today
        // at 00:00 gives 86,399 s (today), while yesterday at 10:00 gives 136,799 s (yesterday).
        long curTimeMillis = stringToLong(curTimeString + " 23:59:59", "yyyy-MM-dd HH:mm:ss");

        // 计算时间差
        long nDay = (curTimeMillis - timeMillis) / 1000;

        // Under 1 day is today, from 1 day up to 2 days is yesterday, and 2 days or more is the
        // date plus weekday. Exactly 86,400 seconds counts as yesterday and 172,800 as the date. Future
        // times give a negative difference and count as today.
        if (nDay < (24 * 60 * 60)) {
            return "今天";
        } else if (nDay < (2 * 24 * 60 * 60) && nDay >= (24 * 60 * 60)) {
            return "昨天";
        } else if (nDay >= (2 * 24 * 60 * 60)) {
            // Yields "yyyy.MM.dd (周X)". getWeek parses this same string back.
            String time = longToString(timeMillis, "yyyy.MM.dd");
            return time + " (" + getWeek(time) + ")";
        }
        return "";
    }


    /**
     * 根据时间获取星期
     */
    private static String getWeek(String string) {
        String week = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // If parsing fails, cal keeps the current time, so the weekday of today is returned.
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(string));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Exactly one of these
        // checks matches.
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "周日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "周一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "周二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "周三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "周四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "周五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "周六";
        }
        return week;
    }

}
