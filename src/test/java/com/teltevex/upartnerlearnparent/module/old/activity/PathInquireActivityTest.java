/*
 * Checks the track screen: it opens on today, asks for the whole day, draws the answered points as
 * one polyline and moves between days with the previous and next controls. Days are compared as
 * yyyy-MM-dd strings built by day() in the default locale, the same form the screen shows and
 * sends.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Track: one day's points as a line on the map, today first, earlier days on request. */
public class PathInquireActivityTest extends AppTestCase {

    private static final String TRACK = "parent/secure/v1/trackQuery";

    @Test
    public void todaysTrackShowsAsALineAndThePreviousDayIsAskedFor() throws Exception {
        api.answerDatas(TRACK, "{\"trackQuery\":{\"result\":[{\"lat\":22.50,\"lng\":113.90,\"time\":\"08:00\"},"
                + "{\"lat\":22.54,\"lng\":113.95,\"time\":\"08:30\"}]}}");
        Activity activity = Robolectric.buildActivity(PathInquireActivity.class).setup().get();
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        waitFor(() -> map.getPolylines().size() == 1);
        String today = day(System.currentTimeMillis());
        assertEquals(today, ((TextView) activity.findViewById(R.id.date_tv)).getText().toString());
        // A day is asked for from 00:00:00 to 23:59:59 of its date.
        assertEquals(today + " 00:00:00", api.lastRequest(TRACK).getFormField("startTime"));
        assertEquals(today + " 23:59:59", api.lastRequest(TRACK).getFormField("endTime"));
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        // The camera target is the last answered point, latitude 22.54 of the two.
        assertEquals(22.54, map.getCameraTarget().latitude, 1e-9);

        // No day after today; the day before has no track.
        activity.findViewById(R.id.next_tv).performClick();
        api.answerDatas(TRACK, "{\"trackQuery\":{\"result\":[]}}");
        activity.findViewById(R.id.previous_tv).performClick();
        // An empty result clears the line and shows the no-track toast.
        waitFor(() -> map.getPolylines().isEmpty());
        // Two requests in all: the next click on today sent none, which is why the empty answer
        // could be set after it.
        assertEquals(2, api.requests(TRACK).size());
        // Yesterday is taken as now minus 86400000 ms, one day of 24 hours.
        String yesterday = day(System.currentTimeMillis() - 86400000L);
        assertEquals(yesterday + " 00:00:00", api.lastRequest(TRACK).getFormField("startTime"));
        assertEquals("当天没有轨迹", ShadowToast.getTextOfLatestToast());

        api.answerCode(TRACK, "1", "设备不在线");
        // From yesterday, next returns to today, so the refused request spans today up to
        // 23:59:59, and its message shows without a leading space.
        activity.findViewById(R.id.next_tv).performClick();
        waitFor(() -> "设备不在线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(today + " 23:59:59", api.lastRequest(TRACK).getFormField("endTime"));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
