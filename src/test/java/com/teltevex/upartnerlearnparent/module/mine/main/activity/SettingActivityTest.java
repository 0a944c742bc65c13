package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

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

/** Settings: the rest reminder and its timer, eye care, the entries, and logging out. */
public class SettingActivityTest extends AppTestCase {

    private static final String LOG_OUT = "system/user/v1/logout";

    @Test
    public void theRestReminderTakesAnIntervalAndItsTimerOpensTheReminder() throws Exception {
        SettingActivity activity = open();
        SpUtils sp = SpUtils.getinstance(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.time_tv).getVisibility());
        activity.findViewById(R.id.remind_timer_rl).performClick();
        pick(0);
        assertEquals("15分钟", text(activity, R.id.time_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time_tv).getVisibility());
        assertTrue(((Switch) activity.findViewById(R.id.remind_timer_sw)).isChecked());
        assertEquals(15, sp.getRemindInterval());
        assertTrue(sp.getRemindIsOpen());
        assertEquals("(已连续使用0分钟)", text(activity, R.id.start_timer_minute));

        // Fifteen minutes of use, short of one second, when the app comes back to the foreground.
        sp.setRemindSecond(899);
        sp.setRemindCurrentTime(TimeUtils.getSecondTime());
        try {
            AppRunEntity.instance().appForegroundRun();
            Intent remind = nextStartedActivity();
            assertEquals(RemindActivity.class.getName(), remind.getComponent().getClassName());
            assertEquals(180, remind.getIntExtra("second", 0));
        } finally {
            AppRunEntity.instance().appBackgroundRun();
        }

        ((Switch) activity.findViewById(R.id.remind_timer_sw)).setChecked(false);
        assertFalse(sp.getRemindIsOpen());
        assertEquals(View.GONE, activity.findViewById(R.id.time_tv).getVisibility());
    }

    @Test
    public void eyeCareIsStoredAndTheEntriesOpenTheirScreens() throws Exception {
        SettingActivity activity = open();
        ((Switch) activity.findViewById(R.id.eyecare_sw)).setChecked(true);
        assertEquals(0x01, SpUtils.getinstance(activity).getReaderModeCode());
        ((Switch) activity.findViewById(R.id.eyecare_sw)).setChecked(false);
        assertEquals(0x00, SpUtils.getinstance(activity).getReaderModeCode());

        activity.findViewById(R.id.change_phone_number_rl).performClick();
        assertEquals(EditPhoneNumberActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        activity.findViewById(R.id.unbinding_rl).performClick();
        assertEquals(UnboundActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutTellsTheServerAndReturnsToLoginEvenWhenItFails() throws Exception {
        api.answerDatas(LOG_OUT, "null");
        SettingActivity activity = open();
        activity.findViewById(R.id.log_out_ll).performClick();
        pick(0);
        waitFor(activity::isFinishing);
        assertEquals("POST", api.lastRequest(LOG_OUT).getMethod());
        assertEquals("", UsiApplication.getUisapplication().getToken());
        assertEquals(AppLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        api.answerCode(LOG_OUT, "500", "已退出");
        SettingActivity failing = open();
        failing.findViewById(R.id.log_out_ll).performClick();
        pick(0);
        waitFor(failing::isFinishing);
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertEquals("", UsiApplication.getUisapplication().getToken());
    }

    private SettingActivity open() {
        UsiApplication.getUisapplication().setToken("T1");
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Picks a row of the SelectDialog just shown. */
    private static void pick(int position) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = find(root);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
