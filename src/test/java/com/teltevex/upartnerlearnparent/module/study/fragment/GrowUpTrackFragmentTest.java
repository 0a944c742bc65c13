/*
 * Reaches GrowUpTrackFragment by opening MainActivity with type 1 and searching the children of
 * each top-level fragment. It then checks the time line from the growth endpoint. Answers are
 * registered per full query, so page 1 and page 2 can differ. A page of ten keeps load-more going,
 * a shorter page turns it off, and a failed page is asked for again on the next load-more. A
 * refresh that returns an empty first page leaves a single row holding an image. Tapping a
 * record's audio opens a bottom bar titled with that record.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.module.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The growth track sub-tab: the child's time line, page by page, and a record's audio. */
public class GrowUpTrackFragmentTest extends AppTestCase {

    private static final String PATH = "studentGrowthSystem/v1/time/line";

    @Test
    public void theGrowthTrackShowsTheTimeLinePageByPageAndPlaysARecordsAudio() throws Exception {
        StringBuilder page1 = new StringBuilder("[{\"createTime\":\"2024-05-10\",\"title\":\"得到勋章\",\"content\":\"阅读之星\",\"audioUrl\":\"http://127.0.0.1/a.mp3\"}");
        for (int i = 2; i <= 10; i++) {
            // i % 10 keeps the day to one digit, so i = 10 gives "2024-05-00"; only the count of
            // ten items matters for paging.
            page1.append(",{\"createTime\":\"2024-05-0").append(i % 10).append("\",\"title\":\"记录").append(i).append("\"}");
        }
        // The key includes the query, so this answer serves only page 1 of stu1 with ten per page.
        api.answerDatas(PATH + "?studentId=stu1&page=1&pageSize=10", page1 + "]");
        api.answerDatas(PATH + "?studentId=stu1&page=2&pageSize=10", "[{\"createTime\":\"2024-04-01\",\"title\":\"最早的记录\"}]");
        GrowUpTrackFragment track = openGrowthTrack();
        RecyclerView rv = track.getView().findViewById(R.id.content_rv);
        // The wait covers both the adapter count and laid-out children, because views are read
        // next.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.getChildCount() > 0);
        View first = rv.getChildAt(0);
        assertEquals("2024-05-10", text(first, R.id.time_tv));
        assertEquals("得到勋章", text(first, R.id.title_tv));
        assertEquals("阅读之星", text(first, R.id.content_tv));

        SwipeToLoadLayout swipe = track.getView().findViewById(R.id.swipe_refresh_view);
        swipe.setLoadingMore(true);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // Page 2 returned one item, fewer than ten, so load-more is turned off.
        assertFalse(swipe.isLoadMoreEnabled());

        // The host has no media decoder: the player is told what the clip is.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        first.findViewById(R.id.audio_tv).performClick();
        assertEquals(View.VISIBLE, track.getView().findViewById(R.id.bottom_audio_ll).getVisibility());
        // The bar shows the record's title "得到勋章", not its content.
        assertEquals("得到勋章", text(track.getView(), R.id.audio_name_tv));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAnEmptyTimeLineShowsTheEmptyImage() throws Exception {
        // Exactly ten items, so load-more stays on and page 2 is requested.
        api.answerDatas(PATH + "?studentId=stu1&page=1&pageSize=10", "[{\"title\":\"a\"},{\"title\":\"b\"},{\"title\":\"c\"},"
                + "{\"title\":\"d\"},{\"title\":\"e\"},{\"title\":\"f\"},{\"title\":\"g\"},{\"title\":\"h\"},{\"title\":\"i\"},{\"title\":\"j\"}]");
        api.answerCode(PATH + "?studentId=stu1&page=2&pageSize=10", "500", "服务繁忙");
        GrowUpTrackFragment track = openGrowthTrack();
        RecyclerView rv = track.getView().findViewById(R.id.content_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        SwipeToLoadLayout swipe = track.getView().findViewById(R.id.swipe_refresh_view);
        swipe.setLoadingMore(true);
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        swipe.setLoadingMore(true);
        // Three requests in all: page 1, the failed page 2, and page 2 asked for again.
        waitFor(() -> api.requests(PATH).size() == 3);
        // After the failure the page number stays at 2 instead of moving on.
        assertEquals("2", api.lastRequest(PATH).getQueryParameter("page"));

        api.answerDatas(PATH + "?studentId=stu1&page=1&pageSize=10", "[]");
        // Refreshing asks for page 1 again, which now answers an empty array.
        swipe.setRefreshing(true);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        // The only row wraps the empty image as its first child.
        assertTrue(((android.view.ViewGroup) rv.getChildAt(0)).getChildAt(0) instanceof ImageView);
    }

    /**
     * initFunctions runs before MainActivity is built, and the student id is set before any
     * request. Fragments attach over later frames, so the search repeats inside waitFor. The
     * one-element array carries the result out of the lambda, which cannot assign a local.
     */
    private GrowUpTrackFragment openGrowthTrack() throws Exception {
        initFunctions();
        UsiApplication.getUisapplication().setStudentId("stu1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final GrowUpTrackFragment[] track = new GrowUpTrackFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    // A fragment is accepted only once its view exists, since the tests read views
                    // from it at once.
                    if (child instanceof GrowUpTrackFragment && child.getView() != null) {
                        track[0] = (GrowUpTrackFragment) child;
                    }
                }
            }
            return track[0] != null;
        });
        return track[0];
    }
}
