/*
 * A compact audio controller with a play/pause button, a seek bar, a duration label and a close
 * button, bound from its layout with ButterKnife. It owns at most one AudioPlayer, created for
 * each new URI with this view registered as its listener, so player callbacks drive the button
 * icon, seek bar and time text. Clicks go to onViewClicked, which forwards close to a
 * ViewCloseListener and toggles playback, telling a ControllerStateListener only when playback
 * starts. Leaving the window releases the player.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.widget.audio.player.AudioPlayer;
import com.teltevex.upartnerlearnparent.common.widget.audio.player.AudioPlayerListener;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;

/**
 * 播放控制器
 *
 */
public class PlaySimpleStyleController extends RelativeLayout implements AudioPlayerListener {

    @BindView(R.id.play_btn)
    ImageView playBtn;
    @BindView(R.id.play_seek_bar)
    SeekBar playSeekBar;
    @BindView(R.id.play_time)
    TextViewFZLT_ZhunHei playTime;
    @BindView(R.id.close_btn)
    ImageView closeBtn;


    private AudioPlayer mAudioPlayer;
    /**
     * Compared with new URIs by path in setAudioUrl, and kept even after the player is released.
     */
    private Uri mAudioUri;
    /**
     * Stays 0 until the player reports onPrepared.
     */
    private int audioDuration;
    private ViewCloseListener mViewCloseListener;
    private ControllerStateListener controllerStateListener;



    public PlaySimpleStyleController(Context context) {
        this(context, null);
    }

    public PlaySimpleStyleController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_voice_playing_simple_style_view, this, true);
        // Binding after inflation fills the @BindView fields and connects onViewClicked to both
        // buttons.
        ButterKnife.bind(this);
    }


    public Uri getAudioUri() {
        return mAudioUri;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    /**
     * A null URI is ignored. A URI with the same path as the current one is also ignored while a
     * player exists, even if the scheme or host differ, so the current player and its position are
     * kept. Otherwise the UI
     * is reset and the old player is released before a new one is made.
     */
    public void setAudioUrl(Uri audioUrl) {
        if (audioUrl == null) return;
        if (mAudioUri != null && mAudioPlayer != null && TextUtils.equals(mAudioUri.getPath(), audioUrl.getPath())) {
            //do nothing
            return;
        }
        mAudioUri = audioUrl;
        // Clears the time label and shows the play icon before the new player reports anything.
        resetUI();
        if (mAudioPlayer != null) {
            release();
        }
        mAudioPlayer = new AudioPlayer(getContext(), audioUrl);
        mAudioPlayer.setPlayerListener(this);
    }

    public void resetUI() {
        // A placeholder shown until onPrepared supplies the duration; -1 selects the play icon.
        playTime.setText("--:--");
        playState(-1);
    }

    public void release() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            // Clearing the field makes later play clicks do nothing and lets setAudioUrl build a
            // new player, even for the same path.
            mAudioPlayer = null;
        }
    }

    public void stopPlay() {
        if (mAudioPlayer != null) {
            // Only pauses; unlike release(), the player is kept.
            mAudioPlayer.pause();
        }
    }

    public void setCloseBtnVisibility(int visibility) {
        closeBtn.setVisibility(visibility);
    }

    @Override
    public void playState(int playState) {
        // State 1 means playing and shows the pause icon; any other state shows the play icon.
        playBtn.setImageResource(playState == 1 ? R.drawable.selector_icon_pause : R.drawable.selector_icon_play);

    }

    @Override
    public void onProgress(int position) {
        // Scales the position to the seek bar's range: for example, position 30000 of duration
        // 120000 with max 100 gives 25. It reads the current player, so mAudioPlayer must be set
        // when this is called.
        int progress = (int) ((position / (float) mAudioPlayer.getDuration()) * playSeekBar.getMax());
        playSeekBar.setProgress(progress);
    }

    @Override
    public void onPrepared(int duration) {
        audioDuration = duration;
        // The duration is also stored for getAudioDuration.
        playTime.setText(TimeUtils.longToString(duration, "mm:ss"));
    }

    @Override
    public void onCompletion() {
        // Rewinds to the start; start is not called here.
        mAudioPlayer.seekTo(0);
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @OnClick({R.id.close_btn, R.id.play_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                if (mViewCloseListener != null) {
                    mViewCloseListener.closeClick(PlaySimpleStyleController.this);
                }
                break;
            case R.id.play_btn:
                // With no player, whether never set or released on detach, the click is ignored.
                if (mAudioPlayer == null) return;
                if (mAudioPlayer.isPlaying()) {
                    mAudioPlayer.pause();
                } else {
                    mAudioPlayer.start();
                    // The listener hears only about starts, not about pauses.
                    if (controllerStateListener!=null){
                        controllerStateListener.play(PlaySimpleStyleController.this);
                    }
                }
                break;
        }
    }




    /**
     * The player is released on detach but the URI is kept, so play clicks do nothing until
     * setAudioUrl is called again.
     */
    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    public void setViewCloseListener(ViewCloseListener viewCloseListener) {
        this.mViewCloseListener = viewCloseListener;
    }

    public interface ViewCloseListener {
        void closeClick(PlaySimpleStyleController controller);
    }

    public void setControllerStateListener(ControllerStateListener controllerStateListener) {
        this.controllerStateListener = controllerStateListener;
    }

    public interface ControllerStateListener {
        void play(PlaySimpleStyleController controller);
    }
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }
}
