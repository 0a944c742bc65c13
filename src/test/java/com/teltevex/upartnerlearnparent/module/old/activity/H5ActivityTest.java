/*
 * Tests the web page screen, which is driven by the titleName, webUrl and mInner extras. Inner
 * pages load under api.baseUrl() with parameters appended and receive the wxy_android JavaScript
 * bridge. Outer URLs load as given, with only the token appended and no bridge. Bridge calls dial
 * numbers, open links in a new screen or the current one, store a mobile number, open publishing
 * or close the screen, depending on the title passed. The parent_school title switches to a tab
 * view whose tabs load the same index page with their own type.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.WebViewBaseActivity;
import com.teltevex.upartnerlearnparent.module.classcircle.activity.IssueDynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The app's web pages: inner pages under the app address with the page bridge, outer links as given. */
public class H5ActivityTest extends AppTestCase {

    /**
     * The token and class id are set before the activity is built because the page URL is composed
     * during setup.
     */
    private H5Activity open(String title, String url, boolean inner) {
        UsiApplication.getUisapplication().setToken("tok");
        UsiApplication.getUisapplication().setClassId("c1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("titleName", title).putExtra("webUrl", url).putExtra("mInner", inner);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    /**
     * mWebView is read directly; its shadow reports the last loaded URL and the registered
     * interfaces.
     */
    private static ShadowWebView web(H5Activity activity) {
        return shadowOf(activity.mWebView);
    }

    private static WebViewBaseActivity.JsHandlerAbs bridge(H5Activity activity) {
        return (WebViewBaseActivity.JsHandlerAbs) web(activity).getJavascriptInterface("wxy_android");
    }

    @Test
    public void anInnerPageLoadsUnderTheAppAddressWithItsParametersAndTheBridge() throws Exception {
        H5Activity activity = open("通讯录", "parents/pages/contacts.html?x=1", true);
        // The parameters follow the page's own query with an ampersand, classId first and token
        // second.
        assertEquals(api.baseUrl() + "parents/pages/contacts.html?x=1&classId=c1&token=tok", web(activity).getLastLoadedUrl());
        assertEquals("通讯录", ((TextView) activity.findViewById(R.id.title_view).findViewById(R.id.tv_title_center)).getText().toString());
        assertTrue(bridge(activity) != null);

        H5Activity outer = open("详情", "http://out.example/a", false);
        // This outer link has no query of its own, so the token follows a question mark, and no
        // classId is added.
        assertEquals("http://out.example/a?token=tok", web(outer).getLastLoadedUrl());
        assertNull(bridge(outer));
    }

    @Test
    public void theBridgeDialsANumberAndOpensAClickedLink() throws Exception {
        H5Activity activity = open("详情", "parents/pages/a.html?id=1", true);
        bridge(activity).makingCall("13800000000");
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());

        // This title opens a new inner screen and passes the link unchanged.
        bridge(activity).setClickUrl("班级相册", "parents/pages/album.html?id=2");
        Intent link = nextStartedActivity();
        assertEquals(H5Activity.class.getName(), link.getComponent().getClassName());
        assertEquals("班级相册", link.getStringExtra("titleName"));
        assertEquals("parents/pages/album.html?id=2", link.getStringExtra("webUrl"));
        assertTrue(link.getBooleanExtra("mInner", false));

        bridge(activity).setClickUrl("校园风采", "parents/pages/school.html?id=3");
        // This title instead loads the page in the current web view, with the token but without
        // classId. The load is asynchronous, hence the wait.
        waitFor(() -> (api.baseUrl() + "parents/pages/school.html?id=3&token=tok").equals(web(activity).getLastLoadedUrl()));
    }

    @Test
    public void theBridgeStoresAMobileNumberOpensPublishingAndClosesAfterUnbinding() throws Exception {
        H5Activity activity = open("详情", "parents/pages/a.html?id=1", true);
        bridge(activity).setClickUrl("13912345678", "");
        assertEquals("13912345678", UsiApplication.getUisapplication().getMobileNum());
        // This title with the mail page link starts IssueDynamicActivity as the principal box.
        bridge(activity).setClickUrl("添加", "parents/pages/mail.html?type=1");
        Intent publish = nextStartedActivity();
        assertEquals(IssueDynamicActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(IssueDynamicActivity.ISSUE_PRINCIPAL_BOX, publish.getIntExtra("issueType", 0));
        // The unbindSuccess title finishes the screen.
        bridge(activity).setClickUrl("unbindSuccess", "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theParentSchoolShowsItsCategoryTabsEachLoadingItsPage() throws Exception {
        // The parent_school title with an empty URL shows the tab bar and loads the first
        // category, type 1, with its icon selected.
        H5Activity activity = open(RuntimeEnvironment.getApplication().getString(R.string.parent_school), "", true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parent_ll).getVisibility());
        assertEquals(api.baseUrl() + "parents/pages/jiaxiao/index.html?type=1&token=tok", web(activity).getLastLoadedUrl());
        assertTrue(activity.findViewById(R.id.education_iv).isSelected());
        // Each tab reloads the page with its own type and moves the selected state away from the
        // previous icon.
        activity.findViewById(R.id.health_lay).performClick();
        assertEquals(api.baseUrl() + "parents/pages/jiaxiao/index.html?type=2&token=tok", web(activity).getLastLoadedUrl());
        assertTrue(activity.findViewById(R.id.health_iv).isSelected());
        assertTrue(!activity.findViewById(R.id.education_iv).isSelected());
    }
}
