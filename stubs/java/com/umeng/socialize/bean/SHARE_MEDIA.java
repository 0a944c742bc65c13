// Plain stand-in for Umeng share (com.umeng.socialize.bean, not served by Maven Central), written from this project's
// caller: SHARE_MEDIA.QQ, QZONE, WEIXIN and WEIXIN_CIRCLE in SubjectReportActivity.
package com.umeng.socialize.bean;

/**
 * The platforms a share can go to.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
