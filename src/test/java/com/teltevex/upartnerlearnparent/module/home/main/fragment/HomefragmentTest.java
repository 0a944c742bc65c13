/*
 * Tests the home tab inside the main activity against scripted answers for its five requests:
 * tasks, reports, articles, banners and the unread comment count. The tab's list view holds one
 * header, carrying the banner, the task and report cards and the entry buttons, followed by one
 * row per article, so adapter counts are one more than the number of articles. Helpers start the
 * main activity with a student and a user set, find the visible fragment, and lay out the
 * horizontal card lists so their holders exist. The tests cover rendering, navigation intents,
 * article paging, refresh, error and empty states, and function switches.
 */
package com.teltevex.upartnerlearnparent.module.home.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.module.MainActivity;
import com.teltevex.upartnerlearnparent.module.home.main.activity.CommentListActivity;
import com.teltevex.upartnerlearnparent.module.old.activity.H5Activity;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningAnswerResultsActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SubjectReportActivity;
import com.teltevex.upartnerlearnparent.module.study.fragment.HomeWorkFragment;
import com.teltevex.upartnerlearnparent.module.study.fragment.StudyFragment;
import com.teltevex.upartnerlearnparent.module.study.fragment.StudyReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** The home tab of the main screen: banner, newest tasks and reports, articles, comment badge. */
public class HomefragmentTest extends AppTestCase {

    /**
     * Each path keys a scripted answer and the recorded requests that lastRequest reads back.
     */
    private static final String TASKS = "studytask/homework/v1/preview/category/page";
    private static final String REPORTS = "growthReport/v1/student/reportList";
    private static final String ARTICLES = "information/v1/getBottomArticleList";
    private static final String BANNERS = "information/v1/getHomeBannerList";
    private static final String COMMENT_COUNT = "studentGrowthSystem/teacherComment/v1/getStudentCommentLogCount";

    /**
     * Set by startHome and searched by shown for visible fragments.
     */
    private MainActivity main;

    /**
     * Gives one answer per request so the tab renders fully: two tasks of different type and
     * state, one report, one article, one banner and an unread count of 150.
     */
    private void answerHome() {
        api.answerDatas(TASKS, "{\"taskList\":["
                + "{\"taskId\":\"t1\",\"taskType\":0,\"subject\":\"数学\",\"taskName\":\"口算\",\"state\":0,\"deadline\":\"3\",\"unit\":\"2\",\"completeNum\":5},"
                + "{\"taskId\":\"t2\",\"taskType\":1,\"subject\":\"语文\",\"taskName\":\"背诵\",\"state\":2,\"correctRate\":\"90\",\"answerTime\":\"12\"}]}");
        api.answerDatas(REPORTS, "[{\"homeId\":\"r1\",\"type\":2,\"month\":\"5\",\"startTime\":\"2020-05-01\","
                + "\"endTime\":\"2020-05-31\",\"reportUrl\":\"http://r/1\"}]");
        api.answerDatas(ARTICLES, "[{\"articleId\":\"a1\",\"title\":\"如何陪伴\",\"url\":\"" + api.baseUrl()
                + "news/1.html\",\"source\":0,\"favorNumber\":\"3\",\"readNumber\":\"9\",\"label\":\"2\"}]");
        api.answerDatas(BANNERS, "[{\"articleId\":\"b1\",\"url\":\"www.out.example/b1\"}]");
        api.answerDatas(COMMENT_COUNT, "{\"unreadCommentCount\":150}");
    }

    private Homefragment startHome() throws Exception {
        UsiApplication.getUisapplication().setStudentId("s1");
        UsiApplication.getUisapplication().setUserId("u1");
        initFunctions();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (Homefragment) shown(Homefragment.class);
    }

    /** The home tab with a full first page of ten articles shown, so that it can load more. */
    private Homefragment startHomeWithAFullArticlePage() throws Exception {
        answerHome();
        // Ten articles match the page size of 10, so the tab keeps load more on. The wait below
        // expects 11 items, the header plus ten rows.
        StringBuilder page = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"articleId\":\"a").append(i).append("\",\"title\":\"T").append(i)
                    .append("\",\"url\":\"x\",\"source\":1}");
        }
        // Replaces the single article answered by answerHome.
        api.answerDatas(ARTICLES, page + "]");
        Homefragment home = startHome();
        waitFor(() -> list(home).getAdapter().getCount() == 11);
        return home;
    }

    private Fragment shown(Class<? extends Fragment> type) throws Exception {
        // A one-slot array lets the polling lambda store the match. The last visible fragment of
        // the type found in a pass wins.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) {
                    found[0] = f;
                }
                // Sub tabs of the study tab live in its child fragment manager, so the search goes
                // one level down there.
                if (f instanceof StudyFragment) {
                    for (Fragment c : f.getChildFragmentManager().getFragments()) {
                        if (type.isInstance(c) && c.isVisible()) {
                            found[0] = c;
                        }
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static ListView list(Homefragment home) {
        return home.getView().findViewById(R.id.content_list_rv);
    }

    private static View header(Homefragment home) {
        // For a header position, HeaderViewListAdapter returns the header view itself. Later
        // changes to the header are therefore visible through the returned view.
        return ((HeaderViewListAdapter) list(home).getAdapter()).getView(0, null, list(home));
    }

    /** The item view at position (after the blank leading header) of a horizontal list, laid out. */
    private static View card(View header, int listId, int position) throws Exception {
        RecyclerView rv = header.findViewById(listId);
        // A wide exact size lets the horizontal list lay out its first cards before the holder
        // lookup.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 400);
        return rv.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    @Test
    public void theHomeTabShowsBannerTasksReportsArticlesAndTheCommentBadge() throws Exception {
        answerHome();
        Homefragment home = startHome();
        // Two items: the header and the one article.
        waitFor(() -> list(home).getAdapter().getCount() == 2);
        View header = header(home);
        assertEquals(1, ((ViewPager) ((android.view.ViewGroup) header.findViewById(R.id.convenientBanner)).getChildAt(0))
                .getAdapter().getCount());
        // The unread count of 150 is expected to be capped at 99 on the badge.
        assertEquals("99", text(header, R.id.comment_num_tv));
        View task = card(header, R.id.newest_task_rv, 0);
        assertEquals("口算", text(task, R.id.task_name_tv));
        assertEquals("天", text(task, R.id.unit_left_tv));
        // The second task, with state 2, is expected to show its correctRate of 90 in time_tv.
        assertEquals("90", text(card(header, R.id.newest_task_rv, 1), R.id.time_tv));
        // The report title is expected to be built from the report's month.
        assertEquals("五月成长报告", text(card(header, R.id.newest_report_rv, 0), R.id.report_title_tv));
        View article = list(home).getAdapter().getView(1, null, list(home));
        assertEquals("如何陪伴", text(article, R.id.title_tv));
        assertEquals("健康", text(article, R.id.label_tv));
        assertEquals("9", text(article, R.id.look_tv));

        assertEquals("s1", api.lastRequest(TASKS).getQueryParameter("studentId"));
        // The tab asks for six newest tasks, the first article page and the current user's
        // articles.
        assertEquals("6", api.lastRequest(TASKS).getQueryParameter("pageSize"));
        assertEquals("u1", api.lastRequest(ARTICLES).getQueryParameter("userId"));
        assertEquals("1", api.lastRequest(ARTICLES).getQueryParameter("page"));
        assertEquals("0", api.lastRequest(BANNERS).getQueryParameter("appType"));
        assertEquals("s1", api.lastRequest(COMMENT_COUNT).getQueryParameter("studentId"));
    }

    @Test
    public void aBannerOrAnArticleOpensItsWebPage() throws Exception {
        answerHome();
        Homefragment home = startHome();
        waitFor(() -> list(home).getAdapter().getCount() == 2);
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) header(home).findViewById(R.id.convenientBanner)).getChildAt(0);
        // The pager needs a layout pass before the view of its first page exists to be clicked.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 500);
        pager.getChildAt(0).performClick();
        Intent banner = nextStartedActivity();
        assertEquals(H5Activity.class.getName(), banner.getComponent().getClassName());
        // A banner url without a scheme is expected to gain an http prefix and to open as an outer
        // page, with mInner false.
        assertEquals("http://www.out.example/b1", banner.getStringExtra("webUrl"));
        assertFalse(banner.getBooleanExtra("mInner", true));

        // Position 1 is the first article, right after the header.
        list(home).performItemClick(null, 1, 0);
        Intent article = nextStartedActivity();
        assertEquals("详情", article.getStringExtra("titleName"));
        // An article under the server's base url opens as an inner page with a fixed title.
        assertEquals(api.baseUrl() + "news/1.html", article.getStringExtra("webUrl"));
        assertTrue(article.getBooleanExtra("mInner", false));
    }

    @Test
    public void aTaskCardOpensTheScreenItsTypeAndStateSelect() throws Exception {
        answerHome();
        Homefragment home = startHome();
        waitFor(() -> list(home).getAdapter().getCount() == 2);
        // The first task, with type 0 and state 0, opens the exercise screen. The second, with
        // type 1 and state 2, opens the answer results.
        card(header(home), R.id.newest_task_rv, 0).performClick();
        Intent selfStudy = nextStartedActivity();
        assertEquals(SelfTeaghtDoExerciseActivity.class.getName(), selfStudy.getComponent().getClassName());
        assertEquals("t1", selfStudy.getStringExtra("taskId"));
        card(header(home), R.id.newest_task_rv, 1).performClick();
        Intent corrected = nextStartedActivity();
        assertEquals(SolidLearningAnswerResultsActivity.class.getName(), corrected.getComponent().getClassName());
        assertEquals("t2", corrected.getStringExtra("taskId"));
    }

    @Test
    public void aReportCardOpensTheSubjectReport() throws Exception {
        answerHome();
        Homefragment home = startHome();
        waitFor(() -> list(home).getAdapter().getCount() == 2);
        card(header(home), R.id.newest_report_rv, 0).performClick();
        Intent report = nextStartedActivity();
        assertEquals(SubjectReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("五月成长报告", report.getStringExtra("titleStr"));
        assertEquals("r1", report.getStringExtra("reportId"));
        // The report's type and url are passed through unchanged, and the title matches the
        // card's.
        assertEquals(2, report.getIntExtra("reportType", 0));
        assertEquals("http://r/1", report.getStringExtra("reportUrl"));
    }

    @Test
    public void theTaskAndReportEntriesSwitchToTheStudySubTabsAndTheCommentRowOpensTheComments() throws Exception {
        answerHome();
        Homefragment home = startHome();
        header(home).findViewById(R.id.task_iv).performClick();
        // shown polls until the study tab's child fragment of that type is visible, which proves
        // the entry switched both the main tab and the sub tab.
        shown(HomeWorkFragment.class);
        header(home).findViewById(R.id.report_iv).performClick();
        shown(StudyReportFragment.class);
        header(home).findViewById(R.id.comment_root_rl).performClick();
        assertEquals(CommentListActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        header(home).findViewById(R.id.parent_school_iv).performClick();
        Intent parentSchool = nextStartedActivity();
        assertEquals(home.getString(R.string.parent_school), parentSchool.getStringExtra("titleName"));
    }

    @Test
    public void pullToRefreshReloadsEverythingAndLoadMoreAppendsTheNextArticlePage() throws Exception {
        Homefragment home = startHomeWithAFullArticlePage();
        SwipeToLoadLayout swipe = home.getView().findViewById(R.id.swipe_refresh_view);
        assertTrue(swipe.isLoadMoreEnabled());
        // This answer is registered for the page 2 query only. It serves the load more request,
        // while page 1 keeps the ten-article answer.
        api.answerDatas(ARTICLES + "?userId=u1&page=2&pageSize=10", "[{\"articleId\":\"z\",\"title\":\"Last\",\"url\":\"x\",\"source\":1}]");
        swipe.setLoadingMore(true);
        // One more article gives 12 items, and a page shorter than 10 turns load more off.
        waitFor(() -> list(home).getAdapter().getCount() == 12);
        assertFalse(swipe.isLoadMoreEnabled());

        // Clearing means every lastRequest checked below comes from the refresh itself.
        api.clearRequests();
        swipe.setRefreshing(true);
        // the other reloads may reach the server after the articles are back
        waitFor(() -> list(home).getAdapter().getCount() == 11 && api.lastRequest(TASKS) != null
                && api.lastRequest(REPORTS) != null && api.lastRequest(BANNERS) != null
                && api.lastRequest(COMMENT_COUNT) != null);
        // Refresh restarts the articles at page 1 with the ten-article answer, back to 11 items.
        assertEquals("1", api.lastRequest(ARTICLES).getQueryParameter("page"));
    }

    @Test
    public void aFailedArticlePageIsAskedForAgainByTheNextLoadMore() throws Exception {
        Homefragment home = startHomeWithAFullArticlePage();
        SwipeToLoadLayout swipe = home.getView().findViewById(R.id.swipe_refresh_view);
        api.answerCode(ARTICLES + "?userId=u1&page=2&pageSize=10", "500", "文章出错");
        swipe.setLoadingMore(true);
        // Waiting until loading stops ensures the failure has been handled before the retry
        // starts.
        waitFor(() -> ShadowToast.showedToast("文章出错") && !swipe.isLoadingMore());
        api.answerDatas(ARTICLES + "?userId=u1&page=2&pageSize=10", "[{\"articleId\":\"z\",\"title\":\"Last\",\"url\":\"x\",\"source\":1}]");
        swipe.setLoadingMore(true);
        waitFor(() -> !swipe.isLoadingMore());
        // The retry still asks for page 2, so a failed page does not advance the page number, and
        // only the one article of the retry is appended.
        assertEquals("2", api.lastRequest(ARTICLES).getQueryParameter("page"));
        assertEquals(12, list(home).getAdapter().getCount());
    }

    @Test
    public void emptyListsAFailingTaskRequestAndNoUnreadCommentShowThePlaceholders() throws Exception {
        answerHome();
        // These overrides come after answerHome, so they replace its task, report and count
        // answers.
        api.answerCode(TASKS, "500", "任务出错");
        api.answerDatas(REPORTS, "[]");
        api.answerDatas(COMMENT_COUNT, "{\"unreadCommentCount\":0}");
        Homefragment home = startHome();
        View header = header(home);
        waitFor(() -> header.findViewById(R.id.no_report_img).getVisibility() == View.VISIBLE
                && header.findViewById(R.id.no_task_img).getVisibility() == View.VISIBLE
                && api.lastRequest(COMMENT_COUNT) != null);
        assertTrue(ShadowToast.showedToast("任务出错"));
        // A count of 0 is expected to hide the badge entirely.
        waitFor(() -> header.findViewById(R.id.comment_num_tv).getVisibility() == View.GONE);
    }

    @Test
    public void functionSwitchesHideAndShowTheirParts() throws Exception {
        answerHome();
        Homefragment home = startHome();
        waitFor(() -> list(home).getAdapter().getCount() == 2);
        View header = header(home);
        StringBuilder states = new StringBuilder();
        // Codes 0 to 11 give twelve switches. Codes 0, 1, 3 and 5 are off and the other eight are
        // on.
        for (int code = 0; code <= 11; code++) {
            boolean on = code == 2 || code == 4 || code > 5; // banner, tasks, message, articles off
            states.append(code == 0 ? "" : ",").append("{\"funcCode\":\"").append(code).append("\",\"state\":").append(on).append('}');
        }
        api.answerDatas("common/v1/userFuncControlState", "{\"controlStates\":[" + states + "]}");
        UserFunctionControl.instance().sync();
        waitFor(() -> header.findViewById(R.id.convenientBanner).getVisibility() == View.GONE);
        assertEquals(View.GONE, header.findViewById(R.id.task_iv).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.newest_task_ll).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.comment_root_rl).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.newest_report_ll).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.parent_school_iv).getVisibility());
        // the article switch hides the article rows only, not the list that carries the header
        assertEquals(View.VISIBLE, list(home).getVisibility());
        // With the article rows hidden, only the header remains, so the count is one.
        assertEquals(1, list(home).getAdapter().getCount());
    }
}
