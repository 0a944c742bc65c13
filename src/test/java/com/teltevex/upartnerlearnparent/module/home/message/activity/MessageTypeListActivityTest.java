/*
 * Drives the message-category screen through the test API. Each test sets the answers for the
 * newest-message and count paths, starts the activity with a token and waits for the asynchronous
 * loads to reach the views. It then checks texts, badges, the sent form fields and the activities
 * the two category rows start. The second test re-sets both answers and posts the unread-count
 * event to force a reload, and the third gives the newest-message path a failing code.
 */
package com.teltevex.upartnerlearnparent.module.home.message.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The message categories: school and system notices with their latest message and unread counts. */
public class MessageTypeListActivityTest extends AppTestCase {

    /**
     * Paths the screen requests. NEWEST is package-visible because
     * SchoolMessageDetailsActivityTest counts its requests to see the categories reload.
     */
    static final String NEWEST = "parent/message/v1/listMessageNew";
    static final String COUNT = "parent/message/v1/count";

    /**
     * The token is set before building because both requests are expected to carry it. setup()
     * runs the lifecycle through resume, which starts both loads.
     */
    private static MessageTypeListActivity start() {
        UsiApplication.getUisapplication().setToken("tok");
        return Robolectric.buildActivity(MessageTypeListActivity.class).setup().get();
    }

    @Test
    public void theCategoriesShowTheirLatestMessageAndUnreadCountAndOpenTheirLists() throws Exception {
        api.answerDatas(NEWEST, "{\"messageListInfoDtoList\":[{\"type\":\"2\",\"content\":\"明天放假\",\"date\":\"05-01\"},"
                + "{\"type\":\"1\",\"content\":\"版本更新\",\"date\":\"04-30\"}]}");
        api.answerDatas(COUNT, "{\"messageCountDto\":{\"schoolCount\":3,\"systemCount\":150}}");
        MessageTypeListActivity activity = start();
        // Waits on one value from each answer, since the two loads finish independently. The
        // system count of 150 is expected to show as 99, so a count above that cap is clipped
        // rather than printed.
        waitFor(() -> "明天放假".equals(text(activity, R.id.noticecontent_tv)) && "99".equals(text(activity, R.id.systemred_iv)));
        assertEquals("05-01", text(activity, R.id.noticetime_tv));
        assertEquals("版本更新", text(activity, R.id.systemcontent_tv));
        assertEquals("04-30", text(activity, R.id.systemtime_tv));
        assertEquals("3", text(activity, R.id.noticered_iv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noticered_iv).getVisibility());
        // The two requests carry the same token under different field names: token1 for the newest
        // messages and token for the counts.
        assertEquals("tok", api.lastRequest(NEWEST).getFormField("token1"));
        assertEquals("tok", api.lastRequest(COUNT).getFormField("token"));

        activity.findViewById(R.id.schoolnotice_lay).performClick();
        assertEquals(SchoolNoticeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.system_lay).performClick();
        assertEquals(SystemNoticeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReadMessageReloadsTheCategoriesAndEmptyOnesShowNoMessageWithoutBadge() throws Exception {
        api.answerDatas(NEWEST, "{\"messageListInfoDtoList\":[{\"type\":\"2\",\"content\":\"明天放假\",\"date\":\"05-01\"}]}");
        api.answerDatas(COUNT, "{\"messageCountDto\":{\"schoolCount\":1,\"systemCount\":0}}");
        MessageTypeListActivity activity = start();
        waitFor(() -> "明天放假".equals(text(activity, R.id.noticecontent_tv))
                && activity.findViewById(R.id.noticered_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.systemred_iv).getVisibility());

        // An entry with empty content, plus a count answer without messageCountDto, should clear
        // the category. It shows the placeholder and no badge, and the last assert expects no time
        // even though a date is given.
        api.answerDatas(NEWEST, "{\"messageListInfoDtoList\":[{\"type\":\"2\",\"content\":\"\",\"date\":\"05-01\"}]}");
        api.answerDatas(COUNT, "{}");
        // Posts under the tag the screen reloads on; the event value itself is empty.
        org.simple.eventbus.EventBus.getDefault().post("", "update_message_unread_count");
        waitFor(() -> "暂无消息".equals(text(activity, R.id.noticecontent_tv))
                && activity.findViewById(R.id.noticered_iv).getVisibility() == View.GONE);
        assertEquals("", text(activity, R.id.noticetime_tv));
    }

    @Test
    public void aFailingAnswerShowsItsMessage() throws Exception {
        api.answerCode(NEWEST, "500", "消息服务异常");
        // Only the newest-message path fails here, and the toast shows the message given with the
        // code.
        start();
        waitFor(() -> "消息服务异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
