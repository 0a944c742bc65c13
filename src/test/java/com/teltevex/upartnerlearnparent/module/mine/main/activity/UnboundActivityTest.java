/*
 * Runs the unbind screen against answered child-list and unbind endpoints. Each test opens the
 * screen, waits for the rows, swipes a row's menu open and taps it; with more than one child a
 * confirm dialog follows, and its confirm button sends the unbind request with the user and
 * student ids. The first test checks the success path and the app's new current child, the second
 * the one-child guard and a failed unbind.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SureDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Unbinding: each bound child has a swipe menu "解绑"; after a confirm the child is unbound and the first left becomes current. */
public class UnboundActivityTest extends AppTestCase {

    private static final String STUDENTS = "platformmiddleware/school/v1/getNameUserInfoList";
    private static final String UNBIND = "platformmiddleware/school/v1/parent/unbindStudent";
    /**
     * Two children that differ only in id and name; both carry the same school, class and student
     * number.
     */
    private static final String TWO = "[" + child("s1", "小明") + "," + child("s2", "小红") + "]";

    @Test
    public void unbindsAChildAfterAConfirmAndMakesTheFirstLeftCurrent() throws Exception {
        api.answerDatas(STUDENTS, TWO);
        // The unbind answer carries null data, which the screen still treats as success.
        api.answerDatas(UNBIND, "null");
        RecyclerView list = open();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("u1", api.lastRequest(STUDENTS).getQueryParameter("userId"));
        View row = list.getChildAt(0);
        assertEquals("小明", text(row, R.id.student_name_tv));
        // The row adds its own labels: 学号： before stuNo, and a full-width semicolon after the
        // school name and after grade plus class, so 三年级 and 2班 become 三年级2班；.
        assertEquals("学号：1001", text(row, R.id.student_number_tv));
        assertEquals("一小；", text(row, R.id.school_name_tv));
        assertEquals("三年级2班；", text(row, R.id.class_name_tv));

        tapUnbind(row);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).isShown());
        tapShown(ShadowDialog.getLatestDialog(), R.id.enter_tv);
        waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()) && list.getChildCount() == 1);
        assertEquals("u1", api.lastRequest(UNBIND).getQueryParameter("userId"));
        assertEquals("s1", api.lastRequest(UNBIND).getQueryParameter("studentId"));
        assertEquals("小红", text(list.getChildAt(0), R.id.student_name_tv));
        // After the success the first child left, s2, becomes the app's current student, both id
        // and name.
        assertEquals("s2", UsiApplication.getUisapplication().getStudentId());
        assertEquals("小红", UsiApplication.getUisapplication().getStudentName());
    }

    @Test
    public void theLastChildStaysBoundAndARefusalKeepsTheList() throws Exception {
        api.answerDatas(STUDENTS, "[" + child("s1", "小明") + "]");
        RecyclerView one = open();
        waitFor(() -> one.getChildCount() == 1);
        tapUnbind(one.getChildAt(0));
        assertEquals("家长至少绑定一个学生！", ShadowToast.getTextOfLatestToast());
        // With one child the tap stops at the toast and never opens a SureDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SureDialog);

        api.answerDatas(STUDENTS, TWO);
        api.answerCode(UNBIND, "500", "解绑失败");
        RecyclerView two = open();
        waitFor(() -> two.getChildCount() == 2);
        tapUnbind(two.getChildAt(1));
        tapShown(ShadowDialog.getLatestDialog(), R.id.enter_tv);
        waitFor(() -> "解绑失败".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping the second row sends s2, and a failed unbind leaves both rows in the adapter.
        assertEquals("s2", api.lastRequest(UNBIND).getQueryParameter("studentId"));
        assertEquals(2, two.getAdapter().getItemCount());
    }

    private RecyclerView open() {
        UsiApplication.getUisapplication().setUserId("u1");
        // The child list request takes userId from the app state set here.
        return Robolectric.buildActivity(UnboundActivity.class).setup().get().findViewById(R.id.student_list_rv);
    }

    /** Swipes the row's right menu open and taps its "解绑" item. */
    private static void tapUnbind(View row) {
        ViewGroup menu = row.findViewById(R.id.swipe_right);
        // Scrolling the row by the menu's width reveals the right-hand menu as a swipe would, so
        // the click lands on a shown view.
        row.scrollTo(menu.getWidth(), 0);
        assertEquals("解绑", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
    }

    private static String child(String id, String name) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"stuNo\":\"1001\",\"sex\":1,\"schoolName\":\"一小\","
                + "\"gradeName\":\"三年级\",\"className\":\"2班\"}";
    }
}
