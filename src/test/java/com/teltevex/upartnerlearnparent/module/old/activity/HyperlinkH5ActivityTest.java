/*
 * Starts the hyperlink screen with a url extra and checks, through the Robolectric WebView shadow,
 * which address it loads and where the page title ends up.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A hyperlink of a question: the page loads as given and its title becomes the screen title. */
public class HyperlinkH5ActivityTest extends AppTestCase {

    @Test
    public void theLinkLoadsAndThePageTitleBecomesTheScreenTitle() throws Exception {
        UsiApplication.getUisapplication().setToken("tok");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HyperlinkH5Activity.class)
                .putExtra("url", "http://out.example/q.html");
        HyperlinkH5Activity activity = Robolectric.buildActivity(HyperlinkH5Activity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("http://out.example/q.html?token=tok", shadowOf(web).getLastLoadedUrl());
        // Calls the WebChromeClient the screen installed, as a page would when its title arrives.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "题目解析");
        assertEquals("题目解析", ((TextView) activity.findViewById(R.id.title_name_tv)).getText().toString());
    }
}
