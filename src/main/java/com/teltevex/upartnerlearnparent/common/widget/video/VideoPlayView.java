/*
 * A SurfaceView that owns one MediaPlayer and plays a single path on it. Preparation waits for two
 * events that can come in either order: surfaceCreated (which attaches the display) and setPath;
 * whichever comes second gets through prepareAsync, and onPrepared then marks the player ready so
 * start() can run. While playing, a Timer sends the played fraction once a second through a
 * Handler to the progress listener. When the player reports a video size, the view resizes its
 * layout params for the screen orientation. release() nulls the player and handler, and nothing in
 * the class creates them again.
 */
package com.teltevex.upartnerlearnparent.common.widget.video;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.teltevex.upartnerlearnparent.common.utils.DensitySize;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayView extends SurfaceView implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * PROGRESS is the Handler message code for progress ticks; PLAYING and PAUSE are the only
     * values mPlayState ever takes.
     */
    public static final int PROGRESS = 0;
    private static final int PLAYING = 2;
    private static final int PAUSE = 3;
    private MediaPlayer mMediaPlayer;
    /**
     * mSurfaceExist is true from surfaceCreated until surfaceDestroyed or release; mIsSetSource
     * stops the data source from being given twice; mIsPrepared is set only in onPrepared.
     */
    private boolean mSurfaceExist;
    private boolean mIsSetSource;
    private boolean mIsPrepared;
    /**
     * The view keeps its own play state; isPlaying() reads this field, not the MediaPlayer.
     */
    private int mPlayState = PAUSE;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Milliseconds, 0 until onPrepared; the timer skips ticks while it is 0 so the fraction never
     * divides by zero.
     */
    private int mDuration;
    private String mPath;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Starts at -1 so the first size report always runs checkOrientation, since Configuration
     * orientation values are not negative.
     */
    private int mCurrentOrientation = -1;
    private OrientationEventListener mOrientationEvent;
    /**
     * Read once at construction; checkOrientation indexes both elements directly.
     */
    private int[] mScreenWH;
    private Handler mProgressHandler;

    public VideoPlayView(Context context) {
        super(context);
        onCreate();
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate();
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onCreate();
    }

    private void onCreate() {
        mOrientationEvent = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_UI);
        mProgressHandler = new ProgressHandler();
        mScreenWH = DensitySize.getScreenWH(getContext());
        setZOrderOnTop(true);
        setZOrderMediaOverlay(true);
        // The player must exist before the surface callback is registered, because surfaceCreated
        // calls setDisplay on it.
        initMediaPlayer();
        initSurface();
    }

    private synchronized void initSurface() {
        if (!mSurfaceExist) {
            SurfaceHolder surfaceHolder = getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setKeepScreenOn(true);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnPreparedListener(this);
    }

    public void start() {
        // With no surface, this only re-registers the callback and plays nothing; the caller must
        // call start() again once the surface is created.
        if (!mSurfaceExist) {
            initSurface();
            return;
        }
        if (mMediaPlayer != null && mIsPrepared && !isPlaying()) {
            mPlayState = PLAYING;
            mMediaPlayer.start();
            startTimer();
        }
    }

    public void pause() {
        // Acts only when the view's own state is PLAYING, so after onCompletion has set PAUSE this
        // does nothing.
        if (mMediaPlayer != null && mIsPrepared && isPlaying()) {
            mPlayState = PAUSE;
            mMediaPlayer.pause();
            stopTimer();
        }
    }

    /**
     * Unlike start(), this goes on even without a surface and does not check isPlaying, so calling
     * it while playing restarts the progress timer from an immediate tick.
     */
    public void restart() {
        if (!mSurfaceExist) {
            initSurface();
        }
        if (mMediaPlayer != null && mIsPrepared) {
            mPlayState = PLAYING;
            mMediaPlayer.start();
            startTimer();
        }
    }

    /**
     * Runs under the same lock as the timer task, so flags are cleared and the timer stopped
     * before the player is released and a tick in progress cannot read a released player.
     */
    public synchronized void release() {
        mPath = "";
        mSurfaceExist = false;
        mIsSetSource = false;
        mIsPrepared = false;
        stopTimer();
        SurfaceHolder holder = getHolder();
        if (holder != null) {
            holder.removeCallback(this);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mProgressHandler != null) {
            // Drops queued progress messages so the listener gets no ticks after release.
            mProgressHandler.removeCallbacksAndMessages(null);
            mProgressHandler = null;
        }
        if (mOrientationEvent != null) {
            mOrientationEvent.disable();
        }
    }

    public boolean isPlaying() {
        return mPlayState == PLAYING;
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    public void setPath(String path) {
        // Only the first non-empty path is taken; later calls are ignored until release clears
        // mPath. If the surface isn't ready yet, prepareAsync returns early and surfaceCreated
        // retries with the stored path.
        if (!TextUtils.isEmpty(mPath)) {
            return;
        }
        mPath = path;
        prepareAsync();
    }

    public void seekTo(int msec) {
        // Ignored without a surface; there is no prepared check here.
        if (!mSurfaceExist) {
            return;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * Read live from the player rather than from a cached value.
     */
    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * Example: setPath before the surface exists fails the first check; surfaceCreated later calls
     * this again and it proceeds, while a third call stops on mIsSetSource.
     */
    private synchronized void prepareAsync() {
        if (!mSurfaceExist || mMediaPlayer == null || TextUtils.isEmpty(mPath) || mIsSetSource) {
            return;
        }
        if (isPlaying()) {
            return;
        }
        try {
            // Set before setDataSource so the second of setPath and surfaceCreated cannot give the
            // source again, which MediaPlayer rejects with IllegalStateException.
            mIsSetSource = true;
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mPath));
            // Returns at once; onPrepared arrives later through the listener set in
            // initMediaPlayer.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "播放异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceExist = true;
        // The display is attached before preparing so a path set earlier plays onto this surface.
        mMediaPlayer.setDisplay(holder);
        prepareAsync();
        mOrientationEvent.enable();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The callback is removed so a later start() or restart() re-adds it through initSurface;
        // pause() also stops the timer.
        mSurfaceExist = false;
        if (holder != null) {
            holder.removeCallback(this);
        }
        pause();
        mOrientationEvent.disable();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = mMediaPlayer.getVideoWidth();
        mVideoHeight = mMediaPlayer.getVideoHeight();
        int mOrientation = getContext().getResources().getConfiguration().orientation;
        // Layout changes only when the orientation differs from the last one applied, so a later
        // size change in the same orientation does not resize the view.
        if (mCurrentOrientation != mOrientation) {
            mCurrentOrientation = mOrientation;
            checkOrientation(mOrientation);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Marks the view paused so start() can play again.
        mPlayState = PAUSE;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // With no listener this returns false, and MediaPlayer then calls onCompletion.
        if (onErrorListener != null) {
            return onErrorListener.onError(mp, what, extra);
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                break;
        }
        // Every info event is passed on; with no listener it returns false.
        if (onInfoListener != null) {
            return onInfoListener.onInfo(mp, what, extra);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback does not begin here; the caller must call start(), typically from
        // onPreparedListener, which receives this view rather than the player.
        mIsPrepared = true;
        mDuration = mp.getDuration();
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    /**
     * Receives a fraction from 0 to 1, not a percent: at 30000 ms of a 120000 ms video it gets
     * 0.25.
     */
    public interface OnPlayProgressListener {
        void onProgress(float percentage);
    }

    public void setOnPlayProgressListener(OnPlayProgressListener onPlayProgressListener) {
        this.onPlayProgressListener = onPlayProgressListener;
    }

    /**
     * Each field holds one listener; setting it again replaces the previous one.
     */
    public OnPreparedListener onPreparedListener;
    public OnCompletionListener onCompletionListener;
    public OnErrorListener onErrorListener;
    public OnInfoListener onInfoListener;
    public OnPlayProgressListener onPlayProgressListener;

    public interface OnPreparedListener {
        void onPrepared(VideoPlayView videoView);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    private void startTimer() {
        // A cancelled TimerTask cannot be scheduled again, so stopTimer nulls it and a new one is
        // built here; stopping first also keeps a single Timer alive.
        stopTimer();
        mTimer = new Timer();
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Takes the same lock as release so the player isn't released during the read.
                    synchronized (VideoPlayView.this) {
                        if (mMediaPlayer != null && mDuration != 0) {
                            Message message = new Message();
                            // played fraction of the total duration
                            message.obj = mMediaPlayer.getCurrentPosition() * 1.0f / mDuration;
                            message.what = PROGRESS;
                            mProgressHandler.sendMessage(message);
                        }
                    }
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            // First tick at once, then every 1000 ms on the Timer thread; the Handler moves the
            // value to the thread that built the view.
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Portrait example, video 1280x720 with screen values 1080 and 1920: width is the smaller,
     * 1080, and height is ceil(720*1080/1280) = 608. Landscape with a wide video: width 1920 and
     * height 1920/1280*720 = 1080. A tall 720x1280 video in landscape gets height 1080 and width
     * 607. Any other orientation value leaves both sizes at 0.
     */
    public void checkOrientation(int mOrientation) {
        // Nothing is done until the player has reported a non-zero size.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        if (mOrientation == Configuration.ORIENTATION_UNDEFINED) {
            return;
        }
        int mContentWidth = 0;
        int mContentHeight = 0;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mContentHeight = (int) Math.ceil(mVideoHeight * (mScreenWH[0] < mScreenWH[1] ? mScreenWH[0] : mScreenWH[1]) * 1.0f / mVideoWidth);
            mContentWidth = (int) Math.ceil(mScreenWH[0] < mScreenWH[1] ? mScreenWH[0] : mScreenWH[1]);
        } else {
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mVideoWidth > mVideoHeight) {
                    mContentWidth = mScreenWH[1];
                    mContentHeight = (int) (mScreenWH[1] * 1.0f / mVideoWidth * mVideoHeight);
                } else {
                    mContentHeight = mScreenWH[0];
                    mContentWidth = (int) (mScreenWH[0] * 1.0f / mVideoHeight * mVideoWidth);
                }
            }
        }
        // Changes the existing layout params in place, so the view must already have them.
        getLayoutParams().width = mContentWidth;
        getLayoutParams().height = mContentHeight;
        requestLayout();
    }

    /**
     * onOrientationChanged is empty, so enabling or disabling this only turns sensor listening on
     * or off.
     */
    class OrientationEventListener extends android.view.OrientationEventListener {
        public OrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
        }
    }

    /**
     * Runs on the Looper of the thread that created the view, so the progress listener runs there
     * too.
     */
    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PROGRESS:
                    if (onPlayProgressListener != null) {
                        // Only PROGRESS messages reach here, and their obj is the Float built by
                        // the timer task.
                        onPlayProgressListener.onProgress((float) msg.obj);
                    }
                    break;
            }
        }
    }
}
