package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The wake-word screen explains the wake word; it asks the server nothing. */
public class WakeUpSmallUActivityTest extends AppTestCase {

    @Test
    public void theWakeWordScreenAsksNothingAndBackClosesIt() {
        Activity activity = Robolectric.buildActivity(WakeUpSmallUActivity.class).setup().get();
        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
        // An empty request list shows that setup sent nothing either, not only the back tap.
        assertTrue(api.requests().isEmpty());
    }
}
