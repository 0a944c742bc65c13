/*
 * Tests the family phone number screen. One list request fills three name and number slots from
 * key1 to key3 and keyname1 to keyname3. Tapping a slot starts ReviseFamilyPhoneNumberActivity
 * with the zero-based slot index, that slot's name and number, and the whole parcelled result.
 * When the list request fails the screen toasts, and slot taps start nothing.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.module.old.bean.ListFamilyTelephoneNumBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The three family numbers of the device; each slot opens its editor. */
public class FamilyPhoneNumberActivityTest extends AppTestCase {

    static final String LIST = "parent/secure/v1/listFamilyTelephoneNum";
    static final String NUMBERS = "{\"familyTelephoneNum\":{\"result\":{\"key1\":\"13800000001\",\"keyname1\":\"爸爸\","
            + "\"key2\":\"13800000002\",\"keyname2\":\"妈妈\",\"key3\":\"13800000003\",\"keyname3\":\"爷爷\"}}}";

    /**
     * This helper is static and package-visible, and it queues no answer, so a caller must queue
     * one on LIST first.
     */
    static Activity open() throws Exception {
        Activity activity = Robolectric.buildActivity(FamilyPhoneNumberActivity.class).setup().get();
        TextView number3 = activity.findViewById(R.id.number03_tv);
        // The third slot's number is the last one waited for; when it is filled, all three slots
        // have been shown.
        waitFor(() -> "13800000003".equals(number3.getText().toString()));
        return activity;
    }

    @Test
    public void theFamilyNumbersShowAndEachSlotOpensItsEditor() throws Exception {
        api.answerDatas(LIST, NUMBERS);
        Activity activity = open();
        assertEquals("爸爸", ((TextView) activity.findViewById(R.id.numbername01_tv)).getText().toString());
        assertEquals("13800000002", ((TextView) activity.findViewById(R.id.number02_tv)).getText().toString());
        // token1 is present in the request and empty in this test.
        assertEquals("", api.lastRequest(LIST).getFormField("token1"));

        activity.findViewById(R.id.number01_rl).performClick();
        Intent first = nextStartedActivity();
        assertEquals(ReviseFamilyPhoneNumberActivity.class.getName(), first.getComponent().getClassName());
        // num is zero-based: the first slot is 0 and the third slot below is 2.
        assertEquals(0, first.getIntExtra("num", -1));
        assertEquals("爸爸", first.getStringExtra("nameA"));
        assertEquals("13800000001", first.getStringExtra("numberA"));
        activity.findViewById(R.id.number03_rl).performClick();
        Intent third = nextStartedActivity();
        assertEquals(2, third.getIntExtra("num", -1));
        // The parcelled result holds all three keys, not only those of the tapped slot.
        ListFamilyTelephoneNumBean.DatasBean.FamilyTelephoneNumBean.ResultBean slots = third.getParcelableExtra("ResultBean");
        assertEquals("13800000003", slots.getKey3());
    }

    @Test
    public void aFailedListShowsTheServerMessage() throws Exception {
        api.answerCode(LIST, "500", "查询失败");
        Robolectric.buildActivity(FamilyPhoneNumberActivity.class).setup();
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSlotTappedAfterAFailedListOpensNothing() throws Exception {
        api.answerCode(LIST, "500", "查询失败");
        Activity activity = Robolectric.buildActivity(FamilyPhoneNumberActivity.class).setup().get();
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.number02_rl).performClick();
        activity.findViewById(R.id.number03_rl).performClick();
        // Neither tap starts an activity without a loaded result. The application shadow is
        // queried directly so that a null result can be asserted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
