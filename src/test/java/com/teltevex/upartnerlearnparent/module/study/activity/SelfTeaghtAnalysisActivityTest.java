/*
 * Checks the analysis screen of a self-taught task. The first test loads graded results and then
 * calls the page's JavaScript bridge the way the H5 page would. Type "1" must show the audio bar
 * with its name and a duration taken from the media info registered with Robolectric, and the play
 * button must toggle its icon. Type "2" must start the full-screen video activity with the URL.
 * The second test answers with an empty body and checks that only one results request goes out and
 * that back finishes the screen.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtAnswerResultsActivityTest.GRADED;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtAnswerResultsActivityTest.RESULT;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtAnswerResultsActivityTest.start;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.login;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.video.VideoActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import stubs.server.ApiStandIn;

/** Media an analysis page asks for: an audio explanation plays on the page, a video opens full screen. */
public class SelfTeaghtAnalysisActivityTest extends AppTestCase {

    @Test
    public void anAudioExplanationPlaysOnThePageAndAVideoOpensFullScreen() throws Exception {
        login();
        api.answerDatas(RESULT, GRADED);
        // Registers a 90 000 ms duration for the audio URL with ShadowMediaPlayer so the player
        // can prepare it; 90 s is expected to show as "01:30" in the duration label.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media/a.mp3"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        Activity analysis = start(SelfTeaghtAnalysisActivity.class);
        waitFor(() -> "预习一".equals(text(analysis, R.id.title_name_tv)));
        View page = page(analysis, 0).getView();

        play(page(analysis, 0).mWebView, "1", "听力讲解", "http://media/a.mp3");
        assertEquals(View.VISIBLE, page.findViewById(R.id.audio_play_av).getVisibility());
        assertEquals("听力讲解", ((TextView) page.findViewById(R.id.audio_name_tv)).getText().toString());
        waitFor(() -> "01:30".equals(((TextView) page.findViewById(R.id.duration_tv)).getText().toString()));
        ImageView playButton = page.findViewById(R.id.play_btn_iv);
        // ButterKnife's click debouncer is static: a test that ended right after a click leaves it shut
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The first click must swap the icon to R.drawable.suspend and the second back to
        // R.drawable.play, so each click flips the player once.
        playButton.performClick();
        assertEquals(R.drawable.suspend, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        waitFor(() -> true);
        playButton.performClick();
        assertEquals(R.drawable.play, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        waitFor(() -> true);

        // Type "2" is expected not to use the audio bar but to start VideoActivity with the URL in
        // the "videoUrl" extra.
        play(page(analysis, 0).mWebView, "2", "实验", "http://media/v.mp4");
        Intent video = nextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://media/v.mp4", video.getStringExtra("videoUrl"));
    }

    @Test
    public void resultsWithoutBodyAreAskedForOnceAndBackClosesTheAnalysis() throws Exception {
        login();
        // A success code with a null body, so the analysis has no results to page through.
        api.answer(RESULT, ApiStandIn.envelope("0", "", null));
        Activity analysis = start(SelfTeaghtAnalysisActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog(); // shown with the request
        // the answer closes it; a screen that asks again at once shows it again
        waitFor(() -> !loading.isShowing() || api.requests(RESULT).size() > 1);
        assertEquals(1, api.requests(RESULT).size());
        analysis.findViewById(R.id.back_iv).performClick();
        assertTrue(analysis.isFinishing());
    }

    /** What the H5 page calls through the "wxy_android" bridge. */
    private static void play(WebView webView, String type, String name, String url) throws Exception {
        // The bridge object is registered under "wxy_android"; getMethod only finds public
        // methods, and setAccessible lets the call go through even when the bridge's class itself
        // is not public.
        Object bridge = shadowOf(webView).getJavascriptInterface("wxy_android");
        Method method = bridge.getClass().getMethod("js2nPlayMultimediaRes", String.class, String.class, String.class);
        method.setAccessible(true);
        method.invoke(bridge, type, name, url);
    }
}
