/*
 * Checks the restart screen: a tap on its button sends the restart command for the SN in its
 * intent, with the token, and the result shows as a toast, either a fixed success text or the
 * server's message.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** 远程重启小μ设备: one tap sends the command for the device's SN and shows the server's answer. */
public class RestartMineSmallUActivityTest extends AppTestCase {

    private static final String COMMAND = "parent/rokid/v1/restart";

    private Activity open() {
        UsiApplication.getUisapplication().setToken("t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestartMineSmallUActivity.class).putExtra("sn", "SN0001");
        return Robolectric.buildActivity(RestartMineSmallUActivity.class, intent).setup().get();
    }

    @Test
    public void aRestartCommandForTheSnShowsItsSuccess() throws Exception {
        api.answerDatas(COMMAND, "{}");
        // The answer is set before the tap that sends the command, so the tap is what the request
        // count depends on.
        open().findViewById(R.id.restart_device_tv).performClick();
        waitFor(() -> "远程重启小μ设备成功！！！".equals(ShadowToast.getTextOfLatestToast()));
        ApiStandIn.Request sent = api.lastRequest(COMMAND);
        assertEquals("SN0001", sent.getFormField("sn"));
        assertEquals("t1", sent.getFormField("token"));
    }

    @Test
    public void aRefusedCommandShowsTheServerMessage() throws Exception {
        api.answerCode(COMMAND, "100006", "设备不在线");
        open().findViewById(R.id.restart_device_tv).performClick();
        // The refused message arrives behind a leading space, and the comparison is exact.
        waitFor(() -> " 设备不在线".equals(ShadowToast.getTextOfLatestToast()));
    }
}
