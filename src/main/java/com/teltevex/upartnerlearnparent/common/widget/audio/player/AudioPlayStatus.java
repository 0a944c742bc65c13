/*
 * Source-retained int constants for player state, so annotated parameters can be checked for only
 * PAUSE, PLAY or STOP.
 */
package com.teltevex.upartnerlearnparent.common.widget.audio.player;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({AudioPlayStatus.PAUSE, AudioPlayStatus.PLAY, AudioPlayStatus.STOP})
@Retention(RetentionPolicy.SOURCE)
public @interface AudioPlayStatus {
    //暂停
    int PAUSE = 0;
    //播放中
    int PLAY = 1;
    //停止
    int STOP = -1;

}
