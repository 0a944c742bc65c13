/*
 * Tests the rest reminder screen, which is built with a second extra holding its countdown length.
 * The first test stores a 45-minute interval in SpUtils, expects it in the title, and waits out a
 * three-second count. The second moves AppRunEntity from background to foreground while the stored
 * remind time is 0, and expects the screen to close.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.AppRunEntity;
import com.teltevex.upartnerlearnparent.common.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rest reminder counts down the rest, ignores back, and closes at zero or when the timer ends the rest. */
public class RemindActivityTest extends AppTestCase {

    @Test
    public void countsDownTheRestIgnoringBackAndClosesAtZero() throws Exception {
        SpUtils.getinstance(RuntimeEnvironment.getApplication()).setRemindInterval(45);
        RemindActivity activity = open(3);
        assertEquals("你已连续使用45分钟，休息一会吧！", ((TextView) activity.findViewById(R.id.remind_title)).getText().toString());
        // Back is ignored while the rest runs, so the activity is not finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // With three seconds, the label passes 00:01 before the screen finishes at zero.
        waitFor(() -> "00:01".equals(((TextView) activity.findViewById(R.id.remind_second)).getText().toString()));
        waitFor(activity::isFinishing);
    }

    @Test
    public void theTimerEndingTheRestClosesIt() throws Exception {
        // A 180-second count would not run out on its own during the wait, so only the foreground
        // switch can close the screen.
        RemindActivity activity = open(180);
        AppRunEntity.instance().appBackgroundRun();
        SpUtils.getinstance(activity).setRemindCurrentTime(0); // away long enough for the rest to be over
        try {
            AppRunEntity.instance().appForegroundRun();
        } finally {
            // Going back to background in finally keeps the shared AppRunEntity instance from
            // staying in the foreground for later tests.
            AppRunEntity.instance().appBackgroundRun();
        }
        waitFor(activity::isFinishing);
    }

    private static RemindActivity open(int second) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindActivity.class).putExtra("second", second);
        return Robolectric.buildActivity(RemindActivity.class, intent).setup().get();
    }
}
