/*
 * Drives SubjectReportDetailsActivity in Robolectric with a report address, a title and a type in
 * its intent. It checks the address the WebView loads, the title text, the JavaScript interface
 * registered as "wxy_android", and the back button. The stored token is set before the activity is
 * built because the loaded address is expected to carry it as a query parameter. Interface methods
 * are called directly on the handler object, and each started intent is taken in order, so each
 * assertion checks the intent just produced.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.old.activity.H5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A subject's report page and the wrong-answer pages it links to. */
public class SubjectReportDetailsActivityTest extends AppTestCase {

    @Test
    public void theSubjectReportShowsItsPageAndOpensItsWrongAnswerPages() throws Exception {
        UsiApplication.getUisapplication().setToken("tk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectReportDetailsActivity.class)
                .putExtra("reportUrl", "http://127.0.0.1/subject.html").putExtra("reportTitle", "数学报告").putExtra("reportType", 0);
        Activity activity = Robolectric.buildActivity(SubjectReportDetailsActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.report_wb);
        assertEquals("http://127.0.0.1/subject.html?token=tk", shadowOf(web).getLastLoadedUrl());
        assertEquals("数学报告", ((TextView) activity.findViewById(R.id.title_name_tv)).getText().toString());

        // The handler is fetched by the name the activity registers it under, and the cast fails
        // if some other type is bound to that name.
        SubjectReportDetailsActivity.MyJsHandlerAbs js =
                (SubjectReportDetailsActivity.MyJsHandlerAbs) shadowOf(web).getJavascriptInterface("wxy_android");
        js.app_viewWrongTopicDetail("http://127.0.0.1/detail.html");
        Intent next = nextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("答题详情", next.getStringExtra("titleName"));
        assertEquals("http://127.0.0.1/detail.html", next.getStringExtra("webUrl"));
        js.app_viewWrongTopicMore("http://127.0.0.1/more.html");
        assertEquals("错题列表", nextStartedActivity().getStringExtra("titleName"));
        // A link without an address opens nothing.
        js.app_viewWrongTopicMore("");
        // The next started activity is read straight from the application shadow: null means the
        // empty address started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A click on back only starts finishing, so the test waits until isFinishing turns true
        // rather than asserting at once.
        activity.findViewById(R.id.back_iv).performClick();
        waitFor(activity::isFinishing);
    }
}
