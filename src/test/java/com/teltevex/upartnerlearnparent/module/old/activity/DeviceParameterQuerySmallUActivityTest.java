/*
 * Tests the device parameter screen, which is opened with the device SN in the "sn" extra. It
 * sends a parameters request and a status request, each carrying the SN and the stored token. The
 * Wi-Fi name and SN come from the parameters answer, and the status answer decides the online text
 * and the selected state. Without an SN the screen toasts and sends nothing.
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

/** The device's parameters (SN, Wi-Fi) and its online state. */
public class DeviceParameterQuerySmallUActivityTest extends AppTestCase {

    /**
     * The token is set before the activity is built because both requests are sent during setup.
     */
    private Activity open(String sn) {
        UsiApplication.getUisapplication().setToken("t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceParameterQuerySmallUActivity.class).putExtra("sn", sn);
        return Robolectric.buildActivity(DeviceParameterQuerySmallUActivity.class, intent).setup().get();
    }

    @Test
    public void theDeviceParametersAndOnlineStateShow() throws Exception {
        api.answerDatas("parent/rokid/v1/rokidParams", "{\"SN\":\"SN0001\",\"WIFIName\":\"home\"}");
        api.answerDatas("parent/rokid/v1/rokidStatus", "{\"wifiName\":\"home\"}");
        Activity activity = open("SN0001");
        TextView wifi = activity.findViewById(R.id.wifi_name_tv);
        TextView online = activity.findViewById(R.id.online_state_tv);
        // The two answers arrive independently, so the test waits on both views together.
        waitFor(() -> "home".equals(wifi.getText().toString()) && "已连接".equals(online.getText().toString()));
        assertEquals("SN0001", ((TextView) activity.findViewById(R.id.device_sn_tv)).getText().toString());
        // The online state is also shown as the selected state of the view, not only as text.
        assertTrue(online.isSelected());
        assertEquals("SN0001", api.lastRequest("parent/rokid/v1/rokidParams").getFormField("sn"));
        assertEquals("t1", api.lastRequest("parent/rokid/v1/rokidParams").getFormField("token"));
        assertEquals("SN0001", api.lastRequest("parent/rokid/v1/rokidStatus").getFormField("sn"));
    }

    @Test
    public void anOfflineDeviceShowsNotConnectedAndNoSnAsksNothing() throws Exception {
        api.answerDatas("parent/rokid/v1/rokidParams", "{}");
        // A status answer failing with this code shows 未连接 instead of a server message.
        api.answerCode("parent/rokid/v1/rokidStatus", "100006", "");
        TextView online = open("SN0001").findViewById(R.id.online_state_tv);
        waitFor(() -> "未连接".equals(online.getText().toString()));

        // Earlier requests are cleared so the emptiness check below sees only what the screen
        // opened without an SN sent.
        api.clearRequests();
        open(null);
        assertEquals("未获取到设备号，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests().isEmpty());
    }
}
