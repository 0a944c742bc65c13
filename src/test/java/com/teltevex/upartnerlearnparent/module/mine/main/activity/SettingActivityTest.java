/*
 * Exercises SettingActivity under Robolectric: logging out through a sheet, the rest reminder and
 * its minute counter, the eye-care switch, and two entries that start other screens. The test
 * reads results back from the SpUtils preferences and UsiApplication, which the screen and the
 * test share, and inspects logout requests through api. Both pick and logOut idle the main looper
 * after the click. Only then do they take the list from ShadowDialog's latest dialog and click a
 * row in it.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.AppRunEntity;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.utils.SpUtils;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the rest reminder and its minutes, eye care, the entries, and logging out. */
public class SettingActivityTest extends AppTestCase {

    private static final String LOGOUT = "system/user/v1/logout";

    @Test
    public void logOutClearsTheUserAndOpensLogin() throws Exception {
        // Each value is set so the checks below can tell what logging out clears: the token and
        // student id go, the device token stays, and the reminder is turned off.
        UsiApplication app = UsiApplication.getUisapplication();
        app.setToken("tk");
        app.setStudentId("s1");
        app.setUmengDeviceToken("device");
        SpUtils.getinstance(app).setRemindIsOpen(true);
        // The data is answered as JSON null, because only the request and what happens on the
        // device are checked.
        api.answerDatas(LOGOUT, "null");
        Activity settings = logOut();
        assertEquals(AppLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("POST", api.lastRequest(LOGOUT).getMethod());
        // The logout is a POST that sends the old token as a header, which is read before the
        // token is cleared.
        assertEquals("tk", api.lastRequest(LOGOUT).getHeader("token"));
        assertEquals("", app.getToken());
        assertEquals("", app.getStudentId());
        assertEquals("device", app.getUmengDeviceToken());
        assertFalse(SpUtils.getinstance(app).getRemindIsOpen());
        // The settings screen finishes after starting the login screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aRefusedLogOutShowsTheMessageAndStillLogsOut() throws Exception {
        UsiApplication.getUisapplication().setToken("tk");
        // On a 500 code, the message appears as a toast, yet the login screen still opens and the
        // token is still cleared.
        api.answerCode(LOGOUT, "500", "退出失败");
        logOut();
        assertEquals(AppLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("退出失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", UsiApplication.getUisapplication().getToken());
    }

    @Test
    public void theRestReminderTakesAnIntervalAndShowsTheMinutesUsed() throws Exception {
        UsiApplication.getUisapplication().setToken("tk");
        SpUtils sp = SpUtils.getinstance(UsiApplication.getUisapplication());
        // The reminder starts off, so the interval text is hidden until an interval is picked.
        sp.setRemindIsOpen(false);
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.time_tv).getVisibility());
        activity.findViewById(R.id.remind_timer_rl).performClick();
        // Row 0 of the interval sheet is 15 minutes. Picking it also turns the switch on and
        // stores both preferences.
        pick(0);
        assertEquals("15分钟", text(activity, R.id.time_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_tv).getVisibility());
        assertTrue(((Switch) activity.findViewById(R.id.remind_timer_sw)).isChecked());
        assertEquals(15, sp.getRemindInterval());
        assertTrue(sp.getRemindIsOpen());
        assertEquals("(已连续使用0分钟)", text(activity, R.id.start_timer_minute));

        // One minute of use, short of one second, when the app comes back to the foreground.
        sp.setRemindSecond(59);
        // The current time is stored as a start in seconds, together with the 59 seconds already
        // counted.
        sp.setRemindCurrentTime(TimeUtils.getSecondTime());
        try {
            // The finally block always sends the app back to the background, even when the wait
            // fails. This keeps the foreground state set through instance() from outliving this
            // test.
            AppRunEntity.instance().appForegroundRun();
            waitFor(() -> "(已连续使用1分钟)".equals(text(activity, R.id.start_timer_minute)));
        } finally {
            AppRunEntity.instance().appBackgroundRun();
        }

        ((Switch) activity.findViewById(R.id.remind_timer_sw)).setChecked(false);
        assertFalse(sp.getRemindIsOpen());
        assertEquals(View.GONE, activity.findViewById(R.id.time_tv).getVisibility());
    }

    @Test
    public void eyeCareIsStoredAndTheEntriesOpenTheirScreens() throws Exception {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((Switch) activity.findViewById(R.id.eyecare_sw)).setChecked(true);
        // The switch writes reader mode code 1 when on and 0 when off.
        assertEquals(0x01, SpUtils.getinstance(activity).getReaderModeCode());
        ((Switch) activity.findViewById(R.id.eyecare_sw)).setChecked(false);
        assertEquals(0x00, SpUtils.getinstance(activity).getReaderModeCode());

        // Each entry records a start of its own screen.
        activity.findViewById(R.id.change_phone_number_rl).performClick();
        assertEquals(EditPhoneNumberActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        activity.findViewById(R.id.unbinding_rl).performClick();
        assertEquals(UnboundActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Picks a row of the sheet just shown. */
    private static void pick(int position) {
        // The looper runs first so the sheet opened by the click exists before the latest dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).performItemClick(null, position, position);
    }

    /** Opens the settings, taps log out and picks "退出" in the sheet. */
    private static Activity logOut() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Log out opens a sheet. Row 0 of that sheet is the choice that logs out.
        settings.findViewById(R.id.log_out_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).performItemClick(null, 0, 0);
        return settings;
    }
}
