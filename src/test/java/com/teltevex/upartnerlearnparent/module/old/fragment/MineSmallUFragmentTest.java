package com.teltevex.upartnerlearnparent.module.old.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.old.activity.BTStartActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.DeviceParameterQuerySmallUActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.FactoryResetSmallUActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.FindMineSmallUActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.MineSmallUBindingActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.MineSmallUElectricQuantityRemindActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.MineSmallUVersionQueryActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.RestartMineSmallUActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.ShutDownSmallUActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.WakeUpSmallUActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The device panel: bound or unbound, the device's SN, Wi-Fi and state, and the screens its icons open. */
public class MineSmallUFragmentTest extends AppTestCase {

    /**
     * The panel asks these three paths in turn: the binding check, then the device info, then the
     * device status, which is keyed by the SN from the info answer.
     */
    private static final String BINDING = "parent/rokid/v1/getIfBinding";
    private static final String INFO = "parent/rokid/v1/rokidInfo";
    private static final String STATUS = "parent/rokid/v1/rokidStatus";

    private View open(String bindingStatus) throws Exception {
        return open(bindingStatus, Robolectric.buildActivity(FragmentActivity.class).setup());
    }

    /**
     * Taking the controller lets a test pause and resume the host later in order to trigger a new
     * status check.
     */
    private View open(String bindingStatus, ActivityController<FragmentActivity> host) throws Exception {
        UsiApplication app = UsiApplication.getUisapplication();
        app.setName("王小明");
        app.setStudentNo("20230101");
        app.setStudentId("s1");
        // A null status leaves the binding answer to the caller, who can stub an error code for it
        // beforehand.
        if (bindingStatus != null) {
            api.answerDatas(BINDING, "{\"status\":\"" + bindingStatus + "\"}");
        }
        api.answerDatas(INFO, "{\"SN\":\"SN0001\",\"WIFIName\":\"home\"}");
        MineSmallUFragment fragment = MineSmallUFragment.newInstance();
        // commitNow runs the transaction synchronously, so getView() is non-null on return.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void aBoundDeviceShowsItsSnWifiAndOnlineState() throws Exception {
        // Status is stubbed before open() because its request follows the info answer without any
        // further test step.
        api.answerDatas(STATUS, "{\"wifiName\":\"school\"}");
        View panel = open("1");
        TextView state = panel.findViewById(R.id.whether_connection_tv);
        waitFor(() -> "已连接".equals(state.getText().toString()));
        // The icon shows the name without its first character, so 王小明 becomes 小明.
        assertEquals("小明", text(panel, R.id.user_icon_iv));
        assertEquals("王小明|学生号：20230101", text(panel, R.id.user_name_and_student_no_tv));
        assertEquals("设备号：SN0001", text(panel, R.id.device_sn_tv));
        // The Wi-Fi label comes from the status answer's wifiName (school), not from the info
        // answer's WIFIName (home).
        assertEquals("Wifi:school", text(panel, R.id.wifi_name_tv));
        assertTrue(state.isSelected());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.already_bound_layout_rl).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.not_bound_layout_ll).getVisibility());
        // The binding check sends the student id as studentId and the info request sends it as
        // userId; both are s1.
        assertEquals("s1", api.lastRequest(BINDING).getFormField("studentId"));
        assertEquals("s1", api.lastRequest(INFO).getFormField("userId"));
        assertEquals("SN0001", api.lastRequest(STATUS).getFormField("sn"));
    }

    @Test
    public void anUnboundDeviceOffersBindingAndNetworkSetUp() throws Exception {
        View panel = open("2");
        waitFor(() -> panel.findViewById(R.id.not_bound_layout_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, panel.findViewById(R.id.already_bound_layout_rl).getVisibility());
        // For an unbound device, no info request is made, so nothing comes back for INFO.
        assertNull(api.lastRequest(INFO));

        panel.findViewById(R.id.not_bound_bound_device_iv).performClick();
        Intent bind = nextStartedActivity();
        assertEquals(MineSmallUBindingActivity.class.getName(), bind.getComponent().getClassName());
        // The extra is read with a default of 0, so -1 shows it was actually set.
        assertEquals(-1, bind.getIntExtra("tapy", 0));
        panel.findViewById(R.id.not_bound_device_deploy_network_iv).performClick();
        Intent network = nextStartedActivity();
        assertEquals(BTStartActivity.class.getName(), network.getComponent().getClassName());
        assertTrue(network.getBooleanExtra("openBluetooth", false));
        // Reading with a default of true proves that achieveSn was set to false explicitly.
        assertEquals(false, network.getBooleanExtra("achieveSn", true));
    }

    @Test
    public void eachDeviceActionOpensItsScreenForTheSn() throws Exception {
        api.answerDatas(STATUS, "{\"wifiName\":\"school\"}");
        View panel = open("1");
        // Waiting for the status answer means the panel knows the device is online before the
        // icons are tapped, so each tap starts its screen at once.
        waitFor(() -> api.requests(STATUS).size() == 1);
        // icons and screens pair by index, so a new action needs an entry in both arrays at the
        // same position.
        int[] icons = {R.id.factory_reset_iv, R.id.device_battery_iv, R.id.remote_restart_iv, R.id.the_remote_switch_iv,
                R.id.remote_search_equipment_iv, R.id.version_of_the_query_iv, R.id.device_parameter_query_iv};
        Class<?>[] screens = {FactoryResetSmallUActivity.class, MineSmallUElectricQuantityRemindActivity.class,
                RestartMineSmallUActivity.class, ShutDownSmallUActivity.class, FindMineSmallUActivity.class,
                MineSmallUVersionQueryActivity.class, DeviceParameterQuerySmallUActivity.class};
        for (int i = 0; i < icons.length; i++) {
            panel.findViewById(icons[i]).performClick();
            Intent next = nextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("SN0001", next.getStringExtra("sn"));
        }
        // The wake-word icon is checked only for its target screen, not for an sn extra.
        panel.findViewById(R.id.wake_up_the_word_iv).performClick();
        assertEquals(WakeUpSmallUActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOfflineDeviceOpensNoActionAndAFailingBindingCheckShowsItsMessage() throws Exception {
        // Code 100006 with an empty message is the status answer that makes the panel show the
        // device as offline.
        api.answerCode(STATUS, "100006", "");
        View panel = open("1");
        TextView state = panel.findViewById(R.id.whether_connection_tv);
        waitFor(() -> "未连接".equals(state.getText().toString()));
        panel.findViewById(R.id.remote_restart_iv).performClick();
        waitFor(() -> api.requests(STATUS).size() == 2);
        // The count must be 2 because the first status check already toasted the same notice; the
        // second proves the tap's recheck toasted again.
        waitFor(() -> ShadowToast.shownToastCount() == 2 // the first check's answer toasted the same
                && "您的设备处于离线状态，请连接WiFi后再进行设备操作!".equals(ShadowToast.getTextOfLatestToast()));
        // No screen was started for the tapped action.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A second panel on a fresh host, whose binding check fails, toasts the server's message.
        api.answerCode(BINDING, "500", "查询失败");
        open(null);
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A tap refused while offline must not be replayed once a later status check answers online.
     */
    @Test
    public void anActionRefusedWhileOfflineIsNotOpenedByALaterStatusCheck() throws Exception {
        api.answerCode(STATUS, "100006", "");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        View panel = open("1", host);
        waitFor(() -> api.requests(STATUS).size() == 1);
        panel.findViewById(R.id.factory_reset_iv).performClick();
        waitFor(() -> api.requests(STATUS).size() == 2 && ShadowToast.shownToastCount() == 2); // both checks answered offline

        api.answerDatas(STATUS, "{\"wifiName\":\"school\"}");
        // Pausing and resuming the host makes the panel check status again, and this time the
        // answer is online.
        host.pause().resume();
        TextView state = panel.findViewById(R.id.whether_connection_tv);
        waitFor(() -> "已连接".equals(state.getText().toString()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
