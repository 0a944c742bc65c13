/*
 * Drives the self-taught task list screen against scripted server answers and checks what it asks
 * for and what it shows. The first test loads one page and checks the request: the student id
 * comes from the application, limitTime is empty and state is "0". It then checks the title and
 * row texts, and that tapping a row opens the answer results for that task. Last, it triggers
 * load-more and checks that the next request passes the last loaded task's publish time as
 * limitTime. The second test makes the list request fail and waits for the no-data image.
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
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.ApiStandIn;

/** The self-taught task list: tasks page by page, each opening the screen its state selects. */
public class SelfTeaghtActivityTest extends AppTestCase {

    private static final String PATH = "studytask/homework/v1/getPreviewList";

    @Test
    public void theSelfTaughtListShowsTasksPagesByTheLastPublishTimeAndOpensATask() throws Exception {
        api.answerDatas(PATH, "{\"taskList\":[" + task("t1", 0, 2, "2024-05-10 08:00:00") + "]}");
        Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        waitFor(() -> list.getChildCount() == 1);
        ApiStandIn.Request request = api.lastRequest(PATH);
        assertEquals("stu1", request.getQueryParameter("studentId"));
        // The first request sends an empty limitTime; the load-more request further down must
        // instead send the publish time of the last task already in the list.
        assertEquals("", request.getQueryParameter("limitTime"));
        assertEquals("0", request.getQueryParameter("state"));
        assertEquals("自学任务单", ((TextView) activity.findViewById(R.id.title_name_tv)).getText().toString());
        View row = list.getChildAt(0);
        assertEquals("口算练习", text(row, R.id.task_name_tv));
        assertEquals("3天后", text(row, R.id.end_time_tv));
        assertEquals("5", text(row, R.id.complete_num_tv));

        row.performClick();
        assertOpens(SelfTeaghtAnswerResultsActivity.class, "t1");

        // The answer is replaced before load-more so the second page brings a different task, t2;
        // the adapter then holds 1 + 1 = 2 items, which is what the wait below looks for.
        api.answerDatas(PATH, "{\"taskList\":[" + task("t2", 0, 0, "2024-05-09 08:00:00") + "]}");
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipe_refresh_view)).setLoadingMore(true);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2024-05-10 08:00:00", api.lastRequest(PATH).getQueryParameter("limitTime"));
    }

    @Test
    public void aFailedLoadShowsTheNoDataImage() throws Exception {
        api.answerCode(PATH, "500", "服务繁忙");
        Activity activity = open();
        waitFor(() -> activity.findViewById(R.id.no_data_iv).getVisibility() == View.VISIBLE);
    }

    private Activity open() {
        // The list request reads the student id from the application, so it is set before the
        // activity is built; the first test checks it arrives as "stu1".
        UsiApplication.getUisapplication().setStudentId("stu1");
        return Robolectric.buildActivity(SelfTeaghtActivity.class).setup().get();
    }
}
