/*
 * Checks the two greenDAO-backed stores through their DBUtils helpers: usage records queued by
 * BuriedPointDataManager.setParam, and homework times keyed by user, student and task.
 */
package com.teltevex.upartnerlearnparent.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeWorkTimeEntity;
import com.teltevex.upartnerlearnparent.db.utils.BuriedPointDBUtils;
import com.teltevex.upartnerlearnparent.db.utils.HomeWorkTimeDBUtils;

import org.junit.Test;

/** The local greenDAO stores the app opens at start: usage records and the time spent on each homework. */
public class LocalStoreTest extends AppTestCase {

    @Test
    public void usageRecordsAreKeptUntilTwentyAreSentWhileLoggedIn() throws Exception {
        BuriedPointDBUtils.clearAllData();
        // With an empty token, records are only stored, so the twenty calls make no request.
        UsiApplication.getUisapplication().setToken("");
        for (int i = 0; i < 20; i++) {
            BuriedPointDataManager.getInstance().setParam("查看任务", 7, 230001, "A", "B", "t" + i, "", "", "", "");
        }
        assertEquals(20, BuriedPointDBUtils.queryAllData().size());
        assertTrue(api.requests().isEmpty());

        // Once logged in, the next record prompts an upload. The table ending with one row means
        // the twenty earlier records were sent and removed, and the request body holding their
        // event id 230001 confirms it.
        UsiApplication.getUisapplication().setToken("token-1");
        api.answerDatas("platformmiddleware/statistic/insertEventLog", "{}");
        BuriedPointDataManager.getInstance().setParam("查看报告", 7, 230004, "A", "B", "", "", "", "", "");
        waitFor(() -> BuriedPointDBUtils.queryAllData().size() == 1);
        assertTrue(api.lastRequest("platformmiddleware/statistic/insertEventLog").getBody().contains("230001"));
    }

    @Test
    public void homeworkTimeIsOneRowPerUserStudentAndTask() {
        HomeWorkTimeDBUtils.saveTime(new HomeWorkTimeEntity(null, "u1", "s1", "t1", 30));
        // A second save for the same key replaces the time rather than adding a row, so 95 wins
        // over 30.
        HomeWorkTimeDBUtils.saveTime(new HomeWorkTimeEntity(null, "u1", "s1", "t1", 95));
        HomeWorkTimeDBUtils.saveTime(new HomeWorkTimeEntity(null, "u1", "s2", "t1", 10));
        HomeWorkTimeEntity key = new HomeWorkTimeEntity(null, "u1", "s1", "t1", 0);
        assertEquals(1, HomeWorkTimeDBUtils.queryAllTaskTime(key).size());
        assertEquals(95, HomeWorkTimeDBUtils.queryTaskTime(key).getTimer());

        // clearTaskTime reports whether a row was removed: true the first time, false once it is
        // gone. The row of student s2 is untouched.
        assertTrue(HomeWorkTimeDBUtils.clearTaskTime(key));
        assertNull(HomeWorkTimeDBUtils.queryTaskTime(key));
        assertFalse(HomeWorkTimeDBUtils.clearTaskTime(key));
        assertEquals(10, HomeWorkTimeDBUtils.queryTaskTime(new HomeWorkTimeEntity(null, "u1", "s2", "t1", 0)).getTimer());
    }
}
