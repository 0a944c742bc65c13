/*
 * Tests the do-not-disturb screens against one setting with three numbered time slots. A 0:00 to
 * 0:00 slot shows no row. weekper is sent back unchanged with every change. Adding sends the first
 * empty place with add=1, and deleting sends the row's place with add=0 and cancellation=1; each
 * success reloads the list. FreeTimeXueXiaoActivity shows the same data with the edit form and the
 * delete buttons hidden.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** Do-not-disturb times: the setting's days and periods; the parent adds and deletes periods, the school screen only shows them. */
public class FreeTimeActivityTest extends AppTestCase {

    private static final String LIST = "parent/secure/v1/listExemptDisturb";
    private static final String UPDATE = "parent/secure/v1/updateExemptDisturb";
    /**
     * Slot 2 is 0:00 to 0:00, so only slots 1 and 3 give rows and slot 2 is the first free place.
     * For weekper 0111110 the screen shows 周一 to 周五, so the first flag is Sunday.
     */
    private static final String SETTING = "{\"listExemptDisturb\":{\"code\":\"0\",\"result\":[{\"weekper\":\"0111110\",\"silencename\":\"上课\","
            + "\"stime1\":\"08:10\",\"etime1\":\"08:20\",\"stime2\":\"0:00\",\"etime2\":\"0:00\",\"stime3\":\"09:05\",\"etime3\":\"09:35\"}]}}";

    /**
     * Shared by both screens: it queues the setting, waits for two rows, and checks the name, the
     * days and both periods. Every test therefore starts from the same verified state with one
     * LIST request on record.
     */
    private LinearLayout open(Class<? extends Activity> screen) throws Exception {
        api.answerDatas(LIST, SETTING);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        LinearLayout list = activity.findViewById(R.id.freetime_ll);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("上课", text(activity, R.id.name_tv));
        assertEquals("周一 周二 周三 周四 周五", text(activity, R.id.week_tv));
        assertEquals("08:10-08:20", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("09:05-09:35", ((TextView) list.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        return list;
    }

    @Test
    public void periodsShowAndAnAddedPeriodTakesTheFirstFreePlace() throws Exception {
        LinearLayout list = open(FreeTimeActivity.class);
        Activity activity = (Activity) list.getContext();
        api.answerDatas(UPDATE, "null");
        ((EditText) activity.findViewById(R.id.start_et)).setText("14:00");
        ((EditText) activity.findViewById(R.id.end_et)).setText("15:00");
        activity.findViewById(R.id.add_tv).performClick();
        waitFor(() -> api.requests(LIST).size() == 2);
        ApiStandIn.Request sent = api.lastRequest(UPDATE);
        // place is the 1-based slot number, and slot 2 is the first empty one.
        assertEquals("2", sent.getFormField("place"));
        assertEquals("1", sent.getFormField("add"));
        assertEquals("14:00", sent.getFormField("startTime"));
        assertEquals("15:00", sent.getFormField("endTime"));
        assertEquals("0111110", sent.getFormField("weekper"));
        // Adding leaves cancellation out entirely rather than sending 0.
        assertEquals(null, sent.getFormField("cancellation"));
    }

    @Test
    public void deleteCancelsThePlaceOfThePeriod() throws Exception {
        LinearLayout list = open(FreeTimeActivity.class);
        api.answerDatas(UPDATE, "null");
        list.getChildAt(1).findViewById(R.id.delete_tv).performClick();
        waitFor(() -> api.requests(LIST).size() == 2);
        ApiStandIn.Request sent = api.lastRequest(UPDATE);
        // The second row is slot 3 because the empty slot 2 has no row. Delete sends the slot
        // number, not the row index.
        assertEquals("3", sent.getFormField("place"));
        assertEquals("0", sent.getFormField("add"));
        assertEquals("0111110", sent.getFormField("weekper"));
        assertEquals("1", sent.getFormField("cancellation"));
    }

    @Test
    public void theSchoolScreenShowsTheSameSettingWithoutActions() throws Exception {
        LinearLayout list = open(FreeTimeXueXiaoActivity.class);
        Activity activity = (Activity) list.getContext();
        assertEquals(View.GONE, activity.findViewById(R.id.edit_ll).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.delete_tv).getVisibility());
    }

    @Test
    public void missingTimesAndFailingAnswersAreToldAndAnEmptyListShowsNothing() throws Exception {
        LinearLayout list = open(FreeTimeActivity.class);
        Activity activity = (Activity) list.getContext();
        // With empty start and end times, add fails locally with a toast and sends no request.
        activity.findViewById(R.id.add_tv).performClick();
        assertEquals("请输入完整信息！", ShadowToast.getTextOfLatestToast());

        api.answerCode(UPDATE, "1", "时段冲突");
        ((EditText) activity.findViewById(R.id.start_et)).setText("08:00");
        ((EditText) activity.findViewById(R.id.end_et)).setText("08:15");
        activity.findViewById(R.id.add_tv).performClick();
        waitFor(() -> "时段冲突".equals(ShadowToast.getTextOfLatestToast()));
        // A failed update does not reload the list.
        assertEquals(1, api.requests(LIST).size());

        api.answerDatas(UPDATE, "null");
        // An empty result clears both the rows and the setting name.
        api.answerDatas(LIST, "{\"listExemptDisturb\":{\"code\":\"0\",\"result\":[]}}");
        // The start and end fields still hold 08:00 and 08:15 from the failed attempt, so this add
        // passes the local check.
        activity.findViewById(R.id.add_tv).performClick();
        waitFor(() -> list.getChildCount() == 0);
        assertEquals("", text(activity, R.id.name_tv));

        api.answerCode(LIST, "1", "查询失败");
        Robolectric.buildActivity(FreeTimeActivity.class).setup();
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
