/*
 * Plays one video URL taken from the launch intent in a VideoPlayView and reacts to its prepared,
 * progress, info, error and completion callbacks. Those callbacks drive a loading animation, a
 * play/pause icon, elapsed and total time labels and a seek bar. The flags mActivityPaused and
 * mPausedByLifecycle let onPause, onResume and onPrepared work together so that only playback
 * interrupted by the lifecycle resumes on its own. Tapping the video toggles the bottom controls,
 * and a main-thread Handler hides them six seconds after the last interaction while the video
 * plays. The fullscreen button swaps orientation, and back leaves landscape before it closes the
 * screen.
 */
package com.teltevex.upartnerlearnparent.common.widget.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.DateUtils;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;

public class VideoActivity extends BaseActivity implements VideoPlayView.OnInfoListener, VideoPlayView.OnErrorListener, VideoPlayView.OnPreparedListener, VideoPlayView.OnPlayProgressListener, VideoPlayView.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.video_play_view)
    VideoPlayView mVideoPlay;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.icon_play_iv)
    ImageView playIv;
    @BindView(R.id.progess_sbar)
    SeekBar progessBar;
    @BindView(R.id.icon_fullscreen_iv)
    ImageView screenTv;
    @BindView(R.id.bottom_bar_rl)
    RelativeLayout bottomBarRl;
    @BindView(R.id.loading_iv)
    ImageView loadingIv;

    /**
     * Taken from loadingIv's drawable in init, so the layout must give that view an
     * AnimationDrawable or the cast throws.
     */
    private AnimationDrawable mLoadingAnim;

    private boolean mActivityPaused;
    /**
     * Set only when this class itself stopped or held back playback, so onResume restarts just
     * those cases and leaves a video the user paused as it is.
     */
    private boolean mPausedByLifecycle;

    private String mVideoUrl;

    /**
     * The extra key "videoUrl" must match the key init reads back; without it getStringExtra
     * returns null and that null is passed to setPath.
     */
    public static void launchActivity(Activity activity, String videoUrl) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Binding must come before init, which dereferences the bound views.
        ButterKnife.bind(this);

        init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive status bar each time the window regains focus, on API 19 and up.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusImmersive(this);
        }
    }

    @Override
    public void setTitileColor(int statusColor) {
        //不需要
    }

    private void init() {

        mVideoUrl = getIntent().getStringExtra("videoUrl");
        mLoadingAnim = (AnimationDrawable) loadingIv.getDrawable();

        // Seeking stays disabled until onPrepared, so no drag can reach seekTo before the duration
        // and bar range are set.
        progessBar.setEnabled(false);
        progessBar.setOnSeekBarChangeListener(this);

        // All listeners are attached before setPath, so any callback that setPath triggers already
        // reaches this activity.
        mVideoPlay.setOnInfoListener(this);
        mVideoPlay.setOnCompletionListener(this);
        mVideoPlay.setOnErrorListener(this);
        mVideoPlay.setOnPreparedListener(this);
        mVideoPlay.setOnPlayProgressListener(this);
        mVideoPlay.setPath(mVideoUrl);

        startLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityPaused = true;
        // Only a video that is really playing is paused and flagged here; one the user had already
        // paused keeps the flag false.
        if (mVideoPlay != null && mVideoPlay.isPlaying()) {
            mVideoPlay.pause();
            mPausedByLifecycle = true;
            playIv.setImageResource(R.drawable.img_play);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityPaused = false;
        if (mVideoPlay != null && mVideoPlay.isPrepared() && mPausedByLifecycle) {
            mPausedByLifecycle = false;
            mVideoPlay.restart();
            playIv.setImageResource(R.drawable.img_suspend);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlay != null) {
            mVideoPlay.release();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The isRunning checks make startLoading and stopLoading idempotent, so repeated buffering
     * events neither restart the spinner nor toggle its visibility again.
     */
    private void startLoading() {
        if (!mLoadingAnim.isRunning()) {
            loadingIv.setVisibility(View.VISIBLE);
            mLoadingAnim.start();
        }
    }

    private void stopLoading() {
        if (mLoadingAnim.isRunning()) {
            loadingIv.setVisibility(View.GONE);
            mLoadingAnim.stop();
        }
    }

    /**
     * Controls stay visible for 6 * 1000 = 6000 ms after the last interaction.
     */
    private static final int DELAY_MILLIS = 6 * 1000;
    static final int CONTROLLS_HIDE = 0x111;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONTROLLS_HIDE:
                    // Nothing is hidden while paused or finished, so the controls stay available
                    // to start playback again.
                    if (mVideoPlay.isPlaying()) {
                        if (bottomBarRl.getVisibility() == View.VISIBLE) {
                            bottomBarRl.setVisibility(View.GONE);
                            playIv.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void actionBarHide() {
        // Removing the pending message first restarts the countdown: taps at 0 s and at 4 s hide
        // the bar at 10 s, not at 6 s.
        mHandler.removeMessages(CONTROLLS_HIDE);
        mHandler.sendEmptyMessageDelayed(CONTROLLS_HIDE, DELAY_MILLIS);
    }

    private void screenChange() {
        // Flips between portrait and landscape based on the current configuration; any other
        // orientation value requests nothing and reaches checkOrientation unchanged.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        mVideoPlay.checkOrientation(orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar with FLAG_FULLSCREEN, and portrait clears that flag
        // again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @OnClick({R.id.back_iv, R.id.icon_fullscreen_iv, R.id.icon_play_iv, R.id.video_play_view})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.back_iv:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mVideoPlay.checkOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.icon_fullscreen_iv:
                screenChange();
                break;
            case R.id.icon_play_iv:
                // The icon and the hide timer follow the state read after the toggle, so if start
                // does not begin playback the play icon stays and no hide is scheduled.
                if (mVideoPlay.isPlaying()) {
                    mVideoPlay.pause();
                } else {
                    mVideoPlay.start();
                }
                if (mVideoPlay.isPlaying()) {
                    actionBarHide();
                }
                playIv.setImageResource(mVideoPlay.isPlaying() ? R.drawable.img_suspend : R.drawable.img_play);
                break;
            case R.id.video_play_view:
                if (bottomBarRl.getVisibility() == View.GONE) {
                    playIv.setVisibility(View.VISIBLE);
                    bottomBarRl.setVisibility(View.VISIBLE);
                } else {
                    playIv.setVisibility(View.GONE);
                    bottomBarRl.setVisibility(View.GONE);
                }

                // Each reveal schedules an auto-hide, while hiding by tap needs no timer.
                if (bottomBarRl.getVisibility() == View.VISIBLE) {
                    actionBarHide();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The system back key matches back_iv: in landscape it rotates to portrait instead of
        // leaving.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoPlay.checkOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This fires for both user drags and setProgress calls from onProgress, so the elapsed
        // label follows both, in the same unit as getCurrentPosition.
        startTimeTv.setText(DateUtils.dateToStampHMS(progress, "mm:ss"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoPlay != null) {
            // The player seeks once, when the finger lifts, and not at each position during the
            // drag.
            mVideoPlay.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onProgress(float progess) {
        // The float argument is ignored; the bar is moved to the player's current position, and
        // that in turn updates the time label through onProgressChanged.
        progessBar.setProgress(mVideoPlay.getCurrentPosition());
    }

    @Override
    public void onPrepared(VideoPlayView videoView) {
        // Playback starts as soon as the video is prepared, or on resume if the screen is paused.
        if (mActivityPaused) {
            mPausedByLifecycle = true;
        } else {
            videoView.start();
        }

        progessBar.setEnabled(true);
        playIv.setVisibility(View.VISIBLE);
        startTimeTv.setText(DateUtils.dateToStampHMS(videoView.getCurrentPosition(), "mm:ss"));
        endTimeTv.setText(DateUtils.dateToStampHMS(videoView.getDuration(), "mm:ss"));
        // Max is the duration and progress is the position, both read from the player, so bar
        // values can go straight to seekTo.
        progessBar.setMax(videoView.getDuration());
        progessBar.setProgress(videoView.getCurrentPosition());

        stopLoading();
        actionBarHide();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopLoading();
        // Only the spinner and the icon are reset; the controls and the seek bar keep their state.
        playIv.setImageResource(R.drawable.img_play);
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Forces the controls visible with the play icon; since nothing is playing, the hide
        // handler then leaves them up.
        playIv.setVisibility(View.VISIBLE);
        playIv.setImageResource(R.drawable.img_play);
        bottomBarRl.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // Buffering start shows the spinner, and buffering end or the first rendered frame
            // hides it.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                startLoading();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                stopLoading();
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                stopLoading();
                break;
            default:
                break;
        }
        return false;
    }
}
