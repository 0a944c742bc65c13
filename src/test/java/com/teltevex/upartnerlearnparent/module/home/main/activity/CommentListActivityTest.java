/*
 * Checks the teacher comment list screen against scripted server answers and provides helpers that
 * the details tests reuse. These are JSON builders for one comment and one page, a start method
 * that sets the student first, and row lookups that force a layout pass. The tests cover how rows
 * render, the paging and student parameters of the request, paging through load more and refresh,
 * and the student id taken from a push intent.
 */
package com.teltevex.upartnerlearnparent.module.home.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.module.home.main.bean.CommentBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The teacher comments: a paged list whose unread rows carry a red dot. */
public class CommentListActivityTest extends AppTestCase {

    static final String LIST = "studentGrowthSystem/teacherComment/v1/getStudentCommentList";

    /**
     * Fields are concatenated without escaping, so text and fileUrl must already be JSON-safe.
     * Subject, teacher and create time are the same for every comment.
     */
    static String comment(String id, int status, String text, String fileUrl) {
        return "{\"id\":\"" + id + "\",\"subjectName\":\"数学\",\"teacherName\":\"王\",\"createTime\":\"2020-05-01 08:30:00\","
                + "\"comment\":\"" + text + "\",\"fileUrl\":\"" + fileUrl + "\",\"status\":" + status + "}";
    }

    static String page(String... comments) {
        // Wraps the comments in the records array of one page; calling it with no arguments gives
        // an empty page.
        return "{\"records\":[" + String.join(",", comments) + "]}";
    }

    static View row(CommentListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.comment_list);
        // An explicit measure and layout makes the RecyclerView bind holders for the visible rows.
        // Without it, findViewHolderForAdapterPosition returns null and reading itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(CommentListActivity activity) {
        // Counts adapter items, and for an empty answer this includes the placeholder row.
        return ((RecyclerView) activity.findViewById(R.id.comment_list)).getAdapter().getItemCount();
    }

    static CommentListActivity start() {
        // The list request sends this student id, so it must be set before the activity is built.
        UsiApplication.getUisapplication().setStudentId("s1");
        return Robolectric.buildActivity(CommentListActivity.class).setup().get();
    }

    @Test
    public void theListShowsTheCommentsWithUnreadOnesMarkedAndARowOpensItsComment() throws Exception {
        api.answerDatas(LIST, page(comment("c1", 0, "很认真", ""), comment("c2", 1, "", "http://a/1.mp3")));
        CommentListActivity activity = start();
        waitFor(() -> rows(activity) == 2);
        View unread = row(activity, 0);
        CharSequence text = ((TextView) unread.findViewById(R.id.content_tv)).getText();
        // An unread row is expected to prefix the text with two characters, the first of them
        // spanned by the image of the dot.
        assertEquals("  很认真", text.toString());
        assertEquals(1, ((Spanned) text).getSpans(0, 1, ImageSpan.class).length);
        assertEquals("数学王老师", ((TextView) unread.findViewById(R.id.teacher_name_tv)).getText().toString());
        // Subject and teacher names are expected to be joined with a suffix, and the create time
        // to be shown without its seconds.
        assertEquals("2020-05-01 08:30", ((TextView) unread.findViewById(R.id.date_tv)).getText().toString());
        View voice = row(activity, 1);
        assertEquals(View.GONE, voice.findViewById(R.id.content_tv).getVisibility());
        assertEquals("【语音评语】", ((TextView) voice.findViewById(R.id.voice_tv)).getText().toString());
        assertEquals("1", api.lastRequest(LIST).getQueryParameter("page"));
        assertEquals("10", api.lastRequest(LIST).getQueryParameter("pageSize"));
        assertEquals("s1", api.lastRequest(LIST).getQueryParameter("studentId"));

        // Clicking starts the details screen with the item as the serializable commentBean extra.
        row(activity, 1).performClick();
        Intent next = nextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", ((CommentBean.CommentItemBean) next.getSerializableExtra("commentBean")).getId());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndPullToRefreshStartsOver() throws Exception {
        String[] ten = new String[10];
        for (int i = 0; i < 10; i++) {
            ten[i] = comment("c" + i, 1, "第" + i + "条", "");
        }
        // Ten records fill the page size of 10, so load more stays enabled.
        api.answerDatas(LIST, page(ten));
        CommentListActivity activity = start();
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_refresh_view);
        waitFor(() -> rows(activity) == 10);
        assertTrue(swipe.isLoadMoreEnabled());
        // A page of one record, fewer than 10, is expected to append one row (10 becomes 11) and
        // to turn load more off.
        api.answerDatas(LIST, page(comment("c10", 1, "末条", "")));
        swipe.setLoadingMore(true);
        waitFor(() -> rows(activity) == 11);
        assertFalse(swipe.isLoadMoreEnabled());
        assertEquals("2", api.lastRequest(LIST).getQueryParameter("page"));
        // Refresh asks for page 1 again and replaces the rows, so the count returns to 10 instead
        // of growing to 21.
        api.answerDatas(LIST, page(ten));
        swipe.setRefreshing(true);
        waitFor(() -> rows(activity) == 10);
        assertEquals("1", api.lastRequest(LIST).getQueryParameter("page"));
    }

    @Test
    public void aPushOpensTheListOfItsStudentAndAFailingCodeShowsTheMessage() throws Exception {
        api.answerCode(LIST, "500", "无权查看");
        UsiApplication.getUisapplication().setStudentId("s1");
        // The push's studentId extra, s9, is expected to take precedence over the application's
        // s1.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("studentId", "s9");
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, push).setup().get();
        waitFor(() -> "无权查看".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("s9", api.lastRequest(LIST).getQueryParameter("studentId"));
        assertEquals(1, rows(activity)); // the empty placeholder only
    }
}
