/*
 * Checks the low-battery reminder screen, which reads the reminder state for the SN in its intent
 * and switches it through a second endpoint. Both answers are set before open(), because the state
 * request leaves during setup. A status of "1" reads as on with the switch selected, and a click
 * asks the server for the opposite status.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The low-battery reminder of the device: its state, switched on the server. */
public class MineSmallUElectricQuantityRemindActivityTest extends AppTestCase {

    private static final String STATE = "parent/rokid/v1/witchState";
    private static final String UPDATE = "parent/rokid/v1/updateWitchState";

    private Activity open() {
        UsiApplication.getUisapplication().setToken("t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineSmallUElectricQuantityRemindActivity.class)
                .putExtra("sn", "SN0001");
        return Robolectric.buildActivity(MineSmallUElectricQuantityRemindActivity.class, intent).setup().get();
    }

    @Test
    public void theReminderShowsItsStateAndIsSwitchedOff() throws Exception {
        api.answerDatas(STATE, "{\"status\":\"1\"}");
        api.answerDatas(UPDATE, "{}");
        Activity activity = open();
        TextView state = activity.findViewById(R.id.remind_state_tv);
        TextView switcher = activity.findViewById(R.id.remind_switch_tv);
        waitFor(() -> "低电量提醒已开启".equals(state.getText().toString()));
        assertEquals("SN0001", api.lastRequest(STATE).getFormField("sn"));
        assertTrue(switcher.isSelected());
        switcher.performClick();
        // From status 1 a click sends status 0 and, once accepted, the state text turns to off and
        // the switch offers to turn the reminder on.
        waitFor(() -> "低电量提醒已关闭".equals(state.getText().toString()));
        assertEquals("开启提醒", switcher.getText().toString());
        assertEquals("0", api.lastRequest(UPDATE).getFormField("status"));
        assertEquals("SN0001", api.lastRequest(UPDATE).getFormField("sn"));
    }

    @Test
    public void aRefusedSwitchKeepsTheState() throws Exception {
        api.answerDatas(STATE, "{\"status\":\"1\"}");
        api.answerCode(UPDATE, "500", "设置失败");
        Activity activity = open();
        TextView state = activity.findViewById(R.id.remind_state_tv);
        // the switch answers only once the state is known
        waitFor(() -> "低电量提醒已开启".equals(state.getText().toString()));
        activity.findViewById(R.id.remind_switch_tv).performClick();
        // A refused update shows the server message behind a leading space.
        waitFor(() -> " 设置失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refused update still sent status 0, yet the shown state stays on.
        assertEquals("0", api.lastRequest(UPDATE).getFormField("status"));
        assertEquals("低电量提醒已开启", state.getText().toString());
    }
}
