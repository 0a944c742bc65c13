/*
 * Validates account text as a mobile number with one precompiled pattern.
 */
package com.teltevex.upartnerlearnparent.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 功能描述:账号格式校验
 */
public class AccountValidatorUtil {

    /**
     * 手机号：11位，1开头，第二位3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为手机号，null 或空串返回 false
     */
    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // matches requires the whole string to fit, so "13812345678" passes and " 13812345678"
        // with a leading space fails.
        return MOBILE.matcher(mobile).matches();
    }
}
