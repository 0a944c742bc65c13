/*
 * Tests the report list screen, whose ViewPager holds one fragment per tab, each listing reports
 * from getReportList. open() puts the user and student ids into the app singleton, and each
 * request sends them with the tab's reportType and a limitTime cursor that is empty on the first
 * page. An answer with next 1 allows loading more, and the following page's limitTime is the last
 * listed report's generTime; next 0 turns load-more off. Tapping a row opens the details screen
 * for its reportId, and a failed load toasts the message and shows the empty image.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** Learning reports of the week, month and term: each tab its list; a report opens its details. */
public class LearningReportListActivityTest extends AppTestCase {

    private static final String PATH = "studentReport/v1/getReportList";

    @Test
    public void eachTabListsItsReportsPageByPageAndAReportOpensItsDetails() throws Exception {
        // next 1 leaves loading more enabled for the week list.
        api.answerDatas(PATH, "{\"next\":1,\"studyReportList\":[" + report("r1") + "]}");
        Activity activity = open();
        ViewPager pager = activity.findViewById(R.id.fragment_vp);
        RecyclerView week = page(pager, 0);
        waitFor(() -> week.getChildCount() == 1);
        ApiStandIn.Request request = api.lastRequest(PATH);
        assertEquals("stu1", request.getFormField("studentId"));
        assertEquals("u1", request.getFormField("userId"));
        // The week tab sends reportType 0, and the month tab sends 1.
        assertEquals("0", request.getFormField("reportType"));
        // The first page sends an empty limitTime.
        assertEquals("", request.getFormField("limitTime"));
        View row = week.getChildAt(0);
        assertEquals("语文", text(row, R.id.subject_tv));
        assertEquals("周报告", text(row, R.id.report_type_tv));
        // Only the dates of startTime and endTime are kept, joined by 至.
        assertEquals("2024-05-06至2024-05-12", text(row, R.id.end_time_tv));
        // A report with unread 0 shows the unread mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_iv).getVisibility());

        api.answerDatas(PATH, "{\"next\":0,\"studyReportList\":[" + report("r2") + "]}");
        // The list's parent is the swipe layout, and setting it to loading more stands in for the
        // user pulling up.
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) week.getParent();
        swipe.setLoadingMore(true);
        waitFor(() -> week.getAdapter().getItemCount() == 2);
        // The cursor is the generTime of r1, the last report listed when the request was made.
        assertEquals("2024-05-13 08:00:00", api.lastRequest(PATH).getFormField("limitTime"));
        // next 0 in the second answer turns loading more off.
        assertEquals(false, swipe.isLoadMoreEnabled());

        // The first row is still r1's view, so the tap opens r1's details.
        row.performClick();
        Intent next = nextStartedActivity();
        assertEquals(LearningReportDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", next.getStringExtra("reportId"));

        // The month button moves the pager to index 1, and page() waits for that fragment's list
        // to exist.
        activity.findViewById(R.id.month_button).performClick();
        RecyclerView month = page(pager, 1);
        waitFor(() -> month.getChildCount() == 1);
        assertEquals("1", api.lastRequest(PATH).getFormField("reportType"));
        assertEquals("月报告", text(month.getChildAt(0), R.id.report_type_tv));
    }

    @Test
    public void aFailedLoadSaysWhyAndShowsTheEmptyImage() throws Exception {
        api.answerCode(PATH, "500", "服务繁忙");
        Activity activity = open();
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // Two steps up from the list reach the page root, where the empty image lives.
        View weekPage = (View) page(activity.findViewById(R.id.fragment_vp), 0).getParent().getParent();
        assertEquals(View.VISIBLE, weekPage.findViewById(R.id.empty_iv).getVisibility());
    }

    private Activity open() {
        UsiApplication.getUisapplication().setUserId("u1");
        UsiApplication.getUisapplication().setStudentId("stu1");
        return Robolectric.buildActivity(LearningReportListActivity.class).setup().get();
    }

    /** The list of the pager's page at index (the pages are the fragments in adapter order). */
    private static RecyclerView page(ViewPager pager, int index) throws Exception {
        // A one-element array lets the polling lambda hand back the list it found.
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            // The fragment is looked up again on every poll, since its view exists only after the
            // pager has attached it.
            android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, index);
            list[0] = f.getView() == null ? null : f.getView().findViewById(R.id.content_list_rv);
            return list[0] != null;
        });
        return list[0];
    }

    /**
     * Every built report shares the same subject, dates and generTime, and only its id differs.
     */
    private static String report(String id) {
        return "{\"reportId\":\"" + id + "\",\"subject\":\"语文\",\"generTime\":\"2024-05-13 08:00:00\",\"startTime\":\"2024-05-06 00:00:00\","
                + "\"endTime\":\"2024-05-12 23:59:59\",\"unread\":0}";
    }
}
