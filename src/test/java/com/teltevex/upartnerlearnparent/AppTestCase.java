package com.teltevex.upartnerlearnparent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.simple.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.ApiStandIn;

/**
 * Runs each test against the API stand-in: every base URL the app builds points at it (setting api.base.url).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiStandIn api;

    @Before
    public void startApiStandIn() throws Exception {
        api = new ApiStandIn();
        System.setProperty("api.base.url", api.baseUrl());
        // Click guards are static: a click of an earlier test must not swallow this test's first click.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void stopApiStandIn() throws Exception {
        System.clearProperty("api.base.url");
        api.shutdown();
        // Screens of this test stay registered on the app-wide bus; the next test must not receive their events.
        Field subscribers = EventBus.class.getDeclaredField("mOrder");
        subscribers.setAccessible(true);
        for (Object screen : new ArrayList<>((List<?>) subscribers.get(EventBus.getDefault()))) {
            EventBus.getDefault().unregister(screen);
        }
    }

    /** Loads the function switches the way StartActivity does, with every function on. */
    protected void initFunctions() throws Exception {
        StringBuilder states = new StringBuilder();
        for (int code = 0; code <= 11; code++) {
            states.append(code == 0 ? "" : ",").append("{\"funcCode\":\"").append(code).append("\",\"state\":true}");
        }
        api.answerDatas("common/v1/userFuncControlState", "{\"controlStates\":[" + states + "]}");
        final boolean[] done = new boolean[1];
        UserFunctionControl.instance().init(new UserFunctionControl.InstanceCallBack() {
            @Override
            public void onComplete() {
                done[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> done[0]);
    }

    /** Runs the main looper until the condition holds (the app answers on background threads), at most 5 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached in 5 s");
    }

    /** Answers the system's last permission request of the screen as the user would, granting or denying all it asks for. */
    protected static void answerPermissions(Activity screen, boolean granted) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (granted) {
            shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the dialog, which must be on screen. */
    protected static void tapShown(Dialog dialog, int id) {
        View button = dialog.findViewById(id);
        assertTrue(button.isShown());
        button.performClick();
    }

    /** The text of a screen's TextView. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a TextView in a row or panel. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for the next activity the app starts. */
    protected static Intent nextStartedActivity() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
