package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.ApiStandIn;

/** The U-teach hub: the child's to-do tasks, the badges of its three tiles, and where rows and tiles lead. */
public class UTeachMainActivityTest extends AppTestCase {

    private static final String PATH = "studytask/homework/v1/getHomeworkInfo";

    @Test
    public void theHubListsToDoTasksPagesByTheLastPublishTimeAndOpensTasksAndLists() throws Exception {
        api.answerDatas(PATH, "{\"prepareCount\":2,\"reviewCounts\":0,\"reportCount\":1,\"toDoTaskList\":["
                + task("t1", 1, 1, "2024-05-10 08:00:00") + "]}");
        Activity activity = open();
        ListView list = activity.findViewById(R.id.content_list_rv);
        // One task gives two list children because a row precedes the tasks, so the task sits at
        // position 1.
        waitFor(() -> list.getChildCount() == 2);
        ApiStandIn.Request request = api.lastRequest(PATH);
        assertEquals("u1", request.getQueryParameter("userId"));
        assertEquals("stu1", request.getQueryParameter("studentId"));
        assertEquals("", request.getQueryParameter("limitTime"));
        // prepareCount 2 and reportCount 1 show their badges, while reviewCounts 0 hides the
        // review badge.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.self_study_state_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.review_state_iv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.study_reportstate_iv).getVisibility());
        View row = list.getChildAt(1);
        assertEquals("数学", text(row, R.id.subject_tv));
        // A task of taskType 1 is labelled "固学".
        assertEquals("固学", text(row, R.id.study_tv));
        assertEquals("口算练习", text(row, R.id.title_tv));
        // formatEndTime "3天后截止" is shown cut down to "3天后".
        assertEquals("3天后", text(row, R.id.time_tv));

        // Clicking with the row, its position and the adapter's id fires the list's item listener
        // just as a tap would.
        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        // Task t1, taskType 1 and state 1, opens SolidLearningSelfEvaluationActivity with its id.
        assertOpens(SolidLearningSelfEvaluationActivity.class, "t1");
        activity.findViewById(R.id.self_study_rl).performClick();
        // The tiles start their lists without a taskId, so each of these intents has none.
        assertOpens(SelfTeaghtActivity.class, null);
        activity.findViewById(R.id.review_rl).performClick();
        assertOpens(SolidLearningTaskListActivity.class, null);
        activity.findViewById(R.id.study_report_rl).performClick();
        assertOpens(LearningReportListActivity.class, null);

        // Load-more appends task t2 to the list, taking it from 2 children to 3.
        api.answerDatas(PATH, "{\"toDoTaskList\":[" + task("t2", 0, 0, "2024-05-09 08:00:00") + "]}");
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipe_refresh_view)).setLoadingMore(true);
        waitFor(() -> list.getChildCount() == 3);
        // The load-more request carries t1's publishTime as limitTime, since t1 was the last task
        // loaded.
        assertEquals("2024-05-10 08:00:00", api.lastRequest(PATH).getQueryParameter("limitTime"));
    }

    @Test
    public void anEmptyToDoListShowsTheNoDataRow() throws Exception {
        api.answerDatas(PATH, "{\"toDoTaskList\":[]}");
        Activity activity = open();
        waitFor(() -> activity.findViewById(R.id.no_data_rl).getVisibility() == View.VISIBLE);
        // Here no prepareCount is in the answer, and the self-study badge stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.self_study_state_iv).getVisibility());
    }

    private Activity open() {
        UsiApplication.getUisapplication().setUserId("u1");
        UsiApplication.getUisapplication().setStudentId("stu1");
        return Robolectric.buildActivity(UTeachMainActivity.class).setup().get();
    }

    /**
     * Builds one to-do task's JSON with a given id, taskType, state and publishTime; the subject,
     * name, end texts and completeNum are the same for every task.
     */
    static String task(String id, int type, int state, String publishTime) {
        return "{\"taskId\":\"" + id + "\",\"taskType\":" + type + ",\"state\":" + state + ",\"unread\":0,\"publishTime\":\""
                + publishTime + "\",\"subject\":\"数学\",\"taskName\":\"口算练习\",\"formatEndTime\":\"3天后截止\","
                + "\"endTime\":\"2099-01-01 00:00:00\",\"completeNum\":5}";
    }

    /**
     * Takes the next started intent and checks its target class and taskId extra; a null taskId
     * asserts the extra is absent.
     */
    static void assertOpens(Class<?> screen, String taskId) throws Exception {
        Intent next = nextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(taskId, next.getStringExtra("taskId"));
    }
}
