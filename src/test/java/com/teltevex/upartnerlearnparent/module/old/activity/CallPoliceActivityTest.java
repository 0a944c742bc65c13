/*
 * Tests the SOS screen against answers queued on the test API. The alarm log is requested for a
 * seven-day window ending today, and each alarm becomes a row in alertlog_ll. Rows whose alarm
 * carries coordinates open MapActivity. Pressing the SOS view sends a caution for the current user
 * and then requests the log again, so a second log answer must be queued before the click. Failing
 * answers show the server message in a toast.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.teltevex.upartnerlearnparent.Activity.MapActivity;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.old.bean.AlertLogallBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** SOS: the alarms of the last week, each opening the map at its place, and the SOS button. */
public class CallPoliceActivityTest extends AppTestCase {

    private static final String ALERT_LOG = "parent/secure/v1/alertLog";
    private static final String CAUTION = "parent/secure/v1/sendCaution";

    /**
     * Two alarms: the first has lat and lng, the second only a description. This difference drives
     * the clickable and non-clickable row checks below.
     */
    private static final String ALERTS = "{\"alertLog\":{\"result\":[{\"type\":\"SOS\",\"time\":\"2023-05-20 08:30\","
            + "\"desc\":\"南山区科技园\",\"lat\":\"22.54\",\"lng\":\"113.95\"},{\"type\":\"低电量\",\"time\":\"2023-05-19 20:00\",\"desc\":\"电量10%\"}]}}";

    @Test
    public void alarmsOfTheLastWeekShowAndOneWithAPlaceOpensTheMap() throws Exception {
        api.answerDatas(ALERT_LOG, ALERTS);
        Activity activity = Robolectric.buildActivity(CallPoliceActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.alertlog_ll);
        // Rows are added only after the asynchronous answer arrives, so the test polls instead of
        // asserting straight after setup.
        waitFor(() -> list.getChildCount() == 2);
        long now = System.currentTimeMillis();
        // The window starts at midnight six days before now and ends today at 23:59:59, which
        // makes seven calendar days. Both ends are formatted with the same default-locale pattern
        // that day() uses.
        assertEquals(day(now - 6 * 86400000L) + " 00:00:00", api.lastRequest(ALERT_LOG).getFormField("startTime"));
        assertEquals(day(now) + " 23:59:59", api.lastRequest(ALERT_LOG).getFormField("endTime"));
        // The row title is the alarm type and its time joined by one space.
        assertEquals("SOS 2023-05-20 08:30", text(list.getChildAt(0), R.id.title_tv));
        assertEquals("电量10%", text(list.getChildAt(1), R.id.content_tv));

        // The clicked alarm reaches the map both as separate lat and lng strings and as the whole
        // parcelled bean, whose desc is checked last.
        list.getChildAt(0).performClick();
        Intent map = nextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("22.54", map.getStringExtra("lat"));
        assertEquals("113.95", map.getStringExtra("lng"));
        assertEquals("南山区科技园", ((AlertLogallBean.DatasBean.AlertLogBean.ResultBean) map.getParcelableExtra("bean")).getDesc());
        // The low-battery alarm has no place, so it opens nothing.
        assertTrue(!list.getChildAt(1).hasOnClickListeners());
    }

    @Test
    public void sosSendsACautionForTheUserAndReloadsTheAlarmsWhichMayBeNone() throws Exception {
        UsiApplication.getUisapplication().setUserId("u1");
        api.answerDatas(ALERT_LOG, ALERTS);
        api.answerDatas(CAUTION, "null");
        Activity activity = Robolectric.buildActivity(CallPoliceActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.alertlog_ll);
        waitFor(() -> list.getChildCount() == 2);
        // This answer is queued before the click, so the reload that follows the caution gets an
        // answer with no alertLog. That answer must empty the list rather than keep the old rows.
        api.answerDatas(ALERT_LOG, "{}");
        activity.findViewById(R.id.sos_tv).performClick();
        waitFor(() -> list.getChildCount() == 0);
        // The alarm type goes in alarmId, and the user id set at the start goes in content.
        assertEquals("SOS", api.lastRequest(CAUTION).getFormField("alarmId"));
        assertEquals("u1", api.lastRequest(CAUTION).getFormField("content"));
        assertEquals("SOS已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failingAnswersAreTold() throws Exception {
        api.answerCode(ALERT_LOG, "1", "设备未绑定");
        api.answerCode(CAUTION, "1", "发送失败");
        Activity activity = Robolectric.buildActivity(CallPoliceActivity.class).setup().get();
        waitFor(() -> "设备未绑定".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.sos_tv).performClick();
        waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // Only the load at startup reached the log, so a failed caution triggers no reload.
        assertEquals(1, api.requests(ALERT_LOG).size());
    }

    /**
     * Formats the date part only, matching the prefix of the startTime and endTime fields.
     */
    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
