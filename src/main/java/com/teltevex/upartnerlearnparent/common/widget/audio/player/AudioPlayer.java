/*
 * Wraps one MediaPlayer that prepares asynchronously from a URL or URI and forwards its events to
 * one AudioPlayerListener. Until preparation ends, start and pause only toggle the playing flag.
 * onPrepared then starts playback if it was requested. After preparation, a one-second interval
 * reports the position on the main thread until release disposes it. An empty source leaves the
 * player null.
 */
package com.teltevex.upartnerlearnparent.common.widget.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioPlayer implements BeseControl,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener {

    /**
     * Null when the source was empty, when setDataSource failed, or after release.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Set true in onPrepared and false in onError. It decides whether calls reach the MediaPlayer
     * or only the playing flag.
     */
    private boolean isPrepared;
    /**
     * Before preparation, this records a pending play request.
     */
    private boolean playing;

    private AudioPlayerListener mPlayerListener;

    /**
     * The listeners are registered before prepareAsync so the prepared event is not missed. On an
     * IOException, the player is released and nulled.
     */
    public AudioPlayer(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public AudioPlayer(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * A listener set after this point never receives onPrepared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        startProgressMonitor();
        isPrepared = true;
        if (isPrepared && mPlayerListener != null) {
            mPlayerListener.onPrepared(mp.getDuration());
        }
        // The flag is cleared before starting, because from now on isPlaying reads the
        // MediaPlayer's own state.
        if (playing) {
            playing = false;
            mediaPlayer.start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returns the listener's handled result, or false when there is no listener.
        isPrepared = false;
        if (mPlayerListener != null) {
            return mPlayerListener.onError(mp, what, extra);
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isPrepared && mPlayerListener != null) {
            // Completion is reported as PAUSE, then onCompletion.
            mPlayerListener.playState(AudioPlayStatus.PAUSE);
            mPlayerListener.onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (isPrepared && mPlayerListener != null) {
            mPlayerListener.onBuffering(percent);
        }
    }

    @Override
    public void start() {
        // Returning when already playing keeps PLAY from being reported twice.
        if (mediaPlayer == null || isPlaying()) {
            return;
        }
        if (isPrepared) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } else {
            // Not prepared yet, so the request is recorded and onPrepared starts playback.
            playing = true;
        }
        if (mPlayerListener != null) {
            // PLAY is reported even while playback is still waiting on preparation.
            mPlayerListener.playState(AudioPlayStatus.PLAY);
        }
    }

    @Override
    public void pause() {
        // A player that is not playing is left as is. Before preparation, this clears a pending
        // start.
        if (!isPlaying()) {
            return;
        }
        if (isPrepared) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } else {
            playing = false;
        }
        if (mPlayerListener != null) {
            mPlayerListener.playState(AudioPlayStatus.PAUSE);
        }
    }

    @Override
    public void stop() {
        if (!isPlaying()) {
            return;
        }
        if (isPrepared) {
            if (mediaPlayer != null) {
                // Pausing and seeking to 0, instead of MediaPlayer.stop, keeps the player prepared
                // so start works again without re-preparing.
                mediaPlayer.pause();
            }
        } else {
            playing = false;
        }
        // Before preparation, seekTo does nothing.
        seekTo(0);
        if (mPlayerListener != null) {
            mPlayerListener.playState(AudioPlayStatus.STOP);
        }

    }

    @Override
    public int getDuration() {
        if (isPrepared && mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        // -1 means not prepared or no player.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        if (isPrepared && mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return -1;
    }

    @Override
    public boolean isPlaying() {
        if (isPrepared) {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } else {
            return playing;
        }
    }

    @Override
    public void seekTo(int position) {
        if (isPrepared && mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public void setVolume(float leftChanenl, float rightChanenl) {
        // Volume can be set before preparation as long as a player exists.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftChanenl, rightChanenl);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            // After this, start returns early because the player is null.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Runs even without a player, so the interval is always disposed.
        closeProgressMonitor();
    }

    @Override
    public void setPlayerListener(AudioPlayerListener listener) {
        mPlayerListener = listener;
    }


    /**
     * 进度条监听
     */
    private Disposable mProgressDisp;

    private void startProgressMonitor() {
        // The monitor starts once, and later calls return here.
        if (mProgressDisp != null) {
            return;
        }
        // The first tick fires after one second. Values are delivered on the main thread so the
        // listener can update views.
        mProgressDisp = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Ticks are skipped after an error, after release, or with no listener.
                        if (!isPrepared || mediaPlayer == null || mPlayerListener == null) {
                            return;
                        }
                        mPlayerListener.onProgress(getCurrentPosition());
                    }
                });
    }

    private void closeProgressMonitor() {
        if (mProgressDisp == null) {
            return;
        }
        if (!mProgressDisp.isDisposed()) {
            mProgressDisp.dispose();
        }
        // The field is nulled so that startProgressMonitor could create a new subscription.
        mProgressDisp = null;
    }

}
