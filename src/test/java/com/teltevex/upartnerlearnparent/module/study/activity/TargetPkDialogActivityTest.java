/*
 * Builds TargetPkDialogActivity from a PkMessageBean that Gson parses and the intent carries. It
 * checks the invitation text and time, and what each button sends to the handleMessage endpoint.
 * Agreeing sends status 2 with the message id, shows a confirming toast and closes the screen.
 * Refusing while the endpoint fails sends status 3, shows the server's message and leaves the
 * screen open.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.module.study.bean.PkMessageBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A PK invitation on a goal: who sent it, and the answer sent back. */
public class TargetPkDialogActivityTest extends AppTestCase {

    private static final String PATH = "studentGrowthSystem/pkMessage/v1/handleMessage";

    @Test
    public void anInvitationShowsWhoChallengesOnWhichGoalAndIsAccepted() throws Exception {
        api.answerDatas(PATH, "{}");
        Activity activity = open();
        // The sentence combines the message's studentName and goalName.
        assertEquals("小红邀你挑战“跳绳一千下”小目标", ((TextView) activity.findViewById(R.id.content_tv)).getText().toString());
        // createTime "2020-05-10 09:30:00" is shown without year and seconds as "05.10 09:30".
        assertEquals("05.10 09:30", ((TextView) activity.findViewById(R.id.time_tv)).getText().toString());
        activity.findViewById(R.id.agree_tv).performClick();
        // The request and the toast are checked only once the screen is finishing, so by then the
        // answer has been handled.
        waitFor(activity::isFinishing);
        assertEquals("pk1", api.lastRequest(PATH).getFormField("id"));
        assertEquals("2", api.lastRequest(PATH).getFormField("status"));
        assertEquals("已接受PK挑战", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedAnswerSaysWhyAndKeepsTheInvitation() throws Exception {
        api.answerCode(PATH, "500", "挑战已过期");
        Activity activity = open();
        activity.findViewById(R.id.refuse_tv).performClick();
        waitFor(() -> "挑战已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", api.lastRequest(PATH).getFormField("status"));
        // After a failed answer the invitation stays on screen, so it can still be answered.
        assertFalse(activity.isFinishing());
    }

    private Activity open() {
        // Gson fills the bean from the JSON field names, so the test needs none of the bean's
        // setters.
        PkMessageBean message = new com.google.gson.Gson().fromJson("{\"id\":\"pk1\",\"type\":1,\"studentName\":\"小红\","
                + "\"goalName\":\"跳绳一千下\",\"sex\":2,\"createTime\":\"2020-05-10 09:30:00\"}", PkMessageBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetPkDialogActivity.class).putExtra("pkMessageBean", message);
        return Robolectric.buildActivity(TargetPkDialogActivity.class, intent).setup().get();
    }
}
