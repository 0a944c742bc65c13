/*
 * Covers the system-notice list, reusing the school-notice helpers for the list and row views. The
 * tests answer the list path, build the activity and wait for the rows. They then check each row's
 * title, date and unread icon, the empty limitTime of the first page and the intent a row click
 * starts. The second test starts empty and posts the unread-count event twice: the first reload
 * must swap the no-data view for the list, and the second must keep two rows. The last test checks
 * the empty view and a failing code's toast.
 */
package com.teltevex.upartnerlearnparent.module.home.message.activity;

import static com.teltevex.upartnerlearnparent.module.home.message.activity.SchoolNoticeActivityTest.list;
import static com.teltevex.upartnerlearnparent.module.home.message.activity.SchoolNoticeActivityTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SystemListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** The system notices: a list whose unread notices carry an icon; a notice opens its details. */
public class SystemNoticeActivityTest extends AppTestCase {

    /**
     * Package-visible so SystemMessageDetailsActivityTest can answer the list and count its
     * reloads.
     */
    static final String LIST = "parent/message/v1/system/list";

    /**
     * Builds one notice with the title and content prefixed to the id. Status 2 is expected to
     * show the unread icon, and 1 to hide it.
     */
    static String notice(String id, String status) {
        return "{\"id\":\"" + id + "\",\"title\":\"系统" + id + "\",\"context\":\"内容" + id + "\",\"createTime\":\"2020-05-01 08:00\","
                + "\"createTimeStr\":\"1588291200\",\"createTimeCN\":\"5月1日\",\"status\":\"" + status + "\"}";
    }

    @Test
    public void theNoticesShowWithTheirUnreadIconAndANoticeOpensItsDetails() throws Exception {
        UsiApplication.getUisapplication().setToken("tok");
        api.answerDatas(LIST, "{\"systemMessageList\":[" + notice("m1", "2") + "," + notice("m2", "1") + "]}");
        SystemNoticeActivity activity = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        waitFor(() -> list(activity).getAdapter().getCount() - list(activity).getHeaderViewsCount() == 2);
        View unread = row(activity, 0);
        assertEquals("系统m1", ((TextView) unread.findViewById(R.id.titleName_tv)).getText().toString());
        assertEquals("5月1日", ((TextView) unread.findViewById(R.id.tiem_tv)).getText().toString());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.yuedu_iv).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.yuedu_iv).getVisibility());
        assertEquals("", api.lastRequest(LIST).getFormField("limitTime"));

        // The row view built by row() carries its own click listener, so clicking it starts the
        // details directly.
        unread.performClick();
        Intent details = nextStartedActivity();
        assertEquals(SystemMessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The notice bean travels under the key details.
        assertEquals("m1", ((SystemListBean.SystemMessageListBean) details.getSerializableExtra("details")).getId());
    }

    @Test
    public void aReadNoticeReloadsTheListOnceAndShowsItAfterAnEmptyOne() throws Exception {
        UsiApplication.getUisapplication().setToken("tok");
        api.answerDatas(LIST, "{\"systemMessageList\":[]}");
        SystemNoticeActivity activity = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        // Waits for the empty first load before posting the event, so the reload is the one that
        // fills the list.
        waitFor(() -> activity.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);

        api.answerDatas(LIST, "{\"systemMessageList\":[" + notice("m1", "2") + "," + notice("m2", "1") + "]}");
        EventBus.getDefault().post("", "update_message_unread_count");
        ListView rows = list(activity);
        waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 2);
        // After a non-empty reload the list is visible again and the no-data view is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pullto_listview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_ll).getVisibility());

        // m1 read in its details: the answer marks it read in place, or appended makes four rows
        api.answerDatas(LIST, "{\"systemMessageList\":[" + notice("m1", "1") + "," + notice("m2", "1") + "]}");
        EventBus.getDefault().post("", "update_message_unread_count");
        // Ends on either a changed row count or m1's icon hiding. An appended reload therefore
        // reaches the assert below instead of timing out.
        waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() != 2
                || row(activity, 0).findViewById(R.id.yuedu_iv).getVisibility() == View.GONE);
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
    }

    @Test
    public void noNoticesShowTheEmptyViewAndAFailingCodeItsMessage() throws Exception {
        api.answerDatas(LIST, "{\"systemMessageList\":[]}");
        SystemNoticeActivity activity = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);

        api.answerCode(LIST, "500", "系统消息异常");
        // A second activity is built only to load against the failing code.
        Robolectric.buildActivity(SystemNoticeActivity.class).setup();
        waitFor(() -> "系统消息异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
