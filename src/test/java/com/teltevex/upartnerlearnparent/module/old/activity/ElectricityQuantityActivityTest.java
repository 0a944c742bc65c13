/*
 * Tests the battery screen. The result from the power query is shown after 剩余电量 with a percent
 * sign. The fill bar's width scales with the level, so 50 percent gives 30 dp, half of a full 60
 * dp. A failed answer toasts the server message.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The device's battery: a percentage and a bar 60 dp wide when full. */
public class ElectricityQuantityActivityTest extends AppTestCase {

    private static final String POWER = "parent/secure/v1/powerQuery";

    @Test
    public void theBatteryLevelShowsAsTextAndBar() throws Exception {
        api.answerDatas(POWER, "{\"powerResultInfo\":{\"result\":50}}");
        Activity activity = Robolectric.buildActivity(ElectricityQuantityActivity.class).setup().get();
        TextView level = activity.findViewById(R.id.dianliancontext_tv);
        waitFor(() -> "剩余电量50%".equals(level.getText().toString()));
        // Fifty percent of 60 dp is 30 dp, converted to pixels with the same helper class the
        // screen imports.
        assertEquals(DensityUtil.dip2px(activity, 30), activity.findViewById(R.id.dianliantiancong_im).getLayoutParams().width);
        // token1 is present in the request and empty in this test.
        assertEquals("", api.lastRequest(POWER).getFormField("token1"));
    }

    @Test
    public void aFailedQueryShowsTheServerMessage() throws Exception {
        api.answerCode(POWER, "500", "设备不在线");
        Robolectric.buildActivity(ElectricityQuantityActivity.class).setup();
        waitFor(() -> "设备不在线".equals(ShadowToast.getTextOfLatestToast()));
    }
}
