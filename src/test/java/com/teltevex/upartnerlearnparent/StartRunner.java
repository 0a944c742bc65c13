/*
 * Walks through the app under Robolectric from StartActivity, with the API server loaded from
 * sample-data.json, and prints the visible text of each screen it reaches. Each pass lets the
 * background answers settle and prints the screen. It then builds whatever activity that screen
 * started next from its intent. The walk stops after five screens or when no screen is started.
 */
package com.teltevex.upartnerlearnparent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.module.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.server.ApiStandIn;

/**
 * Starts the program under Robolectric (its host here): module.StartActivity against the API stand-in loaded with
 * stubs/server/sample-data.json, then each screen the program opens, printing what each one shows.
 * Run: mvn -B test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        ApiStandIn api = new ApiStandIn().load(new File("stubs/server/sample-data.json"));
        // Set before the first activity builds, so every base URL the app makes points at this
        // server.
        System.setProperty("api.base.url", api.baseUrl());
        try {
            Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
            for (int i = 0; i < 5 && screen != null; i++) {
                // settle gives about one second: 100 looper runs with 10 ms pauses.
                settle();
                System.out.println("== " + screen.getClass().getSimpleName());
                print(screen.getWindow().getDecorView());
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // An intent without a component names no activity class to build, so it is
                // skipped.
                while (next != null && next.getComponent() == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                screen = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            // The total number of requests the server received over the whole walk.
            System.out.println("== requests: " + api.requests().size());
        } finally {
            // In finally so the property and the server do not outlive a failing walk.
            System.clearProperty("api.base.url");
            api.shutdown();
        }
    }

    /** Lets the app's background requests answer and the main looper run what they post. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void print(View view) {
        // A hidden view's whole subtree is skipped; among shown views, only non-empty TextView
        // text is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
