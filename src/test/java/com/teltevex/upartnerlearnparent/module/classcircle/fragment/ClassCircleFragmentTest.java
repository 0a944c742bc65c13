/*
 * Drives ClassCircleFragment by starting MainActivity and tapping its class circle tab, against
 * canned feed, my-posts and unread answers. openTab sets the ids, opens the tab and stores the
 * fragment's root in tab. It then waits for the first feed request and the expected number of
 * rows. choose opens the feed-choice popup and lays out its list so an entry can be clicked. Tests
 * read the feed's ListView rows, sent requests, toasts and started intents. One test starts
 * CircleDetailActivity from the feed's intent to check that its like and comment update the feed
 * row. Every screen goes through start so closeScreens can destroy it.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.module.MainActivity;
import com.teltevex.upartnerlearnparent.module.classcircle.activity.CircleDetailActivity;
import com.teltevex.upartnerlearnparent.module.classcircle.activity.IssueDynamicActivity;
import com.teltevex.upartnerlearnparent.module.classcircle.activity.ReplyReceiveActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiStandIn;

/** The class circle tab: the feeds, likes, the unread-replies banner and the feed choice popup. */
public class ClassCircleFragmentTest extends AppTestCase {

    /**
     * Endpoint paths for all posts, my posts and the unread replies count.
     */
    static final String ALL = "classCircle/v1/getParentDynamicList";
    static final String MINE = "classCircle/v1/getParentMyDynamicList";
    static final String UNREAD = "classCircle/v1/getParentUnreadLikeAndComment";

    /**
     * Root view of the tab's fragment, set inside openTab's wait and read by choose and the
     * assertions.
     */
    private View tab;
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Lets pending main-thread work run and destroys the screens, so nothing stays registered for the next test. */
    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        return screen.get();
    }

    /**
     * Builds one post's JSON with likeCount 2 and commentCount 3. Its createTime is what the next
     * page's time parameter is expected to repeat.
     */
    static String post(String id, String time, String content) {
        return "{\"id\":\"" + id + "\",\"createTime\":\"" + time + "\",\"friendlyTime\":\"1小时前\",\"userName\":\"王老师\","
                + "\"content\":\"" + content + "\",\"roleId\":\"149\",\"isLike\":\"0\",\"likeCount\":2,\"commentCount\":3,"
                + "\"gradeName\":\"三年级\",\"className\":\"2班\",\"imgs\":\"http://x/a.jpg,\"}";
    }

    @Test
    public void theAllPostsFeedShowsEachPost() throws Exception {
        api.answerDatas(ALL, "[" + post("p1", "2024-05-01 10:00:00", "春游照片") + "]");
        ListView list = openTab(1);
        View row = list.getChildAt(0);
        assertEquals("王老师", text(row, R.id.name_tv));
        assertEquals("春游照片", text(row, R.id.content_tv));
        assertEquals("三年级2班", text(row, R.id.class_tv));
        assertEquals("班主任", text(row, R.id.send_type_tv));
        assertEquals("2", text(row, R.id.praise_count_tv));
        assertEquals("3", text(row, R.id.comment_count_tv));
        ApiStandIn.Request request = api.lastRequest(ALL);
        assertEquals("u1", request.getQueryParameter("userId"));
        assertEquals("s1", request.getQueryParameter("studentId"));
        // The first page is asked for with an empty time.
        assertEquals("", request.getQueryParameter("time"));
    }

    @Test
    public void loadingMoreAsksForThePostsAfterTheLastOneAndAppendsThem() throws Exception {
        api.answerDatas(ALL, "[" + post("p1", "2024-05-01 10:00:00", "第一页") + "]");
        ListView list = openTab(1);
        // Queued before load-more is triggered, so the next feed request receives it.
        api.answerDatas(ALL, "[" + post("p2", "2024-04-30 09:00:00", "第二页") + "]");
        ((SwipeToLoadLayout) tab.findViewById(R.id.swipe_refresh_view)).setLoadingMore(true);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("第二页", text(list.getAdapter().getView(1, null, list), R.id.content_tv));
        // The next page is asked for with the last loaded post's createTime.
        assertEquals("2024-05-01 10:00:00", api.lastRequest(ALL).getQueryParameter("time"));
    }

    @Test
    public void theFeedChoicePopupShowsMyPostsOrOpensTheRepliesReceived() throws Exception {
        api.answerDatas(ALL, "[" + post("p1", "2024-05-01 10:00:00", "全部") + "]");
        api.answerDatas(MINE, "[" + post("p9", "2024-05-02 10:00:00", "我的") + "]");
        ListView list = openTab(1);
        // Entry 1 switches to my posts and entry 2 opens the replies screen.
        choose(1);
        waitFor(() -> "我的".equals(text(list.getChildAt(0), R.id.content_tv)));
        // The choice label changes to the chosen feed.
        assertEquals("我的动态", text(tab, R.id.class_circle_rb));
        assertEquals("u1", api.lastRequest(MINE).getQueryParameter("userId"));
        choose(2);
        assertEquals(ReplyReceiveActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingLikeSendsThePraiseAndRaisesTheCount() throws Exception {
        api.answerDatas(ALL, "[" + post("p1", "2024-05-01 10:00:00", "春游照片") + "]");
        api.answerDatas("classCircle/v1/parentLike", "null");
        ListView list = openTab(1);
        list.getChildAt(0).findViewById(R.id.praise_iv).performClick();
        // The like raises the row's count from 2 to 3.
        waitFor(() -> "3".equals(text(list.getChildAt(0), R.id.praise_count_tv)));
        ApiStandIn.Request like = api.lastRequest("classCircle/v1/parentLike");
        assertEquals("p1", like.getFormField("id"));
        assertEquals("u1", like.getFormField("userId"));
        assertEquals("s1", like.getFormField("studentId"));
    }

    @Test
    public void aLikeAnsweredAfterTheFeedReloadedEmptyDoesNotCrash() throws Exception {
        api.answerDatas(ALL, "[" + post("p1", "2024-05-01 10:00:00", "春游照片") + "]");
        api.answerDatas("classCircle/v1/parentLike", "null");
        ListView list = openTab(1);
        // Keeps the row view from before the reload, so the like is tapped on a row whose data the
        // reload clears.
        View row = list.getChildAt(0);
        api.answerDatas(ALL, "[]");
        // From here requests run on the calling thread, so their answers queue on the main looper in the order asked
        // (the empty reload first, then the like), and an error thrown by an answer is kept.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        // Errors that RxJava would otherwise pass to its default handler are collected here, so
        // the empty list asserted below proves none occurred.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ((SwipeToLoadLayout) tab.findViewById(R.id.swipe_refresh_view)).setRefreshing(true);
            row.findViewById(R.id.praise_iv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Reset in finally so later tests get the default schedulers and error handler even if
            // the block throws.
            RxJavaPlugins.reset();
        }
        assertEquals("[]", errors.toString());
        assertEquals("p1", api.lastRequest("classCircle/v1/parentLike").getFormField("id"));
        // The empty reload shows the empty view, and the like request was still sent for p1.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.class_circle_empty_layout).getVisibility());
    }

    @Test
    public void aLikeAndACommentInThePostDetailRaiseTheFeedCounts() throws Exception {
        api.answerDatas(ALL, "[" + post("p1", "2024-05-01 10:00:00", "春游照片") + "]");
        api.answerDatas("classCircle/v1/getParentDynamicDetails",
                "{\"id\":\"p1\",\"userId\":\"t1\",\"roleId\":\"149\",\"userName\":\"王老师\",\"likeCount\":2,\"commentCount\":3,\"isLike\":0}");
        api.answerDatas("classCircle/v1/parentLike", "null");
        api.answerDatas("classCircle/v1/parentComment", "null");
        ListView list = openTab(1);
        list.getChildAt(0).performClick();
        // The intent the row tap started is launched for real, so the feed and the detail are
        // alive together.
        Intent open = nextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        CircleDetailActivity detail = start(CircleDetailActivity.class, open);
        waitFor(() -> "点赞2".equals(text(detail.getWindow().getDecorView(), R.id.praise_rb)));
        detail.findViewById(R.id.praise_ll).performClick();
        // The like in the detail raises the feed row's count from 2 to 3.
        waitFor(() -> "3".equals(text(list.getChildAt(0), R.id.praise_count_tv)));
        detail.findViewById(R.id.comment_ll).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.content_edt)).setText("真好");
        popup.findViewById(R.id.send_tv).performClick();
        // The comment in the detail raises the feed row's count from 3 to 4.
        waitFor(() -> "4".equals(text(list.getChildAt(0), R.id.comment_count_tv)));
    }

    @Test
    public void theUnreadRepliesBannerShowsTheCountAndOpensTheReplies() throws Exception {
        api.answerDatas(ALL, "[]");
        api.answerDatas(UNREAD, "{\"count\":3}");
        openTab(0);
        // The unread count 3 is expected to be shown in the banner text.
        waitFor(() -> "收到3条新的评论/赞".equals(text(tab, R.id.praise_tv)));
        assertEquals("s1", api.lastRequest(UNREAD).getQueryParameter("studentId"));
        tab.findViewById(R.id.praise_ll).performClick();
        assertEquals(ReplyReceiveActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePublishButtonOpensAClassDynamic() throws Exception {
        api.answerDatas(ALL, "[]");
        openTab(0);
        tab.findViewById(R.id.circle_fb).performClick();
        Intent publish = nextStartedActivity();
        assertEquals(IssueDynamicActivity.class.getName(), publish.getComponent().getClassName());
        // The default 0 makes a missing issueType fail the check.
        assertEquals(IssueDynamicActivity.ISSUE_CLASS_DYNAMIC, publish.getIntExtra("issueType", 0));
    }

    @Test
    public void anEmptyFeedShowsTheEmptyViewAFailureTheServerMessageAndNoRepliesHideTheBanner() throws Exception {
        api.answerDatas(ALL, "[]");
        // A count of 0 is expected to hide the banner.
        api.answerDatas(UNREAD, "{\"count\":0}");
        openTab(0);
        waitFor(() -> tab.findViewById(R.id.class_circle_empty_layout).getVisibility() == View.VISIBLE);
        waitFor(() -> tab.findViewById(R.id.praise_ll).getVisibility() == View.GONE);
        // my-posts now fails, so choosing entry 1 must show the server message as a toast.
        api.answerCode(MINE, "500", "班级不存在");
        choose(1);
        waitFor(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the class circle tab of the main screen as the user does and waits for rows rows of the feed. */
    private ListView openTab(int rows) throws Exception {
        UsiApplication.getUisapplication().setUserId("u1");
        UsiApplication.getUisapplication().setStudentId("s1");
        UsiApplication.getUisapplication().setClassId("c1");
        initFunctions();
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.class_circle_rl).performClick();
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Takes the first ClassCircleFragment that has a view. Returning false keeps the
                // wait going until the tab has been created.
                if (f instanceof ClassCircleFragment && f.getView() != null) {
                    tab = f.getView();
                    return true;
                }
            }
            return false;
        });
        ListView list = tab.findViewById(R.id.content_list_rv);
        // getChildCount counts only laid-out rows, so rows 0 means an empty feed.
        waitFor(() -> api.lastRequest(ALL) != null && list.getChildCount() == rows);
        return list;
    }

    /** Opens the feed choice popup and taps its entry at position. */
    private void choose(int position) throws Exception {
        tab.findViewById(R.id.class_circle_rb).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView entries = popup.findViewById(R.id.subject_rv);
        // A RecyclerView creates item views only when laid out. The list is measured 480 wide and
        // at most 800 high, then laid out, so getChildAt can find the entry.
        entries.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        entries.layout(0, 0, 480, 800);
        entries.getChildAt(position).performClick();
    }
}
