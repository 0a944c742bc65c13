/*
 * Checks the allowed-callers screen together with the revise screen it opens for adding and
 * editing. open() sets the token and user and answers the list with one caller, e1, named 李四_爷爷,
 * where the part after the underscore is the relation. Intents the list screen starts are built
 * into real revise screens, so each test follows one change from the list to the request it sends.
 * The list is fetched again on resume and after a delete, which request counts and row counts
 * check.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Allowed callers: the list, adding and editing through the revise screen, deleting. */
public class PermitCallActivityTest extends AppTestCase {

    private static final String LIST = "parent/secure/v1/getAllowPhoneNum";

    private Activity open() {
        UsiApplication.getUisapplication().setToken("t1");
        UsiApplication.getUisapplication().setUserId("u1");
        api.answerDatas(LIST, "{\"allowPhoneNum\":{\"result\":[{\"equipmentId\":\"e1\",\"name\":\"李四_爷爷\",\"telephone\":\"13800000001\"}]}}");
        return Robolectric.buildActivity(PermitCallActivity.class).setup().get();
    }

    @Test
    public void allowedCallersShowAndARowOpensItsEditOnTheReviseScreen() throws Exception {
        Activity activity = open();
        LinearLayout list = activity.findViewById(R.id.permitcall_ll);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("u1", api.lastRequest(LIST).getFormField("userId"));
        // The stored name_relation form is shown with a space, so 李四_爷爷 reads 李四 爷爷.
        assertEquals("李四 爷爷", text(list.getChildAt(0), R.id.title_tv));
        assertEquals("13800000001", text(list.getChildAt(0), R.id.content_tv));

        list.getChildAt(0).performClick();
        Intent edit = nextStartedActivity();
        Activity revise = Robolectric.buildActivity(ReviseCallNumberActivity.class, edit).setup().get();
        assertEquals("李四", ((EditText) revise.findViewById(R.id.name_et)).getText().toString());
        // Editing splits the name: the part before the underscore fills the field and the relation
        // 爷爷 preselects the touxian03 icon.
        assertTrue(revise.findViewById(R.id.touxian03_iv).isSelected());
        ((EditText) revise.findViewById(R.id.number_et)).setText("13800000002");
        revise.findViewById(R.id.complete_tv).performClick();
        waitFor(() -> api.lastRequest("parent/secure/v1/updateAllowTelephone") != null);
        assertEquals("e1", api.lastRequest("parent/secure/v1/updateAllowTelephone").getFormField("equipmentId"));
        // Only the number changed, so the name goes back joined as 李四_爷爷 with the same
        // equipmentId.
        assertEquals("李四_爷爷", api.lastRequest("parent/secure/v1/updateAllowTelephone").getFormField("name"));
        assertEquals("13800000002", api.lastRequest("parent/secure/v1/updateAllowTelephone").getFormField("telephone"));
    }

    @Test
    public void addingGoesThroughTheReviseScreenAndTheListReloadsOnReturn() throws Exception {
        // The add is answered with null data, and the revise screen still finishes.
        api.answerDatas("parent/secure/v1/addAllowTelephone", "null");
        // The user id must be set before setup, since the first list request carries it.
        UsiApplication.getUisapplication().setUserId("u1");
        api.answerDatas(LIST, "{}");
        ActivityController<PermitCallActivity> controller = Robolectric.buildActivity(PermitCallActivity.class).setup();
        controller.get().findViewById(R.id.add_tv).performClick();
        Intent add = nextStartedActivity();
        // The add button starts the revise screen with num 1, the adding mode.
        assertEquals(1, add.getIntExtra("num", 0));
        Activity revise = Robolectric.buildActivity(ReviseCallNumberActivity.class, add).setup().get();
        ((EditText) revise.findViewById(R.id.name_et)).setText("王五");
        ((EditText) revise.findViewById(R.id.number_et)).setText("13900000000");
        revise.findViewById(R.id.touxian02_lay).performClick();
        revise.findViewById(R.id.complete_tv).performClick();
        waitFor(revise::isFinishing);
        // Picking touxian02 appends its relation, so 王五 is sent as 王五_妈妈.
        assertEquals("王五_妈妈", api.lastRequest("parent/secure/v1/addAllowTelephone").getFormField("name"));
        assertEquals("13900000000", api.lastRequest("parent/secure/v1/addAllowTelephone").getFormField("telephone"));

        // Pausing and resuming the list screen fetches the list a second time, the first having
        // gone out during setup.
        controller.pause().resume();
        waitFor(() -> api.requests(LIST).size() == 2);
    }

    @Test
    public void deleteSendsTheEntryAndReloadsAndAFailureIsTold() throws Exception {
        Activity activity = open();
        LinearLayout list = activity.findViewById(R.id.permitcall_ll);
        waitFor(() -> list.getChildCount() == 1);
        api.answerDatas("parent/secure/v1/deleteAllowTelephone", "null");
        api.answerDatas(LIST, "{\"allowPhoneNum\":{\"result\":[]}}");
        // Delete sends the row's equipmentId, then reloads the list, now answered empty, so the
        // row count drops to 0.
        list.getChildAt(0).findViewById(R.id.delete_tv).performClick();
        waitFor(() -> list.getChildCount() == 0);
        assertEquals("e1", api.lastRequest("parent/secure/v1/deleteAllowTelephone").getFormField("equipmentId"));

        api.answerCode(LIST, "1", "查询失败");
        // A failing list query on a fresh screen shows the server message as given, without a
        // leading space.
        Robolectric.buildActivity(PermitCallActivity.class).setup();
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
