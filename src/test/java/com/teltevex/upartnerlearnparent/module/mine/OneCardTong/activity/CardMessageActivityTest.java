/*
 * Tests the card-message list of one student. open() sets the answer for the message path, passes
 * the student id in the intent and builds the activity. messages() builds JSON with one message
 * per given date. The tests check the sent fields and the date line, shown only where a message's
 * date differs from the one above. They also check that load more requests from the last shown
 * date and appends, that refresh requests from an empty date and replaces, and the empty and
 * failure states.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** The card's messages, with a date line where the date changes, paged by the last message's date. */
public class CardMessageActivityTest extends AppTestCase {

    private static final String MESSAGES = "oneHardware/v1/getCardMessageList";

    /**
     * Each message's title ends in its index, so rows can be matched to input positions; with no
     * dates the list is empty.
     */
    private static String messages(String... dates) {
        StringBuilder json = new StringBuilder("{\"messageVOList\":[");
        for (int i = 0; i < dates.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"date\":\"").append(dates[i]).append("\",\"messageTitle\":\"消费提醒")
                    .append(i).append("\",\"messageContent\":\"一食堂消费12.50元\"}");
        }
        return json.append("]}").toString();
    }

    private Activity open(String answer) {
        api.answerDatas(MESSAGES, answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardMessageActivity.class).putExtra("studentId", "s1");
        return Robolectric.buildActivity(CardMessageActivity.class, intent).setup().get();
    }

    @Test
    public void cardMessagesShowWithADateLineWhereTheDateChanges() throws Exception {
        Activity activity = open(messages("2023-05-20", "2023-05-20", "2023-05-19"));
        RecyclerView list = activity.findViewById(R.id.message_list_rv);
        // Three children means every message was bound; the checks below go by child index.
        waitFor(() -> list.getChildCount() == 3);
        ApiStandIn.Request sent = api.lastRequest(MESSAGES);
        assertEquals("s1", sent.getFormField("studentId"));
        // The first page sends an empty date and a page size of 20.
        assertEquals("", sent.getFormField("date"));
        assertEquals("20", sent.getFormField("dataCount"));
        assertEquals("2023-05-20", text(list.getChildAt(0), R.id.msg_time_tv));
        // The second message shares the first one's date, so its date line is hidden. The third
        // starts a new date and shows it.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.msg_time_tv).getVisibility());
        assertEquals("2023-05-19", text(list.getChildAt(2), R.id.msg_time_tv));
        assertEquals("消费提醒1", text(list.getChildAt(1), R.id.msg_title_tv));
        assertEquals("一食堂消费12.50元", text(list.getChildAt(1), R.id.msg_content_tv));
    }

    @Test
    public void loadMorePagesFromTheLastDateAndRefreshStartsOver() throws Exception {
        Activity activity = open(messages("2023-05-20", "2023-05-19"));
        RecyclerView list = activity.findViewById(R.id.message_list_rv);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_refresh_view);
        waitFor(() -> list.getChildCount() == 2);
        api.answerDatas(MESSAGES, messages("2023-05-18"));
        // Load more sends the date of the last shown message, 2023-05-19, and appends the answer,
        // giving three rows.
        swipe.setLoadingMore(true);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("2023-05-19", api.lastRequest(MESSAGES).getFormField("date"));

        swipe.setRefreshing(true);
        // Three requests: the first load, load more and refresh. The answer is still the
        // one-message page, so a single row after refresh shows the list was replaced rather than
        // appended to.
        waitFor(() -> api.requests(MESSAGES).size() == 3 && list.getChildCount() == 1);
        assertEquals("", api.lastRequest(MESSAGES).getFormField("date"));
    }

    @Test
    public void noMessagesShowNoDataAndAFailureKeepsTheShownOnes() throws Exception {
        Activity activity = open(messages());
        waitFor(() -> activity.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.content_ll).getVisibility());

        // A second activity is opened because the first one shows no list.
        Activity shown = open(messages("2023-05-20"));
        RecyclerView list = shown.findViewById(R.id.message_list_rv);
        waitFor(() -> list.getChildCount() == 1);
        api.answerCode(MESSAGES, "500", "消息获取失败");
        ((SwipeToLoadLayout) shown.findViewById(R.id.swipe_refresh_view)).setRefreshing(true);
        waitFor(() -> "消息获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed refresh leaves the one shown message in place.
        assertEquals(1, list.getChildCount());
    }
}
