/*
 * Drives the foreground-use timer behind the rest reminder through the AppRunEntity singleton and
 * the reminder settings kept in SpUtils. Each test stores a token and the reminder settings, calls
 * appForegroundRun, and checks the activity it starts or the settings it rewrites. The background
 * call around every test stops a timer that the singleton would otherwise carry into the next one.
 */
package com.teltevex.upartnerlearnparent.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.common.utils.SpUtils;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.RemindActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rest reminder times the app's use in the foreground. */
public class AppRunEntityTest extends AppTestCase {

    /** Each test starts and ends with the app in the background (the timer stopped). */
    @Before
    @After
    public void toTheBackground() {
        // Runs both before and after each test, so a test that fails midway still leaves the
        // shared timer stopped.
        AppRunEntity.instance().appBackgroundRun();
    }

    @Test
    public void theRestReminderOpensOnceTheChosenIntervalIsUsed() throws Exception {
        UsiApplication.getUisapplication().setToken("tk");
        SpUtils sp = SpUtils.getinstance(UsiApplication.getUisapplication());
        sp.setRemindIsOpen(true);
        sp.setRemindInterval(1);
        sp.setRemindState(0);
        sp.setRemindSecond(58);
        sp.setRemindCurrentTime(TimeUtils.getSecondTime());
        // What AppLifecycleManagers tells it when the first activity starts.
        AppRunEntity.instance().appForegroundRun();
        Intent remind = nextStartedActivity();
        assertEquals(RemindActivity.class.getName(), remind.getComponent().getClassName());
        assertEquals(180, remind.getIntExtra("second", 0));
        assertEquals(1, sp.getRemindState());
    }

    @Test
    public void aLongAbsenceStartsTheCountAgain() throws Exception {
        UsiApplication.getUisapplication().setToken("tk");
        SpUtils sp = SpUtils.getinstance(UsiApplication.getUisapplication());
        sp.setRemindIsOpen(true);
        sp.setRemindInterval(30);
        sp.setRemindState(1);
        sp.setRemindSecond(100);
        // The last recorded time lies 181 seconds back. With state 1 and 100 stored seconds, the
        // test expects that gap to reset both the state and the count.
        sp.setRemindCurrentTime(TimeUtils.getSecondTime() - 181);
        AppRunEntity.instance().appForegroundRun();
        // Polls rather than asserting at once. A count under 5 leaves room for a few seconds
        // counted after the reset.
        waitFor(() -> sp.getRemindState() == 0 && sp.getRemindSecond() < 5);
    }
}
