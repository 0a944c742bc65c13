package com.teltevex.upartnerlearnparent.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 功能描述:字符串处理
 */
public class StringUtils {

    private static final String[] CAPITAL_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * 金额保留两位小数(四舍五入)，如 "12.5" 得到 "12.50"
     * An empty amount gives "0.00"; text that is not a number is returned unchanged.
     */
    public static String keepTwoDecimal(String number) {
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(number.trim())) {
            return "0.00";
        }
        try {
            return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 数字转中文大写(0-99)，如 3 得到 "三"，10 得到 "十"，12 得到 "十二"，25 得到 "二十五"
     * Numbers outside 0-99 are returned as plain digits.
     */
    public static String numberToCapital(int number) {
        if (number < 0 || number > 99) {
            return String.valueOf(number);
        }
        if (number < 10) {
            return CAPITAL_DIGITS[number];
        }
        int tens = number / 10;
        int units = number % 10;
        StringBuilder sb = new StringBuilder();
        if (tens > 1) {
            sb.append(CAPITAL_DIGITS[tens]);
        }
        sb.append("十");
        if (units > 0) {
            sb.append(CAPITAL_DIGITS[units]);
        }
        return sb.toString();
    }
}
