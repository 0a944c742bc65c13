package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Editing a family number, opened from its slot in the family numbers screen. */
public class ReviseFamilyPhoneNumberActivityTest extends AppTestCase {

    /**
     * The list answer is stubbed before the list screen opens, and the edit screen is built from
     * the intent that the slot's click started.
     */
    private Activity openSlot(int slotId) throws Exception {
        api.answerDatas(FamilyPhoneNumberActivityTest.LIST, FamilyPhoneNumberActivityTest.NUMBERS);
        FamilyPhoneNumberActivityTest.open().findViewById(slotId).performClick();
        return Robolectric.buildActivity(ReviseFamilyPhoneNumberActivity.class, nextStartedActivity()).setup().get();
    }

    private static void save(Activity activity, String name, String number) {
        ((EditText) activity.findViewById(R.id.name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.number_et)).setText(number);
        // Tapping complete_tv sends the save, so callers must stub the endpoint before calling
        // this.
        activity.findViewById(R.id.complete_tv).performClick();
    }

    @Test
    public void theFirstNumberIsSavedAsTheMainMobile() throws Exception {
        api.answerDatas("parent/secure/v1/updateMobileA", "{}");
        Activity activity = openSlot(R.id.number01_rl);
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.number_et)).getText().toString());
        save(activity, "爸爸", "13900000001");
        // Waiting until the screen finishes lets the asynchronous save complete before its request
        // is read.
        waitFor(activity::isFinishing);
        Map<String, String> sent = api.lastRequest("parent/secure/v1/updateMobileA").getForm();
        assertEquals("13900000001", sent.get("newMobile"));
        assertEquals("爸爸", sent.get("keyName1"));
    }

    @Test
    public void editingTheSecondOrThirdNumberSendsBothAndKeepsTheOther() throws Exception {
        api.answerDatas("parent/secure/v1/addKinshipNumber", "{}");
        Activity second = openSlot(R.id.number02_rl);
        assertEquals("妈妈", ((EditText) second.findViewById(R.id.name_et)).getText().toString());
        save(second, "外婆", "13900000002");
        waitFor(second::isFinishing);
        Map<String, String> sent = api.lastRequest("parent/secure/v1/addKinshipNumber").getForm();
        assertEquals("13900000002", sent.get("familyNumberB"));
        assertEquals("外婆", sent.get("nameB"));
        // The third slot was not touched, yet its listed number and name (13800000003, 爷爷) go out
        // with the edited second slot.
        assertEquals("13800000003", sent.get("familyNumberC"));
        assertEquals("爷爷", sent.get("nameC"));

        Activity third = openSlot(R.id.number03_rl);
        save(third, "奶奶", "13900000003");
        waitFor(third::isFinishing);
        sent = api.lastRequest("parent/secure/v1/addKinshipNumber").getForm();
        // The second slot goes back out with its listed values rather than the 13900000002 saved
        // just before, because the stubbed list answer did not change.
        assertEquals("13800000002", sent.get("familyNumberB"));
        assertEquals("妈妈", sent.get("nameB"));
        assertEquals("13900000003", sent.get("familyNumberC"));
        assertEquals("奶奶", sent.get("nameC"));
    }
}
