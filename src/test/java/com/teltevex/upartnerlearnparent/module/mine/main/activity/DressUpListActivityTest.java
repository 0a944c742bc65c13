/*
 * Drives the decoration picker. open seeds the application with a student, an avatar and a sex,
 * answers the list path with three ornaments, starts the activity with a level extra and waits
 * until all three grid cells are laid out. Tests then tap a cell and the set button, and check the
 * avatar request's form fields, the stored ornament, the toast and whether the screen finishes.
 * The level decides whether anything is sent at all.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** The decoration grid previews each ornament on the child's avatar and sets the chosen one. */
public class DressUpListActivityTest extends AppTestCase {

    private static final String LIST = "studentGrowthSystem/studentGrowthInfo/v1/getStudentDecorationList";
    private static final String AVATAR = "platformmiddleware/user/updateUserAvatar";

    @Test
    public void picksADecorationAndSetsItOnTheAvatar() throws Exception {
        DressUpListActivity activity = open(20, "http://img/me.png", "1");
        RecyclerView grid = activity.findViewById(R.id.dresss_up_rv);
        // The set button stays hidden until a cell has been chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.set_tv).getVisibility());
        // Child 1 is the second ornament, so d2 is what the request and the application should
        // carry.
        grid.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_tv).getVisibility());

        api.answerDatas(AVATAR, "null");
        activity.findViewById(R.id.set_tv).performClick();
        // Success finishes the activity, so waiting on isFinishing also waits for the avatar
        // answer.
        waitFor(activity::isFinishing);
        ApiStandIn.Request sent = api.lastRequest(AVATAR);
        assertEquals("s1", sent.getFormField("id"));
        assertEquals("2", sent.getFormField("type"));
        assertEquals("http://img/me.png", sent.getFormField("imageUrl"));
        assertEquals("http://img/d2.png", sent.getFormField("ornamentationUrl"));
        assertEquals("http://img/d2.png", UsiApplication.getUisapplication().getAvatarOrnament());
        assertEquals("头像装饰设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void belowLevel20NothingIsSentAnEmptyAvatarSendsTheDefaultAndAFailureStays() throws Exception {
        // Level 19 is one below 20: the set tap only shows a toast naming the level and sends no
        // request.
        DressUpListActivity low = open(19, "http://img/me.png", "1");
        ((RecyclerView) low.findViewById(R.id.dresss_up_rv)).getChildAt(0).performClick();
        low.findViewById(R.id.set_tv).performClick();
        assertEquals("你的级别只有19级，只有达到20级才能更换头像，加油哦！", ShadowToast.getTextOfLatestToast());
        assertNull(api.lastRequest(AVATAR));

        // With an empty avatar, the imageUrl that gets sent ends with a fixed file name instead of
        // being empty.
        DressUpListActivity activity = open(25, "", "2");
        api.answerCode(AVATAR, "500", "设置失败");
        ((RecyclerView) activity.findViewById(R.id.dresss_up_rv)).getChildAt(0).performClick();
        activity.findViewById(R.id.set_tv).performClick();
        waitFor(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api.lastRequest(AVATAR).getFormField("imageUrl").endsWith("87be6358bd2a47f685ae523fd713ec91.png"));
        // A failed answer shows the server's message and leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    private DressUpListActivity open(int level, String avatar, String sex) throws Exception {
        UsiApplication app = UsiApplication.getUisapplication();
        app.setStudentId("s1");
        app.setAvatarUrl(avatar);
        app.setSex(sex);
        api.answerDatas(LIST, "[{\"decorationUrl\":\"http://img/d1.png\"},{\"decorationUrl\":\"http://img/d2.png\"},"
                + "{\"decorationUrl\":\"http://img/d3.png\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DressUpListActivity.class).putExtra("level", level);
        DressUpListActivity activity = Robolectric.buildActivity(DressUpListActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.dresss_up_rv);
        // The list arrives asynchronously; three children means every ornament row has been bound.
        waitFor(() -> grid.getChildCount() == 3);
        // Drains the main looper after layout so pending main-thread work is done before the test
        // taps a cell.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
