/*
 * A compound audio-player row that inflates audio_view_layout into itself and binds its views with
 * ButterKnife. It shows a name, the elapsed time, the total time, a play/pause button and an
 * animated GIF. setAudioUrl must be called before play, pause or the button do anything: it resets
 * the UI, releases any earlier AudioPlayer and registers this view as the new player's listener.
 * The player then drives the view through the AudioPlayerListener callbacks, where playState swaps
 * the button icon and runs or stops the GIF, and onPrepared and onProgress fill the two time
 * labels. The close icon only forwards the tap to the ViewCloseListener set by the host.
 */
package com.teltevex.upartnerlearnparent.common.widget.audio.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.DateUtils;
import com.teltevex.upartnerlearnparent.common.widget.audio.player.AudioPlayer;
import com.teltevex.upartnerlearnparent.common.widget.audio.player.AudioPlayerListener;

public class AudioView extends LinearLayout implements AudioPlayerListener {
    @BindView(R.id.audio_name_tv)
    TextView audioNameTv;
    @BindView(R.id.current_duration_tv)
    TextView currentDurationTv;
    @BindView(R.id.duration_tv)
    TextView durationTv;
    @BindView(R.id.play_btn_iv)
    ImageView playBtnIv;
    @BindView(R.id.audio_anima_iv)
    ImageView audioAnimaIv;
    private ViewCloseListener mViewCloseListener;
    /**
     * Set asynchronously once Glide has decoded audio_frequency. It stays null until then, or if
     * the result is not a GIF, so every use is null-checked.
     */
    private GifDrawable gifDrawable;

    public AudioView(Context context) {
        super(context);
        setLayout();
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayout();
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayout();
    }

    private void setLayout() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.audio_view_layout, this, true));

        Glide.with(this).load(R.drawable.audio_frequency).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Only a GifDrawable can be started and stopped by playState. Any other drawable
                // is dropped, and the image view keeps whatever the layout gave it.
                if (resource instanceof GifDrawable) {
                    gifDrawable = (GifDrawable) resource;
                    if (gifDrawable != null) {
                        audioAnimaIv.setImageDrawable(resource);
                    }
                }
            }
        });
    }


    private AudioPlayer mAudioPlayer;
    private String mAudioUrl;

    /**
     * Null or empty URLs are ignored and the current player is kept. Otherwise the old player is
     * released before a new one is made, so this view holds at most one AudioPlayer.
     */
    public void setAudioUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.mAudioUrl = url;
        resetUI();
        if (mAudioPlayer != null) {
            release();
        }
        mAudioPlayer = new AudioPlayer(url);
        mAudioPlayer.setPlayerListener(this);
    }

    public void setAudioName(String audioName) {
        audioNameTv.setText(audioName);
    }

    public void play() {
        if (mAudioPlayer != null) {
            mAudioPlayer.start();
        }
    }

    public void pause() {
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
        }
    }

    public void resetUI() {
        currentDurationTv.setText("--:--");
        durationTv.setText("--:--");
        // -1 counts as "not playing", so this shows the play icon and stops the GIF.
        playState(-1);
    }

    public void release() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
    }

    @Override
    public void playState(int state) {
        // State 1 is treated as playing: the button shows the suspend icon and the GIF runs. Every
        // other value shows the play icon and stops the GIF.
        playBtnIv.setImageResource(state == 1 ? R.drawable.suspend : R.drawable.play);

        if (1 == state) {
            if (gifDrawable != null) {//播放动画
                gifDrawable.start();
            }
        } else {//停止
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        try {
            currentDurationTv.setText(DateUtils.dateToStampHMS(progress, "mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBuffering(int buffering) {

    }

    @Override
    public void onPrepared(int duration) {
        try {
            // A placeholder is written first, so if formatting throws, the label shows 00:00
            // instead of the --:-- left by resetUI.
            durationTv.setText("00:00");
            durationTv.setText(DateUtils.dateToStampHMS(duration, "mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion() {
        // Rewinds to the start once playback finishes, so the next tap on the play button starts
        // the audio over.
        mAudioPlayer.seekTo(0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as not handled here.
        return false;
    }

    @OnClick({R.id.play_btn_iv, R.id.audio_view_close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_btn_iv:
                // A tap before setAudioUrl, or after release, does nothing.
                if (mAudioPlayer == null) {
                    return;
                }
                // The toggle follows the player's own isPlaying state, not the last value passed
                // to playState.
                if (mAudioPlayer.isPlaying()) {
                    mAudioPlayer.pause();
                } else {
                    mAudioPlayer.start();
                }
                break;
            case R.id.audio_view_close_iv:
                if (mViewCloseListener != null) {
                    mViewCloseListener.closeClick();
                }
                break;
        }
    }

    public interface ViewCloseListener {
        void closeClick();
    }

    public void setViewCloseListener(ViewCloseListener viewCloseListener) {
        mViewCloseListener = viewCloseListener;
    }
}
