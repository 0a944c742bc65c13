/*
 * Covers the school-notice list and supplies shared helpers that the details and system tests
 * reuse. These are LIST, the notice() JSON, list() to unwrap the pull-to-refresh widget and row()
 * to build a row view. Each test answers the list path, builds the activity and waits for rows
 * past the header views. It then checks the row fields and unread icons, the intent a row click
 * starts, that a reload after the unread-count event replaces rows instead of appending them, and
 * the empty and failure states.
 */
package com.teltevex.upartnerlearnparent.module.home.message.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.PullToRefresh.PullToRefreshListView;
import com.teltevex.upartnerlearnparent.module.home.message.bean.SchoolNoticeBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** The school notices: a list whose unread notices carry an icon; a notice opens its details. */
public class SchoolNoticeActivityTest extends AppTestCase {

    static final String LIST = "parent/message/v1/school/list";

    /**
     * Builds one notice whose title and content are the id with a fixed prefix. Status 2 is
     * expected to show the unread icon, while 1 hides it.
     */
    static String notice(String id, String status) {
        return "{\"id\":\"" + id + "\",\"title\":\"通知" + id + "\",\"context\":\"内容" + id + "\",\"sendName\":\"\","
                + "\"createTime\":\"2020-05-01 08:00\",\"createTimeCN\":\"5月1日\",\"receiveRange\":\"全体家长\",\"status\":\"" + status + "\"}";
    }

    /**
     * The pull-to-refresh widget wraps a ListView that holds header views before the rows, so
     * callers offset positions by getHeaderViewsCount().
     */
    static ListView list(android.app.Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pullto_listview)).getRefreshableView();
    }

    /**
     * Asks the adapter for a fresh row view with no convert view, so it works without laying out
     * the list. Position 0 is the first notice after the headers.
     */
    static View row(android.app.Activity activity, int position) {
        ListView list = list(activity);
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void theNoticesShowWithTheirUnreadIconAndANoticeOpensItsDetails() throws Exception {
        api.answerDatas(LIST, "{\"schoolMessageList\":[" + notice("n1", "2") + "," + notice("n2", "1") + "]}");
        SchoolNoticeActivity activity = Robolectric.buildActivity(SchoolNoticeActivity.class).setup().get();
        waitFor(() -> list(activity).getAdapter().getCount() - list(activity).getHeaderViewsCount() == 2);
        View unread = row(activity, 0);
        assertEquals("通知n1", ((TextView) unread.findViewById(R.id.titleName_tv)).getText().toString());
        assertEquals("内容n1", ((TextView) unread.findViewById(R.id.context_tv)).getText().toString());
        assertEquals("5月1日", ((TextView) unread.findViewById(R.id.tiem_tv)).getText().toString());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.yuedu_iv).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.yuedu_iv).getVisibility());
        // The first page is requested with an empty limitTime.
        assertEquals("", api.lastRequest(LIST).getFormField("limitTime"));

        // performItemClick takes the adapter position, which counts the header views, so the
        // second notice is at 1 plus that count.
        int position = 1 + list(activity).getHeaderViewsCount();
        list(activity).performItemClick(row(activity, 1), position, list(activity).getAdapter().getItemId(position));
        Intent details = nextStartedActivity();
        assertEquals(SchoolMessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the clicked notice's bean under the key
        // SchoolMessageListBean. Getting n2 back shows the header offset picked the right row.
        assertEquals("n2", ((SchoolNoticeBean.SchoolMessageListBean) details.getSerializableExtra("SchoolMessageListBean")).getId());
    }

    @Test
    public void aReadNoticeReloadsTheListInsteadOfAddingItAgain() throws Exception {
        api.answerDatas(LIST, "{\"schoolMessageList\":[" + notice("n1", "2") + "," + notice("n2", "1") + "]}");
        SchoolNoticeActivity activity = Robolectric.buildActivity(SchoolNoticeActivity.class).setup().get();
        ListView rows = list(activity);
        waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 2);

        // n1 read in its details: the answer marks it read in place, or appended makes four rows
        api.answerDatas(LIST, "{\"schoolMessageList\":[" + notice("n1", "1") + "," + notice("n2", "1") + "]}");
        EventBus.getDefault().post("", "update_message_unread_count");
        // Stops waiting as soon as the row count changes or n1's icon disappears. An appended
        // reload therefore fails the next assert instead of timing out.
        waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() != 2
                || row(activity, 0).findViewById(R.id.yuedu_iv).getVisibility() == View.GONE);
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
    }

    @Test
    public void noNoticesShowTheEmptyViewAndAFailingCodeItsMessage() throws Exception {
        api.answerDatas(LIST, "{\"schoolMessageList\":[]}");
        SchoolNoticeActivity activity = Robolectric.buildActivity(SchoolNoticeActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        // An empty answer swaps the list for the no-data view.
        assertEquals(View.GONE, activity.findViewById(R.id.pullto_listview).getVisibility());

        api.answerCode(LIST, "500", "通知服务异常");
        // A fresh activity is built only to trigger a load against the failing answer; the toast
        // carries the message given with the code.
        Robolectric.buildActivity(SchoolNoticeActivity.class).setup();
        waitFor(() -> "通知服务异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
