/*
 * Tests the growth log. page(n) answers with n days that each hold one +5 record; open seeds
 * student s1 and builds the activity. Each step waits on the adapter count because loads are
 * asynchronous. Date filtering goes through a picker dialog: openPicker idles the looper, taps the
 * date row and walks the dialog's view tree with findText to find the confirm text. find walks the
 * same tree for the first view of a given class. A picked day reloads from page 1 with that day as
 * both startTime and endTime, while a future day is refused locally.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** The growth log lists the child's experience by day, pages on, and filters by a picked day. */
public class MyExperienceActivityTest extends AppTestCase {

    private static final String RECORDS = "studentGrowthSystem/growthRecord/v1/getStudentGrowthRecordList";

    @Test
    public void listsGrowthByDayLoadsMoreAndFiltersByAPickedDay() throws Exception {
        api.answerDatas(RECORDS, page(10));
        MyExperienceActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // The answered date 2020-01-06 is shown with dots, as 2020.01.06, at the start of the
        // row's date label.
        assertTrue(text(row, R.id.date_name_tv).startsWith("2020.01.06"));
        assertEquals("完成作业", text(row, R.id.grow_name_tv));
        // obtainExp 5 is shown with a plus sign.
        assertEquals("+5", text(row, R.id.grow_count_tv));
        ApiStandIn.Request first = api.lastRequest(RECORDS);
        assertEquals("s1", first.getQueryParameter("studentId"));
        assertEquals("1", first.getQueryParameter("page"));
        assertEquals("10", first.getQueryParameter("pageSize"));

        api.answerDatas(RECORDS, page(1));
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipe_refresh_view)).setLoadingMore(true);
        // Page 2 adds one day to the first ten, giving 11.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("2", api.lastRequest(RECORDS).getQueryParameter("page"));

        // Confirming the picker unchanged filters by the current day, so today is computed in the
        // same format the request uses.
        String today = TimeUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd");
        TextView submit = openPicker(activity);
        assertEquals(activity.getResColor(R.color.ColorFED211), submit.getCurrentTextColor());
        submit.performClick();
        // The last answer set is still page(1), so a filtered load from page 1 replaces the list
        // with that single day.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        ApiStandIn.Request filtered = api.lastRequest(RECORDS);
        assertEquals("1", filtered.getQueryParameter("page"));
        assertEquals(today, filtered.getQueryParameter("startTime"));
        assertEquals(today, filtered.getQueryParameter("endTime"));
        assertEquals(today, ((TextView) activity.findViewById(R.id.select_data_tv)).getText().toString());
    }

    @Test
    public void aFutureDayIsRefusedAnEmptyLogShowsNoDataAndAFailureShowsItsMessage() throws Exception {
        api.answerDatas(RECORDS, "{\"rows\":[]}");
        MyExperienceActivity activity = open();
        // An empty rows array shows the no-data view and hides the list.
        waitFor(() -> activity.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.content_list_rv).getVisibility());

        TextView submit = openPicker(activity);
        // The first NumberPicker in the dialog's tree is taken as the year column; one year ahead
        // makes the picked day a future one.
        NumberPicker year = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() + 1);
        // The request count is taken first, to show that the refusal sends nothing.
        int sent = api.requests(RECORDS).size();
        submit.performClick();
        assertEquals("请选择当前时间之前的时间", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, api.requests(RECORDS).size());

        api.answerCode(RECORDS, "500", "服务繁忙");
        // A new picker, confirmed unchanged, sends a request; the 500 answer fails it and its
        // message is shown.
        openPicker(activity).performClick();
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }

    private MyExperienceActivity open() {
        UsiApplication.getUisapplication().setStudentId("s1");
        return Robolectric.buildActivity(MyExperienceActivity.class).setup().get();
    }

    /** Taps the date row; returns the picker's "确定". */
    private static TextView openPicker(MyExperienceActivity activity) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        activity.findViewById(R.id.select_data_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // findText returns null when no view in the dialog shows "确定", which would make the
        // caller's click throw.
        return findText(dialog.getWindow().getDecorView(), "确定");
    }

    private static String page(int rows) {
        StringBuilder sb = new StringBuilder("{\"rows\":[");
        for (int i = 0; i < rows; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"date\":\"2020-01-06\",\"detailDtos\":[{\"completeTime\":\"10:00\","
                    + "\"obtainExp\":5,\"detail\":\"完成作业\"}]}");
        }
        return sb.append("]}").toString();
    }

    private static TextView findText(View view, String text) {
        // Searches depth-first, parent before children; the first match in child order wins, and
        // null means no TextView in the tree has exactly this text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Same depth-first walk as findText, matching on class with isInstance, so subclasses
        // count too.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
