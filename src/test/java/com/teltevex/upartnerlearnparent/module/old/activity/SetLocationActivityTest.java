package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Location report times: listed, added, changed and deleted. */
public class SetLocationActivityTest extends AppTestCase {

    /**
     * This list path is the one whose request count shows whether a save reloaded the list.
     */
    private static final String LIST = "parent/secure/v1/locationSetList";

    private Activity open() throws Exception {
        api.answerDatas(LIST, "{\"locationSetList\":{\"result\":[{\"id\":\"l1\",\"reportTime\":\"07:30\"}]}}");
        Activity activity = Robolectric.buildActivity(SetLocationActivity.class).setup().get();
        // Rows appear only after the asynchronous answer arrives, so the test polls the child
        // count instead of reading the list at once.
        waitFor(() -> ((LinearLayout) activity.findViewById(R.id.location_ll)).getChildCount() == 1);
        return activity;
    }

    @Test
    public void reportTimesShowAndATypedOneIsAdded() throws Exception {
        Activity activity = open();
        LinearLayout list = activity.findViewById(R.id.location_ll);
        assertEquals("07:30", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        // The add answer has no data body; success is seen only through the list reload that
        // follows it.
        api.answerDatas("parent/secure/v1/addLocationSet", "null");
        ((EditText) activity.findViewById(R.id.time_et)).setText("12:00");
        activity.findViewById(R.id.save_tv).performClick();
        // Two list requests: the first came from open(), and the second is the reload after a
        // successful add.
        waitFor(() -> api.requests(LIST).size() == 2);
        assertEquals("12:00", api.lastRequest("parent/secure/v1/addLocationSet").getFormField("reportTime"));
        // After a successful add, the time field is cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.time_et)).getText().toString());
    }

    @Test
    public void aTappedTimeIsChangedByIdAndDeletedByTime() throws Exception {
        Activity activity = open();
        LinearLayout list = activity.findViewById(R.id.location_ll);
        // Tapping a row selects it, so the next save updates that row instead of adding a new one.
        list.getChildAt(0).performClick();
        api.answerDatas("parent/secure/v1/updateLocationSet", "null");
        ((EditText) activity.findViewById(R.id.time_et)).setText("07:45");
        activity.findViewById(R.id.save_tv).performClick();
        // The wait also covers the redrawn list, so the next step clicks a fresh row view.
        waitFor(() -> api.requests(LIST).size() == 2 && list.getChildCount() == 1);
        // Update and delete send the key ReportTime with a capital R, while add sends reportTime.
        assertEquals("07:45", api.lastRequest("parent/secure/v1/updateLocationSet").getFormField("ReportTime"));
        assertEquals("l1", api.lastRequest("parent/secure/v1/updateLocationSet").getFormField("id"));

        api.answerDatas("parent/secure/v1/deleteLocationSet", "null");
        // The reload that follows the delete gets this empty list, which is why the row count
        // drops to zero.
        api.answerDatas(LIST, "{\"locationSetList\":{\"result\":[]}}");
        list.getChildAt(0).findViewById(R.id.delete_tv).performClick();
        waitFor(() -> list.getChildCount() == 0);
        // The row still shows 07:30, because the reload after the update returned the same stubbed
        // list, so the delete sends that time.
        assertEquals("07:30", api.lastRequest("parent/secure/v1/deleteLocationSet").getFormField("ReportTime"));
    }

    @Test
    public void anEmptyTimeAndFailingAnswersAreTold() throws Exception {
        Activity activity = open();
        // With the time field empty, the save is refused with a toast and no request is sent.
        activity.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入上报时间", ShadowToast.getTextOfLatestToast());
        api.answerCode("parent/secure/v1/addLocationSet", "1", "最多设置5个");
        ((EditText) activity.findViewById(R.id.time_et)).setText("12:00");
        activity.findViewById(R.id.save_tv).performClick();
        waitFor(() -> "最多设置5个".equals(ShadowToast.getTextOfLatestToast()));
        // Only open()'s list request exists, which shows that a refused add does not reload the
        // list.
        assertEquals(1, api.requests(LIST).size());
    }
}
