/*
 * Drives one subject's homework grid in Robolectric, with a reply set for each page of PATH
 * through its full query string. It checks how a row is filled for each task type and state, and
 * which screen a tap opens. It also checks that load more appends the next page and stops once a
 * page comes back short. Finally, a failed refresh keeps the rows, and a failed load more asks for
 * the same page again.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One subject's tasks, twelve a page; a task opens the screen its type and state select. */
public class SubjectHomeworkListActivityTest extends AppTestCase {

    private static final String PATH = "studytask/homework/v1/preview/category/page";
    /**
     * Page size is fixed at 12, and String.format fills in the page number, starting at page=1.
     */
    private static final String PAGE = PATH + "?studentId=stu1&page=%d&pageSize=12&subjectId=sub1";

    @Test
    public void aSubjectsTasksAreShownPageByPage() throws Exception {
        StringBuilder page1 = new StringBuilder();
        // Twelve tasks fill page 1 exactly, so the grid expects another page.
        for (int i = 1; i <= 12; i++) {
            page1.append(i == 1 ? "" : ",").append(task("t" + i, 1, 2));
        }
        api.answerDatas(String.format(PAGE, 1), "{\"taskList\":[" + page1 + "]}");
        api.answerDatas(String.format(PAGE, 2), "{\"taskList\":[" + task("t13", 0, 0) + "]}");
        Activity activity = open();
        GridView grid = activity.findViewById(R.id.content_list_rv);
        waitFor(() -> grid.getChildCount() > 0);
        // The title is the subjectName extra followed by a fixed suffix.
        assertEquals("语文学习任务", ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString());
        View first = grid.getChildAt(0);
        // For a type 1, state 2 task, the row shows its type label, the rate 90 from correctRate,
        // and 15 from answerTime in minutes.
        assertEquals("固学", text(first, R.id.task_type_tv));
        assertEquals("任务t1", text(first, R.id.task_name_tv));
        assertEquals("正确率", text(first, R.id.title_left_tv));
        assertEquals("90", text(first, R.id.time_tv));
        assertEquals("15", text(first, R.id.commited_number_tv));
        assertEquals("分钟", text(first, R.id.unit_right_tv));

        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_refresh_view);
        swipe.setLoadingMore(true);
        // Page 2 adds one task to the twelve, 13 in all. Since it came back with fewer than 12,
        // load more is turned off.
        waitFor(() -> grid.getAdapter().getCount() == 13);
        assertFalse(swipe.isLoadMoreEnabled());
    }

    @Test
    public void eachTaskTypeAndStateOpensItsScreen() throws Exception {
        api.answerDatas(String.format(PAGE, 1), "{\"taskList\":[" + task("a", 0, 0) + "," + task("b", 0, 1) + "," + task("c", 0, 2)
                + "," + task("d", 1, 0) + "," + task("e", 1, 1) + "," + task("f", 1, 2) + "]}");
        Activity activity = open();
        GridView grid = activity.findViewById(R.id.content_list_rv);
        waitFor(() -> grid.getChildCount() == 6);
        // taskType picks the family: 0 for the self-taught screens and 1 for the solid-learning
        // ones. State 0, 1 or 2 picks doing, self-evaluation or results, matching tasks a to f in
        // order.
        Class<?>[] screens = {SelfTeaghtDoExerciseActivity.class, SelfTeaghtSelfEvaluationActivity.class,
                SelfTeaghtAnswerResultsActivity.class, SolidLearningDoExerciseActivity.class,
                SolidLearningSelfEvaluationActivity.class, SolidLearningAnswerResultsActivity.class};
        for (int i = 0; i < 6; i++) {
            grid.getChildAt(i).performClick();
            Intent next = nextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each screen receives the id of the tapped task, one letter of abcdef.
            assertEquals("abcdef".substring(i, i + 1), next.getStringExtra("taskId"));
        }
    }

    @Test
    public void aRefreshedRowShowsTheSubmittedCountInPeopleAndAFailedLoadKeepsTheList() throws Exception {
        api.answerDatas(String.format(PAGE, 1), "{\"taskList\":[" + task("t1", 1, 2) + "]}");
        Activity activity = open();
        GridView grid = activity.findViewById(R.id.content_list_rv);
        waitFor(() -> grid.getChildCount() == 1);
        // The same row view is bound again for an unsubmitted task.
        api.answerDatas(String.format(PAGE, 1), "{\"taskList\":[" + task("t2", 1, 0) + "]}");
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_refresh_view);
        swipe.setRefreshing(true);
        // For an unsubmitted task, the same view shows a submitted label with completeNum 3
        // counted in people rather than minutes.
        waitFor(() -> "已提交".equals(text(grid.getChildAt(0), R.id.title_right_tv)));
        assertEquals("3", text(grid.getChildAt(0), R.id.commited_number_tv));
        assertEquals("人", text(grid.getChildAt(0), R.id.unit_right_tv));

        api.answerCode(String.format(PAGE, 1), "500", "服务繁忙");
        swipe.setRefreshing(true);
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // A failed refresh shows the message but keeps the one row already loaded.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        StringBuilder page1 = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            page1.append(i == 1 ? "" : ",").append(task("t" + i, 1, 2));
        }
        api.answerDatas(String.format(PAGE, 1), "{\"taskList\":[" + page1 + "]}");
        // Page 2 fails the first time, so load more has to retry it.
        api.answerCode(String.format(PAGE, 2), "500", "服务繁忙");
        Activity activity = open();
        GridView grid = activity.findViewById(R.id.content_list_rv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_refresh_view);
        swipe.setLoadingMore(true);
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));

        api.answerDatas(String.format(PAGE, 2), "{\"taskList\":[" + task("t13", 0, 0) + "]}");
        swipe.setLoadingMore(true);
        // Three requests are expected: page 1, the failed page 2, and page 2 again, because a
        // failed page does not advance the page number.
        waitFor(() -> api.requests(PATH).size() == 3);
        assertEquals("2", api.lastRequest(PATH).getQueryParameter("page"));
        waitFor(() -> grid.getAdapter().getCount() == 13);
    }

    private Activity open() throws Exception {
        // The page query carries this student id together with the subjectId extra.
        UsiApplication.getUisapplication().setStudentId("stu1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectHomeworkListActivity.class)
                .putExtra("subjectId", "sub1").putExtra("subjectName", "语文");
        return Robolectric.buildActivity(SubjectHomeworkListActivity.class, intent).setup().get();
    }

    /**
     * Builds one task as JSON. Only id, type and state vary; the fixed completeNum 3, correctRate
     * 90 and answerTime 15 are what the row assertions read.
     */
    private static String task(String id, int type, int state) {
        return "{\"taskId\":\"" + id + "\",\"taskType\":" + type + ",\"state\":" + state + ",\"taskName\":\"任务" + id
                + "\",\"unit\":\"2\",\"deadline\":\"3\",\"completeNum\":3,\"correctRate\":\"90\",\"answerTime\":\"15\"}";
    }
}
