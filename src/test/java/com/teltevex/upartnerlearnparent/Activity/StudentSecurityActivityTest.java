/*
 * Checks StudentSecurityActivity against the API server from AppTestCase. The map tab asks
 * positionQuery and draws the last position with its info window; the function tab asks getState
 * and opens one screen per entry. Each test logs in as user u1, presets the answers it needs,
 * builds the screen and waits on the main looper for the answers that arrive in the background.
 * The getState status decides which free-time screen opens, and a failing answer keeps the status
 * last received.
 */
package com.teltevex.upartnerlearnparent.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.Fragment.FunctionFragment;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.old.activity.CallPoliceActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.DianziEnclosureActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.ElectricityQuantityActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.FamilyPhoneNumberActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.FreeTimeActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.FreeTimeXueXiaoActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.PathInquireActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.PermitCallActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.SetLocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Student security: the map tab shows the student's last position, the function tab opens the safety screens. */
public class StudentSecurityActivityTest extends AppTestCase {

    private static final String POSITION = "parent/secure/v1/positionQuery";
    private static final String STATE = "parent/secure/v1/getState";

    /**
     * Token and user id must be set before the screen builds; the position request sends this user
     * id as its userId form field.
     */
    @Before
    public void login() {
        UsiApplication.getUisapplication().setToken("t1");
        UsiApplication.getUisapplication().setUserId("u1");
    }

    private Activity open() {
        // Status 0 is preset so every screen built here gets a state answer.
        api.answerDatas(STATE, "{\"status\":0}");
        return Robolectric.buildActivity(StudentSecurityActivity.class).setup().get();
    }

    @Test
    public void mapTabShowsTheLastPositionWithItsInfoWindowAndRefreshRedrawsIt() throws Exception {
        // The position's type and time make the info-window title, GPS 08:30.
        api.answerDatas(POSITION, "{\"resultInfo\":{\"result\":{\"lat\":22.54,\"lng\":113.95,\"time\":\"08:30\","
                + "\"desc\":\"南山区科技园\",\"type\":\"GPS\"}}}");
        Activity activity = open();
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        waitFor(() -> map.getMapScreenMarkers().size() == 1);
        assertEquals("u1", api.lastRequest(POSITION).getFormField("userId"));
        assertEquals(22.54, map.getCameraTarget().latitude, 1e-9);
        assertEquals(113.95, map.getMapScreenMarkers().get(0).getPosition().longitude, 1e-9);
        assertEquals("GPS 08:30", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        assertEquals("南山区科技园", ((TextView) activity.findViewById(R.id.desc)).getText().toString());
        // The map tab is the selected one when the screen opens.
        assertTrue(activity.findViewById(R.id.securitymap_iv).isSelected());
        Marker first = map.getMapScreenMarkers().get(0);

        // Refresh redraws from the answer already held: the request count stays at 1, the old
        // marker is replaced and the info window sits on the new one.
        activity.findViewById(R.id.shuaxin_iv).performClick();
        // the redraw replaces the marker, it does not stack a second one
        assertEquals(1, map.getMapScreenMarkers().size());
        assertTrue(map.getMapScreenMarkers().get(0) != first);
        assertTrue(map.getInfoWindowMarker() == map.getMapScreenMarkers().get(0));
        assertEquals(1, api.requests(POSITION).size());
    }

    @Test
    public void aFailingPositionAnswerIsToldAndDrawsNoMarker() throws Exception {
        // Result code 1 marks a failure; its message is the text the screen toasts.
        api.answerCode(POSITION, "1", "设备不在线");
        Activity activity = open();
        waitFor(() -> "设备不在线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((MapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
    }

    @Test
    public void refreshBeforeAnyPositionDrawsNoMarker() throws Exception {
        api.answerCode(POSITION, "1", "设备不在线");
        Activity activity = open();
        waitFor(() -> "设备不在线".equals(ShadowToast.getTextOfLatestToast()));
        // With no position ever received, refresh has nothing to draw and no marker holds the info
        // window.
        activity.findViewById(R.id.shuaxin_iv).performClick();
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        assertEquals(0, map.getMapScreenMarkers().size());
        assertEquals(null, map.getInfoWindowMarker());
    }

    @Test
    public void functionTabOpensEachSafetyScreen() throws Exception {
        // Any position answer will do here; the test only uses the function tab.
        api.answerDatas(POSITION, "{}");
        Activity activity = open();
        activity.findViewById(R.id.securitygongneng_iv).performClick();
        // Showing the function tab sends one getState request; the wait holds until that request
        // is made and the fragment is visible.
        waitFor(() -> api.requests(STATE).size() == 1 && functionFragmentShown(activity));
        assertTrue(activity.findViewById(R.id.securitygongneng_iv).isSelected());
        // Each entry must start its own screen; assertOpens consumes the started intent, so each
        // check sees only its own click.
        assertOpens(activity, R.id.qingqing_tv, FamilyPhoneNumberActivity.class);
        assertOpens(activity, R.id.permitcall_tv, PermitCallActivity.class);
        assertOpens(activity, R.id.dianliang_tv, ElectricityQuantityActivity.class);
        assertOpens(activity, R.id.police_tv, CallPoliceActivity.class);
        assertOpens(activity, R.id.freetime_tv, FreeTimeActivity.class);
        assertOpens(activity, R.id.dianziweilan_tv, DianziEnclosureActivity.class);
        assertOpens(activity, R.id.inquirepath_tv, PathInquireActivity.class);
        assertOpens(activity, R.id.locationset_tv, SetLocationActivity.class);
    }

    @Test
    public void freeTimeOpensTheSchoolScreenWhileTheSchoolStateIs1AndAFailureKeepsTheLastState() throws Exception {
        api.answerDatas(POSITION, "{}");
        // Status 1 is the school state, under which the free-time entry opens
        // FreeTimeXueXiaoActivity.
        api.answerDatas(STATE, "{\"status\":1}");
        ActivityController<StudentSecurityActivity> controller = Robolectric.buildActivity(StudentSecurityActivity.class).setup();
        Activity activity = controller.get();
        activity.findViewById(R.id.securitygongneng_iv).performClick();
        waitFor(() -> functionFragmentShown(activity));
        // Until the state answers, the entry opens FreeTimeActivity.
        waitFor(() -> {
            // Clicks repeat until the state has arrived; each miss consumes the FreeTimeActivity
            // intent it started.
            activity.findViewById(R.id.freetime_tv).performClick();
            return FreeTimeXueXiaoActivity.class.getName().equals(nextStartedActivity().getComponent().getClassName());
        });

        // Back from a screen the state is asked again; a failing answer is told and keeps the last state.
        api.answerCode(STATE, "1", "查询失败");
        // Switching tabs away and back, then pausing and resuming the screen, leads to a new
        // getState, which now fails.
        activity.findViewById(R.id.securitymap_iv).performClick();
        activity.findViewById(R.id.securitygongneng_iv).performClick();
        controller.pause().resume();
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // The round trip must not add a second FunctionFragment.
        assertEquals(1, ((StudentSecurityActivity) activity).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FunctionFragment).count());
        // The failure left status 1 in place, so the school screen still opens.
        assertOpens(activity, R.id.freetime_tv, FreeTimeXueXiaoActivity.class);
    }

    private static boolean functionFragmentShown(Activity activity) {
        // isVisible excludes a FunctionFragment that is added but not on screen.
        for (Fragment f : ((StudentSecurityActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof FunctionFragment && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    private static void assertOpens(Activity activity, int entry, Class<? extends Activity> screen) throws Exception {
        activity.findViewById(entry).performClick();
        // nextStartedActivity waits up to 5 s, so a click that starts nothing fails the test
        // there.
        assertEquals(screen.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
