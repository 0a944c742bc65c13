/*
 * Tests the device notice list inside a pull-to-refresh list. The first request sends an empty
 * limitTime. Pulling up past the end requests the next page with limitTime set to the createTime
 * of the last notice shown, and appends its rows. An unread-count event on the default EventBus
 * reloads from the first page and replaces the rows. An empty answer shows the no-data view and
 * hides the list, and a failure toasts the server message.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.PullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** The device's notices, paged by the time of the last one shown. */
public class EquipmentNoticeActivityTest extends AppTestCase {

    private static final String NOTICES = "parent/message/v1/device/list";

    /**
     * Builds a list answer with one notice per given createTime. Titles end in the index and the
     * createTimeCN day is the index plus one, so the second notice reads 5月2日. Calling it with no
     * arguments gives an empty list.
     */
    private static String notices(String... times) {
        StringBuilder json = new StringBuilder("{\"deviceMessageList\":[");
        for (int i = 0; i < times.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"title\":\"低电量提醒").append(i).append("\",\"context\":\"电量低于20%\",")
                    .append("\"createTime\":\"").append(times[i]).append("\",\"createTimeCN\":\"5月").append(i + 1)
                    .append("日\",\"status\":\"2\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * The token is set before setup because the first page is requested while the activity starts.
     */
    private Activity open(String answer) {
        UsiApplication.getUisapplication().setToken("t1");
        api.answerDatas(NOTICES, answer);
        return Robolectric.buildActivity(EquipmentNoticeActivity.class).setup().get();
    }

    /** Drags the list up past its end, as a finger does to load more. */
    static void pullUp(PullToRefreshListView view) {
        // All events share one timestamp. The y value goes from 500 to 450 to 0, an upward drag of
        // 500 pixels, and then the finger lifts.
        long t = SystemClock.uptimeMillis();
        float[] ys = {500, 450, 0, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.onTouchEvent(MotionEvent.obtain(t, t, actions[i], 0, ys[i], 0));
        }
    }

    @Test
    public void deviceNoticesShowAndPullingUpLoadsTheNextPage() throws Exception {
        Activity activity = open(notices("2023-05-02 10:00:00", "2023-05-01 09:00:00"));
        PullToRefreshListView pull = activity.findViewById(R.id.pullto_listview);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("低电量提醒1", ((TextView) row.findViewById(R.id.titleName_tv)).getText().toString());
        assertEquals("电量低于20%", ((TextView) row.findViewById(R.id.context_tv)).getText().toString());
        assertEquals("5月2日", ((TextView) row.findViewById(R.id.tiem_tv)).getText().toString());
        // A notice with status 2 shows the yuedu_iv view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.yuedu_iv).getVisibility());
        // The first page carries no time limit.
        assertEquals("", api.lastRequest(NOTICES).getFormField("limitTime"));

        api.answerDatas(NOTICES, notices("2023-04-30 08:00:00"));
        pullUp(pull);
        waitFor(() -> list.getChildCount() == 3);
        // The next page is limited by the oldest notice shown, which is the second one of the
        // first page.
        assertEquals("2023-05-01 09:00:00", api.lastRequest(NOTICES).getFormField("limitTime"));
    }

    @Test
    public void anUnreadCountUpdateReloadsTheFirstPageWithoutRepeatingIt() throws Exception {
        Activity activity = open(notices("2023-05-02 10:00:00", "2023-05-01 09:00:00"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pullto_listview)).getRefreshableView();
        waitFor(() -> list.getChildCount() == 2);
        api.answerDatas(NOTICES, notices("2023-05-03 11:00:00"));
        // The event is posted under the tag the screen reacts to. The reload must replace the rows
        // rather than append to them, so one row remains.
        EventBus.getDefault().post("", "update_message_unread_count");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("", api.lastRequest(NOTICES).getFormField("limitTime"));
    }

    @Test
    public void noNoticesShowTheEmptyStateAndAFailureShowsTheServerMessage() throws Exception {
        Activity activity = open(notices());
        waitFor(() -> activity.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pullto_listview).getVisibility());

        api.answerCode(NOTICES, "500", "查询失败");
        Robolectric.buildActivity(EquipmentNoticeActivity.class).setup();
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
