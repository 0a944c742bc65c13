/*
 * Checks the routing StartActivity does after the system/user/v1/init answer: logStatus tells
 * whether the user is logged in, and status tells whether a child is bound. Each test answers init
 * through the fake api, builds the activity and reads the next started activity.
 */
package com.teltevex.upartnerlearnparent.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.AppLoginActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.SearchSchoolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The start screen asks the server for the user's state and opens login, binding or the main screen. */
public class StartActivityTest extends AppTestCase {

    @Test
    public void aLoggedOutUserIsSentToLogin() throws Exception {
        // logStatus 0 goes to login whatever status says.
        api.answerDatas("system/user/v1/init", "{\"logStatus\":\"0\",\"status\":\"1\"}");
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = nextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserWithAChildReachesTheMainScreen() throws Exception {
        // The student id set here is sent as teacherId on the function-control request, which a
        // logged-in user with a child triggers.
        UsiApplication.getUisapplication().setStudentId("s7");
        api.answerDatas("system/user/v1/init", "{\"logStatus\":\"1\",\"status\":\"1\"}");
        api.answerDatas("common/v1/userFuncControlState", "{\"controlStates\":[]}");
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s7", api.lastRequest("common/v1/userFuncControlState").getFormField("teacherId"));
    }

    @Test
    public void aLoggedInUserWithoutAChildIsSentToBindOne() throws Exception {
        // status 0 sends a logged-in user to school search, flagged with isLogin true.
        api.answerDatas("system/user/v1/init", "{\"logStatus\":\"1\",\"status\":\"0\"}");
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = nextStartedActivity();
        assertEquals(SearchSchoolActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogin", false));
    }

    @Test
    public void aFailedStartShowsTheMessageAndLogsOut() throws Exception {
        UsiApplication.getUisapplication().setToken("t1");
        // An error answer shows its message as a toast, empties the token and returns to login.
        api.answerCode("system/user/v1/init", "500", "服务繁忙");
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = nextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals("", UsiApplication.getUisapplication().getToken());
    }
}
