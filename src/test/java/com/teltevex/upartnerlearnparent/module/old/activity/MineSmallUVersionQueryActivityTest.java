/*
 * Checks that the version screen asks for the version of the SN in its intent, with the token, and
 * shows the answer or the server's refusal; each answer is set before open(), since the request
 * leaves during setup.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;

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

/** The version the device runs. */
public class MineSmallUVersionQueryActivityTest extends AppTestCase {

    private static final String VERSION = "parent/rokid/v1/deviceVersionInfo";

    private Activity open() {
        UsiApplication.getUisapplication().setToken("t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineSmallUVersionQueryActivity.class).putExtra("sn", "SN0001");
        return Robolectric.buildActivity(MineSmallUVersionQueryActivity.class, intent).setup().get();
    }

    @Test
    public void theDeviceVersionShows() throws Exception {
        api.answerDatas(VERSION, "{\"version\":\"V2.1.0\"}");
        Activity activity = open();
        TextView version = activity.findViewById(R.id.version_tv);
        waitFor(() -> "V2.1.0".equals(version.getText().toString()));
        // The SN label is built from the intent extra behind a fixed prefix, not from the answer.
        assertEquals("设备号：SN0001", ((TextView) activity.findViewById(R.id.device_sn_tv)).getText().toString());
        assertEquals("SN0001", api.lastRequest(VERSION).getFormField("sn"));
        assertEquals("t1", api.lastRequest(VERSION).getFormField("token"));
    }

    @Test
    public void aFailedQueryShowsTheServerMessage() throws Exception {
        api.answerCode(VERSION, "500", "查询失败");
        open();
        // A refused query shows the server message behind a leading space, and the comparison is
        // exact.
        waitFor(() -> " 查询失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
