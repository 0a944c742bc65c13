/*
 * Opens the report sub-tab of the study tab in MainActivity and checks what it builds from the
 * report list endpoint. It covers the card texts for each report type, the paging query, the
 * load-more state, the extras a tapped card passes to SubjectReportActivity, and a failed refresh.
 * Each test queues the PATH answer before openReportTab, so the answer is ready when the list is
 * first requested.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.module.MainActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SubjectReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The report sub-tab: growth reports of the week, month and term, ten a page; a card opens its report. */
public class StudyReportFragmentTest extends AppTestCase {

    private static final String PATH = "growthReport/v1/student/reportList";
    /**
     * One weekly report, type 1; its fields reappear in the card text and in the extras of the
     * opened report.
     */
    private static final String WEEK = "{\"type\":1,\"homeId\":\"h1\",\"reportUrl\":\"http://127.0.0.1/r.html\",\"month\":\"5\","
            + "\"weekInMonth\":\"2\",\"startTime\":\"2024-05-06\",\"endTime\":\"2024-05-12\"}";

    @Test
    public void theReportTabShowsGrowthReportCardsAndACardOpensItsReport() throws Exception {
        // Queues a weekly report and a term report (type 3), so both card layouts are drawn.
        api.answerDatas(PATH, "[" + WEEK + ",{\"type\":3,\"homeId\":\"h3\",\"termInYear\":\"1\",\"schoolYearStartTime\":\"2023\","
                + "\"schoolYearEndTime\":\"2024\",\"startTime\":\"2023-09-01\",\"endTime\":\"2024-01-20\"}]");
        StudyReportFragment reports = openReportTab();
        RecyclerView list = reports.getView().findViewById(R.id.content_list_rv);
        // Three adapter items and three laid-out children: a spacer at index 0, then one card per
        // report, so the cards sit at indexes 1 and 2.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3); // a spacer, two cards
        // The first load asks for page 1 with 10 reports a page.
        assertEquals("1", api.lastRequest(PATH).getQueryParameter("page"));
        assertEquals("10", api.lastRequest(PATH).getQueryParameter("pageSize"));
        View week = list.getChildAt(1);
        assertEquals("五月第二周\n成长报告", text(week, R.id.week_count_tv));
        // The card's range keeps only month and day of startTime and endTime, written with dots
        // and joined by a dash.
        assertEquals("05.06-05.12", text(week, R.id.week_time_tv));
        assertEquals("成长周报", text(week, R.id.report_tab_tv));
        assertEquals("2023-2024学年\n上学年报告", text(list.getChildAt(2), R.id.week_count_tv));
        // Two cards are fewer than a page of ten, and load-more is expected to be off.
        assertFalse(((SwipeToLoadLayout) reports.getView().findViewById(R.id.swipe_refresh_view)).isLoadMoreEnabled());

        week.findViewById(R.id.bg_report_rl).performClick();
        Intent next = nextStartedActivity();
        assertEquals(SubjectReportActivity.class.getName(), next.getComponent().getClassName());
        // The title is the card's two-line heading with the line break removed. reportType echoes
        // type and reportId is homeId, while reportUrl, startTime and endTime pass through
        // unchanged.
        assertEquals("五月第二周成长报告", next.getStringExtra("titleStr"));
        assertEquals(1, next.getIntExtra("reportType", 0));
        assertEquals("h1", next.getStringExtra("reportId"));
        assertEquals("http://127.0.0.1/r.html", next.getStringExtra("reportUrl"));
        assertEquals("2024-05-06", next.getStringExtra("startTime"));
        assertEquals("2024-05-12", next.getStringExtra("endTime"));
    }

    @Test
    public void aFailedLoadSaysWhyAndKeepsTheCards() throws Exception {
        api.answerDatas(PATH, "[" + WEEK + "]");
        StudyReportFragment reports = openReportTab();
        RecyclerView list = reports.getView().findViewById(R.id.content_list_rv);
        // With one report the list holds the spacer plus one row; checking for week_count_tv tells
        // the card apart from the empty row, which can also sit at index 1.
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.week_count_tv) != null); // the card, not the empty row
        // The next load answers code 500 with a message, and setRefreshing(true) starts that
        // reload.
        api.answerCode(PATH, "500", "服务繁忙");
        ((SwipeToLoadLayout) reports.getView().findViewById(R.id.swipe_refresh_view)).setRefreshing(true);
        // The server's message is shown as a toast, and the item count stays at two, so the
        // failure keeps the cards already loaded.
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Loads the switches through initFunctions and sets a student id before opening MainActivity
     * on the study tab.
     */
    private StudyReportFragment openReportTab() throws Exception {
        initFunctions();
        UsiApplication.getUisapplication().setStudentId("stu1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final StudyReportFragment[] reports = new StudyReportFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof StudyFragment && f.getView() != null) {
                    // The click sits inside the wait, so it repeats on each check until a
                    // StudyReportFragment child with a view exists.
                    f.getView().findViewById(R.id.report_ll).performClick();
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        if (child instanceof StudyReportFragment && child.getView() != null) {
                            reports[0] = (StudyReportFragment) child;
                        }
                    }
                }
            }
            return reports[0] != null;
        });
        return reports[0];
    }
}
