/*
 * Follows a usage record from its creation to its upload. An activity passing through the
 * foreground and back leaves one row in the greenDAO table, and BuriedPointDataManager.init sends
 * the stored rows to insertEventLog. A successful answer empties the table, while an answer with
 * an error code leaves the rows for a later try.
 */
package com.teltevex.upartnerlearnparent.app.buriedpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.db.greendao.entity.BuridePointEntity;
import com.teltevex.upartnerlearnparent.db.utils.BuriedPointDBUtils;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Usage records: stored through greenDAO, sent to the statistics endpoint. */
public class BuriedPointDataManagerTest extends AppTestCase {

    private static final String UPLOAD = "platformmiddleware/statistic/insertEventLog";

    @Test
    public void aStretchOfUseIsStoredAndSentAtTheNextStart() throws Exception {
        UsiApplication app = UsiApplication.getUisapplication();
        app.setToken("tk");
        app.setUserId("u1");
        app.setSchoolId("sc1");
        // The app comes to the foreground and goes to the background again.
        Robolectric.buildActivity(SettingActivity.class).setup().pause().stop();
        List<BuridePointEntity> stored = BuriedPointDBUtils.queryAllData();
        assertEquals(1, stored.size());
        BuridePointEntity use = stored.get(0);
        assertEquals("使用app", use.getEventName());
        assertEquals(210001, use.getEventId());
        assertEquals("u1", use.getUserId());
        // Only requires param1 not to sort after param2 when compared as strings.
        assertTrue(use.getParam1().compareTo(use.getParam2()) <= 0);

        // Data of null still counts as a successful answer; the table becoming empty is the sign
        // that the upload finished.
        api.answerDatas(UPLOAD, "null");
        BuriedPointDataManager.getInstance().init(app);
        waitFor(() -> BuriedPointDBUtils.queryAllData().isEmpty());
        JsonArray sent = new JsonParser().parse(api.lastRequest(UPLOAD).getBody()).getAsJsonArray();
        JsonObject record = sent.get(0).getAsJsonObject();
        assertEquals("使用app", record.get("eventName").getAsString());
        // The sent record takes customerId from the school id set above.
        assertEquals("sc1", record.get("customerId").getAsString());
        assertEquals(use.getParam2(), record.get("param2").getAsString());
    }

    @Test
    public void aRefusedUploadKeepsTheRecordsForLater() throws Exception {
        UsiApplication.getUisapplication().setToken("tk");
        api.answerCode(UPLOAD, "500", "");
        BuriedPointDataManager.getInstance().setParam("登录", 4, 210002, "a", "b", "", "", "", "", "");
        BuriedPointDataManager.getInstance().init(UsiApplication.getUisapplication());
        // Waits for the request to arrive, then gives the failure answer time to be handled on the
        // main looper before counting the rows.
        assertNotNull(api.awaitRequest(UPLOAD, 5000));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, BuriedPointDBUtils.queryAllData().size());
    }
}
