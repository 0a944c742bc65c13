/*
 * Drives the Bluetooth screen with a single bonded device and answered device endpoints. open
 * grants the needed permissions, enables the adapter and starts the screen in one of two modes
 * chosen by achieveSn: SN mode asks the server for the picked device's SN, shows it in a dialog
 * and binds it on confirm; Wi-Fi mode shows the network fields and reports the name. Each test
 * picks the one device before acting.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The Bluetooth screen: pick the device, then bind the SN the server gives for it, or send it the Wi-Fi. */
public class BTStartActivityTest extends AppTestCase {

    private static final String MAC = "00:11:22:33:AA:BB";

    private Activity open(boolean achieveSn) {
        UsiApplication.getUisapplication().setStudentId("s1");
        // Location and the Bluetooth connect and scan permissions are granted up front so no
        // permission prompt stands in front of the device list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(device).setName("小μ");
        // This one bonded device is the list's only entry in every test.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTStartActivity.class)
                .putExtra("openBluetooth", true).putExtra("achieveSn", achieveSn);
        return Robolectric.buildActivity(BTStartActivity.class, intent).setup().get();
    }

    private static void pickDevice(Activity activity) throws Exception {
        ListView list = activity.findViewById(R.id.device_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Each list item is the device name and its MAC on two lines.
        assertEquals("小μ\n" + MAC, list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void theSnOfThePickedDeviceIsBoundAndTheBindingScreenCloses() throws Exception {
        api.answerDatas("parent/rokid/v1/getRokidSn", "{\"SN\":\"SN0001\"}");
        api.answerDatas("parent/rokid/v1/binding", "{}");
        // The binding screen is built first so the test can check that a successful bind finishes
        // it as well as the Bluetooth screen.
        Activity binding = Robolectric.buildActivity(MineSmallUBindingActivity.class).setup().get();
        Activity activity = open(true);
        assertEquals("获取SN号", ((TextView) activity.findViewById(R.id.title_name_tv)).getText().toString());
        pickDevice(activity);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sn_tv) != null
                && "SN0001".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sn_tv)).getText().toString()));
        // The SN request sends the picked device's MAC as btmac.
        assertEquals(MAC, api.lastRequest("parent/rokid/v1/getRokidSn").getFormField("btmac"));
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        waitFor(() -> activity.isFinishing() && binding.isFinishing());
        // The bind sends the SN from the answer and the student id set in open.
        assertEquals("SN0001", api.lastRequest("parent/rokid/v1/binding").getFormField("sn"));
        assertEquals("s1", api.lastRequest("parent/rokid/v1/binding").getFormField("studentId"));
    }

    @Test
    public void theWifiIsSentToThePickedDeviceAndItsNameToTheServer() throws Exception {
        api.answerDatas("parent/rokid/v1/updateWifiName", "{}");
        Activity activity = open(false);
        pickDevice(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wifi_ll).getVisibility());
        ((EditText) activity.findViewById(R.id.wifi_name_et)).setText("home");
        ((EditText) activity.findViewById(R.id.wifi_password_et)).setText("secret");
        // The click finishes the screen and toasts that the settings were sent; on the server side
        // only the Wi-Fi name and student id are checked.
        activity.findViewById(R.id.connect_tv).performClick();
        waitFor(activity::isFinishing);
        assertEquals("配网信息已发送，设备正在连接WiFi", ShadowToast.getTextOfLatestToast());
        assertEquals("home", api.lastRequest("parent/rokid/v1/updateWifiName").getFormField("wifiName"));
        assertEquals("s1", api.lastRequest("parent/rokid/v1/updateWifiName").getFormField("studentId"));
    }

    @Test
    public void aDeviceWithoutAnSnIsNotBoundAndAnEmptyWifiNameIsNotSent() throws Exception {
        api.answerDatas("parent/rokid/v1/getRokidSn", "{\"SN\":\"\"}");
        // An empty SN counts as none, so a toast asks to check the device and no bind request goes
        // out.
        pickDevice(open(true));
        waitFor(() -> "未获取到该设备的SN号，请确认选择的是小μ设备".equals(ShadowToast.getTextOfLatestToast()));

        Activity activity = open(false);
        pickDevice(activity);
        // With the Wi-Fi name left empty the click stops at a toast before any request.
        activity.findViewById(R.id.connect_tv).performClick();
        assertEquals("请输入WiFi名称", ShadowToast.getTextOfLatestToast());
        assertEquals(null, api.lastRequest("parent/rokid/v1/binding"));
        assertEquals(null, api.lastRequest("parent/rokid/v1/updateWifiName"));
    }
}
