/*
 * Drives the comment details screen through the comment list. Each test answers the list request
 * with one comment, opens the list, taps the row and builds the details activity from the intent
 * that the tap starts. The list activity is kept in a field, so after the details screen marks a
 * comment read the test can check the same row again. Clip playback relies on media info
 * registered with the Robolectric media player shadow before the screens start.
 */
package com.teltevex.upartnerlearnparent.module.home.main.activity;

import static com.teltevex.upartnerlearnparent.module.home.main.activity.CommentListActivityTest.LIST;
import static com.teltevex.upartnerlearnparent.module.home.main.activity.CommentListActivityTest.comment;
import static com.teltevex.upartnerlearnparent.module.home.main.activity.CommentListActivityTest.page;
import static com.teltevex.upartnerlearnparent.module.home.main.activity.CommentListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.PlaySimpleStyleController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** One teacher comment: text, teacher, time and voice clips; opening an unread one marks it read. */
public class CommentDetailsActivityTest extends AppTestCase {

    private static final String READ = "studentGrowthSystem/teacherComment/v1/setStudentReadLog";

    /** Opens the list with one comment and taps it, the way a parent reaches the comment. */
    private Intent openFromList(String commentJson) throws Exception {
        // The answer is registered before the list starts, so the first page request finds it.
        api.answerDatas(LIST, page(commentJson));
        list = CommentListActivityTest.start();
        // Rows are bound asynchronously. Polling until the teacher name view exists avoids
        // clicking a holder that is missing or empty.
        waitFor(() -> row(list, 0).findViewById(R.id.teacher_name_tv) != null);
        row(list, 0).performClick();
        return nextStartedActivity();
    }

    /**
     * Set by openFromList and read afterwards to check whether the details screen changed or kept
     * the list row's unread dot.
     */
    private CommentListActivity list;

    @Test
    public void anUnreadCommentShowsItsTextAndClipsIsMarkedReadAndLosesItsDotInTheList() throws Exception {
        // A successful answer with null data is enough for the read mark; only the request's id
        // form field is checked.
        api.answerDatas(READ, "null");
        twoClips();
        // This fileUrl is a JSON array escaped twice, once for Java and once for the surrounding
        // JSON string, and its two entries are expected to give two clip views.
        Intent intent = openFromList(comment("c1", 0, "很认真",
                "[{\\\"voiceUrl\\\":\\\"http://a/1.mp3\\\",\\\"duration\\\":3},{\\\"voiceUrl\\\":\\\"http://a/2.mp3\\\",\\\"duration\\\":4}]"));
        CommentDetailsActivity details = Robolectric.buildActivity(CommentDetailsActivity.class, intent).setup().get();
        assertEquals("很认真", text(details, R.id.comment_content));
        assertEquals("数学王老师", text(details, R.id.teacher_name_tv));
        assertEquals("2020-05-01 08:30", text(details, R.id.create_time));
        assertEquals(2, ((LinearLayout) details.findViewById(R.id.video_root)).getChildCount());
        assertEquals("c1", api.awaitRequest(READ, 5000).getFormField("id"));
        // A row marked read drops the two leading characters that carried the dot, leaving the
        // bare text, and its extra line spacing is expected to be zero.
        waitFor(() -> "很认真".equals(((TextView) row(list, 0).findViewById(R.id.content_tv)).getText().toString()));
        assertEquals(0f, ((TextView) row(list, 0).findViewById(R.id.content_tv)).getLineSpacingExtra(), 0f);
    }

    @Test
    public void onlyOneClipPlaysAtATime() throws Exception {
        twoClips();
        // Status 1 is a read comment, and its clips come as comma-separated URLs instead of a JSON
        // array. The empty text hides the content view.
        Intent intent = openFromList(comment("c1", 1, "", "http://a/1.mp3,http://a/2.mp3"));
        CommentDetailsActivity details = Robolectric.buildActivity(CommentDetailsActivity.class, intent).setup().get();
        LinearLayout clips = details.findViewById(R.id.video_root);
        assertEquals(View.GONE, details.findViewById(R.id.comment_content).getVisibility());
        PlaySimpleStyleController first = (PlaySimpleStyleController) clips.getChildAt(0);
        PlaySimpleStyleController second = (PlaySimpleStyleController) clips.getChildAt(1);
        first.findViewById(R.id.play_btn).performClick();
        assertEquals(R.drawable.selector_icon_pause, icon(first));
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
        second.findViewById(R.id.play_btn).performClick();
        // Starting the second clip is expected to reset the first one's button to the play icon.
        assertEquals(R.drawable.selector_icon_play, icon(first));
        assertEquals(R.drawable.selector_icon_pause, icon(second));
        assertNull(api.lastRequest(READ)); // a read comment is not marked again
    }

    @Test
    public void aFailedReadMarkShowsTheMessageAndKeepsTheDot() throws Exception {
        api.answerCode(READ, "500", "标记失败");
        Intent intent = openFromList(comment("c1", 0, "很认真", ""));
        Robolectric.buildActivity(CommentDetailsActivity.class, intent).setup();
        waitFor(() -> "标记失败".equals(ShadowToast.getTextOfLatestToast()));
        // When the mark fails, the two leading characters that carry the dot image stay in place.
        assertEquals("  很认真", ((TextView) row(list, 0).findViewById(R.id.content_tv)).getText().toString());
    }

    private static void twoClips() {
        // The durations are 3000 and 4000 ms. The shadow player needs info registered for a source
        // before it can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a/1.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a/2.mp3"), new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    private static int icon(PlaySimpleStyleController clip) {
        // Reads the resource id the play button's drawable was created from, so the play and pause
        // icons can be compared as ids.
        return shadowOf(((ImageView) clip.findViewById(R.id.play_btn)).getDrawable()).getCreatedFromResId();
    }
}
