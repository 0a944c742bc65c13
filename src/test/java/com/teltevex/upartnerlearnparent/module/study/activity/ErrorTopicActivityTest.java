/*
 * Tests the error book screen, which is opened with a page url and a reportId. It loads that url
 * into its WebView and shows the title's right button. Tapping the button asks the page through
 * javascript:getAnswerParam(). The page replies by calling app_setAnswerParam on the wxy_android
 * bridge, and the activity then starts H5Activity titled 错题重答. That screen gets the re-answer page
 * url, built from the base url, the token, reportId as homeId, and the reply's subject and dates.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.old.activity.H5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The error book of a report: its page, and the re-answer page its title button asks the page for. */
public class ErrorTopicActivityTest extends AppTestCase {

    @Test
    public void theErrorBookShowsItsPageAndOpensTheReAnswerPageTheBookNames() throws Exception {
        UsiApplication.getUisapplication().setToken("tk");
        // The token in the url matches the one set just above, since the re-answer url is built
        // with the same token.
        String url = api.baseUrl() + "parents/pages/report/error-list.html?token=tk&homeId=h1&subjectId=sub1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorTopicActivity.class)
                .putExtra("url", url).putExtra("reportId", "h1");
        Activity activity = Robolectric.buildActivity(ErrorTopicActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        View reAnswer = activity.findViewById(R.id.tv_title_right_button);
        assertEquals(View.VISIBLE, reAnswer.getVisibility());
        reAnswer.performClick();
        // The JavaScript call goes through the WebView as a loaded url, so it shows up as the last
        // loaded url.
        waitFor(() -> "javascript:getAnswerParam()".equals(shadowOf(web).getLastLoadedUrl()));

        // The page answers through its bridge.
        ((ErrorTopicActivity.MyJsHandlerAbs) shadowOf(web).getJavascriptInterface("wxy_android"))
                .app_setAnswerParam("sub1", "2024-05-06", "2024-05-12");
        Intent next = nextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("错题重答", next.getStringExtra("titleName"));
        // Worked example: token tk, homeId h1 and subjectId sub1, followed by startTime=2024-05-06
        // and endTime=2024-05-12 from the bridge call's arguments.
        assertEquals(api.baseUrl() + "parents/pages/report/error-answer.html?token=tk&homeId=h1&subjectId=sub1"
                + "&startTime=2024-05-06&endTime=2024-05-12", next.getStringExtra("webUrl"));
    }
}
