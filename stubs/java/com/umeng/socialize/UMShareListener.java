// Plain stand-in for Umeng share (com.umeng.socialize, not served by Maven Central), written from this project's caller:
// the shareListener of module/study/activity/SubjectReportActivity.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Told how a share goes: started, done, failed or cancelled.
 */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
