/*
 * Checks the system-notice details screen, opened from the system list. openNotice answers the
 * list with one unread notice, clicks its row and builds the details activity from the started
 * intent. The shown texts come from the notice carried in that intent. Opening sends a read mark:
 * on success the list, still running, reloads, and a failing read mark shows its message.
 */
package com.teltevex.upartnerlearnparent.module.home.message.activity;

import static com.teltevex.upartnerlearnparent.module.home.message.activity.SchoolNoticeActivityTest.row;
import static com.teltevex.upartnerlearnparent.module.home.message.activity.SystemNoticeActivityTest.notice;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** One system notice: its title, time and text; opening it marks it read and the list reloads. */
public class SystemMessageDetailsActivityTest extends AppTestCase {

    private static final String READ = "parent/message/v1/system/read";

    /** Opens the first notice of the system notice list, as a parent does. */
    private SystemMessageDetailsActivity openNotice() throws Exception {
        UsiApplication.getUisapplication().setToken("tok");
        api.answerDatas(SystemNoticeActivityTest.LIST, "{\"systemMessageList\":[" + notice("m1", "2") + "]}");
        // SystemNoticeActivity uses the same list view id, so the school-notice list and row
        // helpers work on it.
        SystemNoticeActivity list = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        waitFor(() -> SchoolNoticeActivityTest.list(list).getAdapter().getCount() > SchoolNoticeActivityTest.list(list).getHeaderViewsCount());
        // A system row starts the details from a click on the row view itself, not through the
        // list's item click.
        row(list, 0).performClick();
        Intent intent = nextStartedActivity();
        return Robolectric.buildActivity(SystemMessageDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void theNoticeShowsAndIsMarkedReadSoTheListReloads() throws Exception {
        api.answerDatas(READ, "null");
        SystemMessageDetailsActivity activity = openNotice();
        // Asserted right after setup without waiting, because the fields come from the bean in the
        // intent rather than from a request.
        assertEquals("系统m1", text(activity, R.id.title_tv));
        assertEquals("内容m1", text(activity, R.id.context_tv));
        assertEquals("2020-05-01 08:00", text(activity, R.id.crete_time_tv));
        assertEquals("m1", api.awaitRequest(READ, 5000).getFormField("messageId"));
        // At least two list requests: the first load and the reload after the read mark.
        waitFor(() -> api.requests(SystemNoticeActivityTest.LIST).size() >= 2);
    }

    @Test
    public void aFailedReadMarkShowsItsMessage() throws Exception {
        api.answerCode(READ, "500", "标记失败");
        openNotice();
        waitFor(() -> "标记失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
