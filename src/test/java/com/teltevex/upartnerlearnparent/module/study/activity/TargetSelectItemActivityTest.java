/*
 * Walks through a PK challenge: TargetSelectItemActivity loads goals, one goal is picked,
 * classmates are fetched for it, and TargetSelStuDialogActivity posts the challenge to the picked
 * classmates. The student and class ids come from the application and are set in open before the
 * picker is built. Confirm on the picker queries the student endpoint twice and starts the dialog.
 * Robolectric only records that intent, so the test builds the dialog from it. The second test
 * covers four cases in turn: an empty goal list, a goal no classmate can take on, a send with
 * nobody picked, and paging to the next classmates.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ApiStandIn;

/** A PK on a small goal: pick a goal, pick classmates who can still take it on, send the challenge. */
public class TargetSelectItemActivityTest extends AppTestCase {

    private static final String GOALS = "studentGrowthSystem/pkMessage/v1/getSystemGoalList";
    private static final String STUDENTS = "studentGrowthSystem/pkMessage/v1/getStudentInfoList";
    /**
     * Each endpoint is answered before it is requested; api keeps every request per path so bodies
     * can be checked afterwards.
     */
    private static final String SEND = "studentGrowthSystem/pkMessage/v1/sendPkMessage";

    @Test
    public void aPkOnAPickedGoalIsSentToThePickedClassmates() throws Exception {
        api.answerDatas(GOALS, "{\"records\":[{\"id\":\"g1\",\"name\":\"阅读十本书\",\"amount\":10},{\"id\":\"g2\",\"name\":\"跳绳一千下\",\"amount\":1000}]}");
        api.answerDatas(STUDENTS, "{\"pages\":1,\"students\":[{\"studentId\":\"s1\",\"studentName\":\"小明\",\"sex\":1},"
                + "{\"studentId\":\"s2\",\"studentName\":\"小红\",\"sex\":2}]}");
        api.answerDatas(SEND, "{}");
        Activity picker = open();
        ViewGroup goals = picker.findViewById(R.id.content_fl);
        waitFor(() -> goals.getChildCount() == 2);
        ApiStandIn.Request request = api.lastRequest(GOALS);
        assertEquals("stu1", request.getQueryParameter("studentId"));
        assertEquals("1", request.getQueryParameter("type"));
        // Goals are asked for in a single page of 500, with type 1 for the tab shown on opening.
        assertEquals("500", request.getQueryParameter("pageSize"));
        // The first goal is selected on load. Clicking another moves the selection, so only one
        // goal is selected at a time.
        assertTrue(goals.getChildAt(0).findViewById(R.id.item_bg_rl).isSelected());
        goals.getChildAt(1).performClick();
        assertTrue(goals.getChildAt(1).findViewById(R.id.item_bg_rl).isSelected());
        assertFalse(goals.getChildAt(0).findViewById(R.id.item_bg_rl).isSelected());

        picker.findViewById(R.id.confirm_tv).performClick();
        Intent next = nextStartedActivity();
        List<ApiStandIn.Request> asked = api.requests(STUDENTS);
        // Confirm makes exactly two student queries. The first body is compared whole and carries
        // goal g2, class c1, sponsor stu1, status 2, page 1 and six per page. The second differs
        // in status, which is 3.
        assertEquals(2, asked.size());
        assertEquals("{\"goalId\":\"g2\",\"classId\":\"c1\",\"sponsorStudentId\":\"stu1\",\"status\":2,\"page\":1,\"pageSize\":6}", asked.get(0).getBody());
        assertEquals(3, json(asked.get(1).getBody()).get("status").getAsInt());
        assertEquals(TargetSelStuDialogActivity.class.getName(), next.getComponent().getClassName());

        Activity dialog = Robolectric.buildActivity(TargetSelStuDialogActivity.class, next).setup().get();
        // The goal name is shown wrapped in quotation marks.
        assertEquals("“跳绳一千下”", ((TextView) dialog.findViewById(R.id.target_name_tv)).getText().toString());
        GridView classmates = dialog.findViewById(R.id.student_gv);
        waitFor(() -> classmates.getChildCount() == 2);
        assertEquals("小明", ((TextView) classmates.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        // An item click on the GridView picks the classmate; without a pick the send is refused,
        // as the second test shows.
        classmates.performItemClick(classmates.getChildAt(0), 0, 0);
        dialog.findViewById(R.id.onset_tv).performClick();
        waitFor(dialog::isFinishing);
        JsonObject sent = json(api.lastRequest(SEND).getBody());
        assertEquals("g2", sent.get("goalId").getAsString());
        // amount is the picked goal's amount from the goal list, 1000 for g2.
        assertEquals(1000, sent.get("amount").getAsInt());
        assertEquals("c1", sent.get("classId").getAsString());
        assertEquals("stu1", sent.get("sponsorStudentId").getAsString());
        // receiveStudentIds is a JSON array holding only the picked student s1.
        assertEquals("[\"s1\"]", sent.get("receiveStudentIds").toString());
        assertEquals("PK邀请已发送", ShadowToast.getTextOfLatestToast());
        // Sending closes the dialog and also finishes the picker behind it.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPkNeedsAGoalAClassmateToChallengeAndAPickedClassmate() throws Exception {
        // No goal of this kind: nothing to confirm.
        api.answerDatas(GOALS, "{\"records\":[]}");
        Activity picker = open();
        // With no records the empty image shows and confirm is hidden, yet a click on it still
        // gives the "请选择一个小目标" toast.
        waitFor(() -> picker.findViewById(R.id.no_data_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.confirm_tv).getVisibility());
        picker.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请选择一个小目标", ShadowToast.getTextOfLatestToast());

        // A goal nobody can take on: the "no one" dialog.
        api.answerDatas(GOALS, "{\"records\":[{\"id\":\"g3\",\"name\":\"课外阅读\",\"amount\":3}]}");
        // The new answers must be in place before the tab switch, because that click loads goals
        // again.
        api.answerDatas(STUDENTS, "{\"pages\":0,\"students\":[]}");
        waitFor(() -> true); // a later frame: ButterKnife drops a second click within one frame
        picker.findViewById(R.id.tab_outside_tv).performClick();
        waitFor(() -> ((ViewGroup) picker.findViewById(R.id.content_fl)).getChildCount() == 1);
        // The second tab asks for goals with type 3.
        assertEquals("3", api.lastRequest(GOALS).getQueryParameter("type"));
        picker.findViewById(R.id.confirm_tv).performClick();
        // The wait looks for a showing dialog that has an affirm_tv, so any other dialog shown
        // first does not satisfy it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.affirm_tv) != null);

        // Classmates over two pages, none picked yet.
        api.answerDatas(STUDENTS, "{\"pages\":2,\"students\":[{\"studentId\":\"s1\",\"studentName\":\"小明\"}]}");
        // Now that the student endpoint answers two pages with one classmate, confirming the
        // dialog and pressing confirm again leads to the classmate dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.affirm_tv).performClick();
        picker.findViewById(R.id.confirm_tv).performClick();
        Activity dialog = Robolectric.buildActivity(TargetSelStuDialogActivity.class, nextStartedActivity()).setup().get();
        dialog.findViewById(R.id.onset_tv).performClick();
        assertEquals("请选择要挑战的同学", ShadowToast.getTextOfLatestToast());
        // Requests are cleared so that lastRequest can only find the one made by the change
        // button.
        api.clearRequests();
        waitFor(() -> true);
        dialog.findViewById(R.id.change_tv).performClick();
        waitFor(() -> api.lastRequest(STUDENTS) != null);
        // The change button asks for the next page: page 2 of the 2 pages reported.
        assertEquals(2, json(api.lastRequest(STUDENTS).getBody()).get("page").getAsInt());
    }

    private Activity open() {
        UsiApplication.getUisapplication().setStudentId("stu1");
        UsiApplication.getUisapplication().setClassId("c1");
        return Robolectric.buildActivity(TargetSelectItemActivity.class).setup().get();
    }

    /**
     * Parsing a body lets single fields be compared regardless of key order, unlike the
     * whole-string check on the first student query.
     */
    private static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }
}
