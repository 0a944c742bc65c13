// Plain stand-in for Umeng share (com.umeng.socialize, not served by Maven Central; the real SDK hands shares to the
// WeChat and QQ apps through remote services), written from this project's caller: PlatformConfig.setWeixin(id, secret)
// and setQQZone(id, key) in app/UsiApplication.
package com.umeng.socialize;

/**
 * Takes the app keys of the share platforms. No share service exists in this build, so nothing uses them.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
