// Plain stand-in for Umeng push (com.umeng.message; the real SDK carries native code and a remote push service),
// written from this project's caller: PushAgent.register(new IUmengRegisterCallback() {onSuccess, onFailure}).
package com.umeng.message;

/**
 * The outcome of a push registration: a device token, or an error code and message.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
