/*
 * Checks that SubjectReportListActivity asks the report endpoint for one subject's reports and
 * shows them as a ListView of groups, each holding a RecyclerView of reports. A clicked report
 * opens LearningReportDetailsActivity. The first test's answer has two groups: one with isSemester
 * 0, holding a weekly report of type 0 and a report of type 1, and one with isSemester 1, holding
 * a report of type 2. The user and student ids come from the application, and the subject name and
 * id come from the intent. open sets both before building the activity, so every form field can be
 * checked. The second test makes the endpoint fail and expects the server's message as a toast.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** One subject's reports by month and term; a report opens its details. */
public class SubjectReportListActivityTest extends AppTestCase {

    /**
     * Both tests answer this path, and the first reads the last request made on it to check the
     * form fields.
     */
    private static final String PATH = "studentReport/v1/category/page";

    @Test
    public void aSubjectsReportsAreShownByMonthAndOneOpensItsDetails() throws Exception {
        api.answerDatas(PATH, "{\"classList\":[{\"isSemester\":0,\"year\":\"2024\",\"reportList\":["
                + "{\"reportId\":\"r1\",\"type\":0,\"month\":\"4\",\"week\":5,\"startTime\":\"2024-04-29 00:00:00\",\"endTime\":\"2024-05-05 23:59:59\"},"
                + "{\"reportId\":\"r2\",\"type\":1,\"month\":\"4\"}]},"
                + "{\"isSemester\":1,\"year\":\"2024\",\"reportList\":[{\"reportId\":\"r3\",\"type\":2,\"semester\":0}]}]}");
        Activity activity = open();
        ListView months = activity.findViewById(R.id.content_list_rv);
        // Rows arrive asynchronously, so the test waits for both groups before it reads the
        // request or any view.
        waitFor(() -> months.getChildCount() == 2);
        ApiStandIn.Request request = api.lastRequest(PATH);
        assertEquals("u1", request.getFormField("userId"));
        assertEquals("stu1", request.getFormField("studentId"));
        assertEquals("1", request.getFormField("page"));
        // The first page is asked for with twelve items per page.
        assertEquals("12", request.getFormField("pageSize"));
        assertEquals("sub1", request.getFormField("subjectId"));
        // The centre title is the subject name from the intent, "数学", followed by a fixed suffix.
        assertEquals("数学学习报告", ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString());

        RecyclerView april = months.getChildAt(0).findViewById(R.id.project_rv);
        waitFor(() -> april.getChildCount() == 2);
        View week = april.getChildAt(0);
        assertEquals("4月份", text(week, R.id.month_name_tv));
        assertEquals("第五周", text(week, R.id.week_report_number_tv));
        // The report's startTime "2024-04-29 00:00:00" and endTime "2024-05-05 23:59:59" are cut
        // to month.day and joined, giving "04.29-05.05". Week 5 is shown as "第五周".
        assertEquals("04.29-05.05", text(week, R.id.week_report_time_tv));
        // The second April report, the one of type 1, shows the monthly layout instead of the
        // weekly one.
        assertEquals(View.VISIBLE, april.getChildAt(1).findViewById(R.id.month_report_ll).getVisibility());
        // The semester group with year "2024" and semester 0 is titled "2024年上学期学期报告".
        assertEquals("2024年上学期学期报告", text(months.getChildAt(1), R.id.project_name_tv));

        week.performClick();
        Intent next = nextStartedActivity();
        assertEquals(LearningReportDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The clicked weekly report passes its own id r1 to the details screen.
        assertEquals("r1", next.getStringExtra("reportId"));
    }

    @Test
    public void aFailedLoadSaysWhy() throws Exception {
        api.answerCode(PATH, "500", "服务繁忙");
        open();
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity open() {
        UsiApplication.getUisapplication().setUserId("u1");
        UsiApplication.getUisapplication().setStudentId("stu1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectReportListActivity.class)
                .putExtra("subjectName", "数学").putExtra("subjectId", "sub1");
        return Robolectric.buildActivity(SubjectReportListActivity.class, intent).setup().get();
    }
}
