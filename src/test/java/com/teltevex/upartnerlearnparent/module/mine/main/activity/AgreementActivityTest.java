/*
 * Drives the agreement and about-us screens under Robolectric. Each agreement test first tells the
 * api helper how to answer the agreement path, then builds the activity and polls with waitFor
 * until the answer shows up in the WebView or as a toast. The about-us test needs no answer and
 * reads its two labels right after setup.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The user agreement is the HTML the server returns; about-us shows the app's name and version. */
public class AgreementActivityTest extends AppTestCase {

    /**
     * Both agreement tests answer this path before buildActivity, because the request goes out
     * during setup.
     */
    private static final String AGREEMENT = "information/v1/getUserAgreement";

    @Test
    public void showsTheAgreementTheServerReturns() throws Exception {
        api.answerDatas(AGREEMENT, "{\"content\":\"<p>用户协议</p>\"}");
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.agreement_wv);
        // The answer arrives asynchronously, so the test polls until the WebView has recorded a
        // loadDataWithBaseURL call before it reads that call's data and mime type.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>用户协议</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(page).getLastLoadDataWithBaseURL().mimeType);
    }

    @Test
    public void aFailedAgreementShowsItsMessage() throws Exception {
        api.answerCode(AGREEMENT, "500", "协议不存在");
        Robolectric.buildActivity(AgreementActivity.class).setup();
        waitFor(() -> "协议不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutUsShowsTheAppNameAndVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("UPartner Parent", ((TextView) activity.findViewById(R.id.app_name_tv)).getText().toString());
        assertEquals("版本号：V1.0", ((TextView) activity.findViewById(R.id.version_tv)).getText().toString());
    }
}
