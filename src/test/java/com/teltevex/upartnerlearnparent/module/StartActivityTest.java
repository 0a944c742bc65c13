package com.teltevex.upartnerlearnparent.module;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.AppLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start screen asks the server for the user's state and opens login, binding or the main screen. */
public class StartActivityTest extends AppTestCase {

    @Test
    public void aLoggedOutUserIsSentToLogin() throws Exception {
        api.answerDatas("system/user/v1/init", "{\"logStatus\":\"0\",\"status\":\"1\"}");
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = nextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserWithAChildReachesTheMainScreen() throws Exception {
        api.answerDatas("system/user/v1/init", "{\"logStatus\":\"1\",\"status\":\"1\"}");
        api.answerDatas("common/v1/userFuncControlState", "{\"controlStates\":[]}");
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
