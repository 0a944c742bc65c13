/*
 * Drives ReplyReceiveActivity against canned answers for the received-replies endpoint. Each row
 * is a comment (type 1) or a praise (type 2) on the user's posts. open sets child s1 and starts
 * the screen with the given extras. It waits until the request is sent, the adapter holds the
 * expected count and the last row is laid out. Tests check row contents, page parameters, the
 * detail intent built on a tap, a pushed studentId, the empty view and a server failure message.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The replies and praises received on my posts, paged, each opening its post. */
public class ReplyReceiveActivityTest extends AppTestCase {

    static final String REPLIES = "classCircle/v1/parentReceiveReply";
    /**
     * COMMENT has type 1 and a commentContent. PRAISE has type 2 and none, so its row hides the
     * comment text and shows the praise icon.
     */
    static final String COMMENT = "{\"id\":\"p1\",\"username\":\"李妈妈\",\"roleId\":\"160\",\"relation\":\"妈妈\",\"createTime\":\"10:00\","
            + "\"commentContent\":\"好看\",\"content\":\"春游照片\",\"type\":1}";
    static final String PRAISE = "{\"id\":\"p2\",\"username\":\"王老师\",\"roleId\":\"149\",\"createTime\":\"9:00\","
            + "\"content\":\"运动会\",\"type\":2}";

    private ActivityController<ReplyReceiveActivity> screen;

    @After
    public void closeScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
    }

    @Test
    public void theRepliesShowEachCommentAndPraiseOnMyPosts() throws Exception {
        api.answerDatas(REPLIES, "{\"rows\":[" + COMMENT + "," + PRAISE + "]}");
        RecyclerView list = open(new Intent(), 2);
        View comment = row(list, 0);
        assertEquals("李妈妈", text(comment, R.id.name_tv));
        assertEquals("妈妈", text(comment, R.id.send_type_tv));
        assertEquals("好看", text(comment, R.id.comment_content_tv));
        assertEquals("春游照片", text(comment, R.id.content_tv));
        assertEquals(View.GONE, comment.findViewById(R.id.praise_img).getVisibility());
        View praise = row(list, 1);
        // roleId 149 with no relation is expected to show 班主任.
        assertEquals("班主任", text(praise, R.id.send_type_tv));
        assertEquals(View.VISIBLE, praise.findViewById(R.id.praise_img).getVisibility());
        assertEquals(View.GONE, praise.findViewById(R.id.comment_content_tv).getVisibility());
        assertEquals("s1", api.lastRequest(REPLIES).getQueryParameter("studentId"));
        // The first load asks for page 1 with 10 rows per page.
        assertEquals("1", api.lastRequest(REPLIES).getQueryParameter("page"));
        assertEquals("10", api.lastRequest(REPLIES).getQueryParameter("pageSize"));
    }

    @Test
    public void loadingMoreAsksForTheNextPageAndAppendsIt() throws Exception {
        api.answerDatas(REPLIES, "{\"rows\":[" + COMMENT + "]}");
        RecyclerView list = open(new Intent(), 1);
        // The second page is queued before load-more is triggered, so that request receives it.
        api.answerDatas(REPLIES, "{\"rows\":[" + PRAISE + "]}");
        ((SwipeToLoadLayout) screen.get().findViewById(R.id.swipe_refresh_view)).setLoadingMore(true);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Loading more advances the page from 1 to 2 and appends the row after the first.
        assertEquals("2", api.lastRequest(REPLIES).getQueryParameter("page"));
    }

    @Test
    public void tappingAReplyOpensItsPost() throws Exception {
        api.answerDatas(REPLIES, "{\"rows\":[" + COMMENT + "," + PRAISE + "]}");
        RecyclerView list = open(new Intent(), 2);
        row(list, 1).findViewById(R.id.content_tv).performClick();
        Intent detail = nextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra("id"));
        // The detail opens with the tapped row's position 1 and inType 2.
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(2, detail.getIntExtra("inType", -1));
    }

    @Test
    public void aPushForAnotherChildAsksForItsRepliesAndNoneShowTheEmptyView() throws Exception {
        api.answerDatas(REPLIES, "{\"rows\":[]}");
        // The extra studentId s2 overrides the s1 that open stores, and the request must use it.
        open(new Intent().putExtra("studentId", "s2"), 0);
        assertEquals("s2", api.lastRequest(REPLIES).getQueryParameter("studentId"));
        waitFor(() -> screen.get().findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoadShowsTheServerMessage() throws Exception {
        api.answerCode(REPLIES, "500", "服务繁忙");
        // Built directly because open would wait for rows that never come.
        UsiApplication.getUisapplication().setStudentId("s1");
        screen = Robolectric.buildActivity(ReplyReceiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReplyReceiveActivity.class)).setup();
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }

    private RecyclerView open(Intent extras, int rows) throws Exception {
        UsiApplication.getUisapplication().setStudentId("s1");
        screen = Robolectric.buildActivity(ReplyReceiveActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), ReplyReceiveActivity.class)).setup();
        RecyclerView list = screen.get().findViewById(R.id.content_list_rv);
        // With rows 0 there is no last row to wait for, so the layout check is skipped.
        waitFor(() -> api.lastRequest(REPLIES) != null && list.getAdapter().getItemCount() == rows
                && (rows == 0 || row(list, rows - 1) != null));
        return list;
    }

    /**
     * Returns null while the position has no laid-out holder.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
