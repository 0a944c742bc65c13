/*
 * Playback control contract covering start, pause, stop, seeking, volume, position and duration
 * queries, release and listener registration.
 */
package com.teltevex.upartnerlearnparent.common.widget.audio.player;

public interface BeseControl {
    void start();

    void pause();

    void stop();

    int getDuration();

    int getCurrentPosition();

    boolean isPlaying();

    void seekTo(int position);

    void setVolume(float leftChanenl, float rightChanenl);

    void release();

    void setPlayerListener(AudioPlayerListener playerListener);
}
