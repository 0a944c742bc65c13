/*
 * Checks that the medal screen loads a single web page whose URL is made from the api base URL, a
 * fixed page path, and the token and student id set on the application before the activity is
 * built.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The medal page is the platform's medal list for the current child, opened with the parent's token. */
public class MyMedalActivityTest extends AppTestCase {

    @Test
    public void loadsTheMedalListOfTheCurrentChild() {
        UsiApplication.getUisapplication().setToken("T1");
        UsiApplication.getUisapplication().setStudentId("s1");
        MyMedalActivity activity = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.webview);
        // With T1 and s1 the URL ends in token=T1&studentId=s1; no waitFor is used, so the load
        // happens during setup.
        assertEquals(api.baseUrl() + "parents/pages/report/medal-list.html?token=T1&studentId=s1",
                shadowOf(page).getLastLoadedUrl());
    }
}
