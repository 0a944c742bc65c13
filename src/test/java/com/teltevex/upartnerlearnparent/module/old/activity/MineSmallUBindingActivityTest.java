/*
 * Checks the device binding screen's two paths: an SN typed into a dialog is sent to the binding
 * endpoint, and the fetch path hands over to the Bluetooth search screen. open() fills the token,
 * student and school that the binding request carries, with tapy set to -1, and typeSn() drives
 * the input dialog the screen shows. Answers are set before typing, since the request leaves only
 * when the dialog is confirmed.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** Binding a device: by an SN typed in, or by the SN fetched over Bluetooth. */
public class MineSmallUBindingActivityTest extends AppTestCase {

    private static final String BIND = "parent/rokid/v1/binding";

    private Activity open() {
        UsiApplication app = UsiApplication.getUisapplication();
        app.setToken("t1");
        app.setStudentId("s1");
        app.setSchoolId("sc1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineSmallUBindingActivity.class).putExtra("tapy", -1);
        return Robolectric.buildActivity(MineSmallUBindingActivity.class, intent).setup().get();
    }

    /**
     * The dialog is taken as the latest one shown, so the click on input_sn_lay must come before
     * the lookup.
     */
    private static void typeSn(Activity activity, String sn) {
        activity.findViewById(R.id.input_sn_lay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sn_et)).setText(sn);
        dialog.findViewById(R.id.enter_tv).performClick();
    }

    @Test
    public void aTypedSnIsBoundToTheChildAndTheScreenCloses() throws Exception {
        api.answerDatas(BIND, "{}");
        Activity activity = open();
        // Surrounding spaces are trimmed: " SN0001 " is sent as SN0001.
        typeSn(activity, " SN0001 ");
        waitFor(activity::isFinishing);
        assertEquals("绑定小μ设备成功！！！", ShadowToast.getTextOfLatestToast());
        ApiStandIn.Request sent = api.lastRequest(BIND);
        assertEquals("SN0001", sent.getFormField("sn"));
        assertEquals("t1", sent.getFormField("token"));
        assertEquals("s1", sent.getFormField("studentId"));
        assertEquals("sc1", sent.getFormField("schoolId"));
    }

    @Test
    public void anEmptySnSendsNothingAndARefusedBindingKeepsTheScreen() throws Exception {
        Activity activity = open();
        typeSn(activity, "  ");
        assertEquals("请输入设备SN号", ShadowToast.getTextOfLatestToast());
        // A blank SN, here two spaces, keeps the dialog open and sends no request, so lastRequest
        // stays null.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(api.lastRequest(BIND));

        api.answerCode(BIND, "300", "设备已被绑定");
        Activity again = open();
        typeSn(again, "SN0001");
        // The refused message is expected behind a leading space, compared exactly, and the screen
        // stays open.
        waitFor(() -> " 设备已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void fetchingTheSnOpensTheBluetoothSearchForBinding() throws Exception {
        // This path starts the Bluetooth search screen with achieveSn true.
        open().findViewById(R.id.achieve_sn_lay).performClick();
        Intent next = nextStartedActivity();
        assertEquals(BTStartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("achieveSn", false));
    }
}
