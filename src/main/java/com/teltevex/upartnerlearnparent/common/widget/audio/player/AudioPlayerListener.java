package com.teltevex.upartnerlearnparent.common.widget.audio.player;

import android.media.MediaPlayer;

/**
 * 播放器监听接口
 */
public interface AudioPlayerListener {
    /**
     * prepared状态（媒体资源准备完成，可以进行播放回调）
     */
    void onPrepared(int totalDuration);

    /**
     * 缓冲进度（%）
     */
    void onBuffering(int percent);

    /**
     * 播放进度（ms）
     */
    void onProgress(int playItem);

    /**
     * 播放状态
     */
    void playState(@AudioPlayStatus int state);

    /**
     * 播放结束
     */
    void onCompletion();

    /**
     * 播放出错，返回是否已处理
     */
    boolean onError(MediaPlayer mp, int what, int extra);

}
