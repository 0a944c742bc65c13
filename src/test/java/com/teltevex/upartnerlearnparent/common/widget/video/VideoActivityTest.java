/*
 * Runs VideoActivity on Robolectric's shadow media player and fake surface holder to check when
 * the video plays and when it stays paused. openWithItsSurface registers a two-minute media entry
 * for the URL, starts the activity with it, fires surfaceCreated and waits until the end-time
 * label shows 02:00, the sign the player is prepared. leaveAndComeBack walks the activity through
 * pause, surface destruction and a restart. The tests then read the playing state through the
 * private mMediaPlayer field and the play icon's drawable.
 */
package com.teltevex.upartnerlearnparent.common.widget.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The full-screen video player. */
public class VideoActivityTest extends AppTestCase {

    private static final String URL = "http://media/v.mp4";

    @Test
    public void theVideoPlaysOnceItsSurfaceIsReadyAndAResumedOnePausesOnTheFirstTap() throws Exception {
        ActivityController<VideoActivity> controller = openWithItsSurface();
        VideoActivity activity = controller.get();
        VideoPlayView view = activity.findViewById(R.id.video_play_view);
        // The player is reached by reflection, so renaming the mMediaPlayer field breaks this
        // lookup.
        MediaPlayer player = ReflectionHelpers.getField(view, "mMediaPlayer");
        assertTrue(player.isPlaying());

        // the user leaves the player and comes back
        leaveAndComeBack(controller, view);
        // A video that was playing when the user left plays again on return. One tap then pauses
        // it and swaps the icon to img_play.
        assertTrue(player.isPlaying());
        ImageView play = activity.findViewById(R.id.icon_play_iv);
        play.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.img_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        waitFor(() -> true); // lets ButterKnife's click debouncer open again
    }

    @Test
    public void aVideoTheUserPausedStaysPausedWhenTheUserComesBack() throws Exception {
        ActivityController<VideoActivity> controller = openWithItsSurface();
        VideoActivity activity = controller.get();
        VideoPlayView view = activity.findViewById(R.id.video_play_view);
        MediaPlayer player = ReflectionHelpers.getField(view, "mMediaPlayer");
        ImageView play = activity.findViewById(R.id.icon_play_iv);
        play.performClick();
        assertFalse(player.isPlaying());

        // the user leaves the paused player and comes back
        leaveAndComeBack(controller, view);
        // A video paused by the user stays paused after the surface is recreated, and the icon
        // still shows img_play.
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.img_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        waitFor(() -> true); // lets ButterKnife's click debouncer open again
    }

    /** Opens the player on a two-minute video and creates its surface; the video is prepared when this returns. */
    private ActivityController<VideoActivity> openWithItsSurface() throws Exception {
        // MediaInfo takes the duration in milliseconds, 120000 here, and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("videoUrl", URL);
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        surface(controller.get().findViewById(R.id.video_play_view), true);
        waitFor(() -> "02:00".equals(((TextView) controller.get().findViewById(R.id.end_time_tv)).getText().toString()));
        return controller;
    }

    /** The host creates or destroys the video surface. */
    private static void leaveAndComeBack(ActivityController<VideoActivity> controller, VideoPlayView view) {
        controller.pause();
        surface(view, false);
        // The activity is stopped and restarted before the new surface arrives, as when the user
        // returns from another screen.
        controller.stop().restart().start().resume();
        surface(view, true);
    }

    private static void surface(VideoPlayView view, boolean created) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Copies the callbacks first, so a callback that adds or removes one while it runs does
        // not disturb the loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            if (created) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }
}
