/*
 * Tests the two homework submit screens without any server answers. The plain screen finishes on
 * its back button, and the self-taught screen shows a SubmitDialog when submit is tapped.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SubmitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The two homework-submit pages as the code has them: three empty question grids, back, and a confirm dialog. */
public class HomeworkSubmitActivityTest extends AppTestCase {

    @Test
    public void theHomeworkSubmitPageClosesOnBack() {
        Activity activity = Robolectric.buildActivity(HomeworkSubmitActivity.class).setup().get();
        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSelfTaughtSubmitPageAsksForConfirmationOnSubmit() {
        Activity activity = Robolectric.buildActivity(SelfTaughtHomeworkSubmitActivity.class).setup().get();
        activity.findViewById(R.id.submit_tv).performClick();
        // The dialog must both be a SubmitDialog and be showing, because a dialog that was created
        // but never shown would pass the type check alone.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SubmitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
