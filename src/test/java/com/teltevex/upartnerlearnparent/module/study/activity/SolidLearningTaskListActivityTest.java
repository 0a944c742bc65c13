/*
 * Checks the solid-learning task list in Robolectric. The list loads PATH for the current student,
 * marks unread tasks, opens the exercise of an unsubmitted task and clears its mark. It reloads
 * from the first page when the refresh event is posted on the EventBus. A failed load shows the
 * server message and the empty image.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static com.teltevex.upartnerlearnparent.module.study.activity.UTeachMainActivityTest.assertOpens;
import static com.teltevex.upartnerlearnparent.module.study.activity.UTeachMainActivityTest.task;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** The solid-learning task list: tasks, their unread marks, and the event that reloads it. */
public class SolidLearningTaskListActivityTest extends AppTestCase {

    private static final String PATH = "studytask/homework/v1/getPreviewList";

    @Test
    public void theSolidListShowsTasksAndAnUnsubmittedTaskOpensItsExerciseAsRead() throws Exception {
        // task comes from the main-screen tests; this task is unsubmitted and still unread.
        api.answerDatas(PATH, "{\"taskList\":[" + task("t1", 1, 0, "2024-05-10 08:00:00") + "]}");
        Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        waitFor(() -> list.getChildCount() == 1);
        // The list asks for tasks with state 1.
        assertEquals("1", api.lastRequest(PATH).getQueryParameter("state"));
        assertEquals("固学任务列表", ((TextView) activity.findViewById(R.id.title_name_tv)).getText().toString());
        assertEquals("数学", text(list.getChildAt(0), R.id.subject_tv));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.unread_iv).getVisibility());

        list.getChildAt(0).performClick();
        assertOpens(SolidLearningDoExerciseActivity.class, "t1");
        // Opening a task clears its unread mark in the row without a reload.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.unread_iv).getVisibility() == View.GONE);

        // A submitted answer sheet asks the list to start again from the first page.
        api.answerDatas(PATH, "{\"taskList\":[" + task("t1", 1, 1, "2024-05-10 08:00:00") + "]}");
        // The payload is empty; the tag is what reaches the list.
        EventBus.getDefault().post("", "refresh_solid_learning_task_list");
        waitFor(() -> api.requests(PATH).size() == 2);
        // An empty limitTime marks a first-page request. The count staying at 1 shows that the
        // reply replaces the rows instead of adding to them.
        assertEquals("", api.lastRequest(PATH).getQueryParameter("limitTime"));
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
    }

    @Test
    public void aFailedLoadSaysWhyAndShowsTheEmptyImage() throws Exception {
        api.answerCode(PATH, "500", "服务繁忙");
        Activity activity = open();
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_iv).getVisibility());
    }

    private Activity open() {
        // List requests are made for this student id, so it is set before the activity is built.
        UsiApplication.getUisapplication().setStudentId("stu1");
        return Robolectric.buildActivity(SolidLearningTaskListActivity.class).setup().get();
    }
}
