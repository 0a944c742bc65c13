// Plain stand-in for Umeng push (com.umeng.message.entity; the real SDK carries native code and a remote push service),
// written from this project's callers: the handlers in app/UsiApplication read msg.custom, msg.text, msg.title and
// msg.ticker.
package com.umeng.message.entity;

/**
 * One push message: the notification texts and the custom payload (the app's JSON).
 */
public class UMessage {

    public String title;
    public String text;
    public String ticker;
    public String custom;
}
