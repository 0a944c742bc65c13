/*
 * Tests the electronic-fence screen. Each fence in the list answer becomes one map circle and one
 * row, and the camera moves onto the fence. Saving with no fence selected adds a fence at the
 * map's camera target, while tapping a row selects that fence so that saving updates it by region
 * id. Each successful add, update or delete requests the list again, which is how the tests detect
 * completion; a failure toasts and does not reload.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** Electronic fences: drawn on the map and listed; added around the map's centre, edited, deleted. */
public class DianziEnclosureActivityTest extends AppTestCase {

    private static final String LIST = "parent/secure/v1/electronRailList";
    /**
     * One fence with radius 500, whose centre is also where the add test later expects the map
     * centre to be.
     */
    private static final String FENCES = "{\"electronRailList\":{\"result\":[{\"regionId\":\"r1\",\"name\":\"学校\","
            + "\"latitude\":22.54,\"longitude\":113.95,\"radius\":500}]}}";

    /**
     * Loads the single fence and waits for its row, so every test starts with exactly one LIST
     * request on record.
     */
    private Activity open() throws Exception {
        api.answerDatas(LIST, FENCES);
        Activity activity = Robolectric.buildActivity(DianziEnclosureActivity.class).setup().get();
        waitFor(() -> ((LinearLayout) activity.findViewById(R.id.fence_ll)).getChildCount() == 1);
        return activity;
    }

    @Test
    public void fencesShowAsRingsAndRowsAndANewOneIsAddedAroundTheMapCentre() throws Exception {
        Activity activity = open();
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        LinearLayout list = activity.findViewById(R.id.fence_ll);
        assertEquals(500, map.getCircles().get(0).getRadius(), 0);
        assertEquals(22.54, map.getCircles().get(0).getCenter().latitude, 1e-9);
        // The camera target equals the fence centre, which is why the new fence below is sent at
        // these same coordinates.
        assertEquals(113.95, map.getCameraTarget().longitude, 1e-9);
        assertEquals("学校", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        // The radius is shown with 米 appended.
        assertEquals("500米", ((TextView) list.getChildAt(0).findViewById(R.id.content_tv)).getText().toString());

        api.answerDatas("parent/secure/v1/addElectronRail", "null");
        ((EditText) activity.findViewById(R.id.name_et)).setText("家");
        ((EditText) activity.findViewById(R.id.radius_et)).setText("200");
        activity.findViewById(R.id.save_tv).performClick();
        // A second list request shows that the add succeeded and the screen reloaded.
        waitFor(() -> api.requests(LIST).size() == 2);
        ApiStandIn.Request sent = api.lastRequest("parent/secure/v1/addElectronRail");
        // The coordinates come from the camera target as strings, not from any input field.
        assertEquals("22.54", sent.getFormField("latitude"));
        assertEquals("113.95", sent.getFormField("longitude"));
        assertEquals("200", sent.getFormField("radius"));
        assertEquals("家", sent.getFormField("name"));
    }

    @Test
    public void aTappedFenceIsEditedAndDeleteSendsItsRegion() throws Exception {
        Activity activity = open();
        LinearLayout list = activity.findViewById(R.id.fence_ll);
        // Tapping the row fills the form with this fence and switches save from adding to
        // updating.
        list.getChildAt(0).performClick();
        assertEquals("学校", ((EditText) activity.findViewById(R.id.name_et)).getText().toString());
        api.answerDatas("parent/secure/v1/updateElectronRail", "null");
        ((EditText) activity.findViewById(R.id.radius_et)).setText("800");
        activity.findViewById(R.id.save_tv).performClick();
        // Waits for both the reload and the rebuilt list. The list still has one row because the
        // list answer is unchanged.
        waitFor(() -> api.requests(LIST).size() == 2 && list.getChildCount() == 1);
        ApiStandIn.Request sent = api.lastRequest("parent/secure/v1/updateElectronRail");
        // The update sends RID and distance where the list answer used regionId and radius. The
        // name is kept from the selected fence.
        assertEquals("r1", sent.getFormField("RID"));
        assertEquals("学校", sent.getFormField("name"));
        assertEquals("800", sent.getFormField("distance"));

        api.answerDatas("parent/secure/v1/deleteElectronRail", "null");
        // An empty answer is queued for the reload after the delete, so both the rows and the
        // circles must be cleared.
        api.answerDatas(LIST, "{}");
        list.getChildAt(0).findViewById(R.id.delete_tv).performClick();
        waitFor(() -> list.getChildCount() == 0);
        assertEquals("r1", api.lastRequest("parent/secure/v1/deleteElectronRail").getFormField("regionId"));
        assertEquals(0, ((MapView) activity.findViewById(R.id.map)).getMap().getCircles().size());
    }

    @Test
    public void missingFieldsAndFailingAnswersAreTold() throws Exception {
        Activity activity = open();
        // With an empty name and radius, save fails locally with a toast and sends no request.
        activity.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入完整信息！", ShadowToast.getTextOfLatestToast());
        api.answerCode("parent/secure/v1/deleteElectronRail", "1", "删除失败");
        ((LinearLayout) activity.findViewById(R.id.fence_ll)).getChildAt(0).findViewById(R.id.delete_tv).performClick();
        waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed delete triggered no reload.
        assertEquals(1, api.requests(LIST).size());
    }
}
