/*
 * Tests the class feed. page(n) builds n moments that cycle through four badge kinds; each load's
 * answer is set before it happens. open seeds class c1 and student s1 on the application, then
 * builds the activity from the given intent. Paging goes through SwipeToLoadLayout: loading more
 * asks for the next page and appends it, while refreshing asks for page 1 and replaces the list.
 * Each load in the first test also sends one mark-read request, and the test counts them at the
 * end.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The class feed lists the class's moments with their badges, pages on, and marks them read. */
public class GroupDynamicsActivityTest extends AppTestCase {

    private static final String MOMENTS = "studentGrowthSystem/classMoments/v1/getClassMomentsList";
    private static final String READ = "studentGrowthSystem/classMoments/v1/setStudentReadTime";

    @Test
    public void listsTheClassMomentsWithBadgesPagesOnAndMarksThemRead() throws Exception {
        api.answerDatas(READ, "null");
        api.answerDatas(MOMENTS, page(10));
        GroupDynamicsActivity activity = open(new Intent());
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        // Waits for at least three bound rows as well as ten items, because the badge checks read
        // the first three children.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() >= 3);
        assertEquals("c1", api.lastRequest(MOMENTS).getQueryParameter("classId"));
        assertEquals("1", api.lastRequest(MOMENTS).getQueryParameter("page"));
        assertEquals("10", api.lastRequest(MOMENTS).getQueryParameter("pageSize"));
        View level = list.getChildAt(0);
        assertEquals("小明", text(level, R.id.name_tv));
        assertEquals("升到了5级", text(level, R.id.content_tv));
        assertEquals("2020-01-06 10:00", text(level, R.id.send_time_tv));
        // A type 1 moment shows V plus its remark on the level icon and hides the count.
        assertEquals("V5", text(level, R.id.medal_tv));
        assertEquals(R.drawable.icon_dengji, shadowOf(level.findViewById(R.id.medal_tv).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, level.findViewById(R.id.num_tv).getVisibility());
        View times = list.getChildAt(1);
        // A type 2 remark is JSON in its own right: goalType 4 with amount 3 gives ×3 on that
        // medal's icon, and goalType 1 with amount 2 gives ＋2.
        assertEquals("×3", text(times, R.id.num_tv));
        assertEquals(R.drawable.icon_medals_4, shadowOf(times.findViewById(R.id.medal_tv).getBackground()).getCreatedFromResId());
        assertEquals("＋2", text(list.getChildAt(2), R.id.num_tv));
        // The mark-read request follows the list answer, so it is awaited separately.
        waitFor(() -> api.lastRequest(READ) != null);
        assertEquals("s1", api.lastRequest(READ).getFormField("studentId"));

        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_refresh_view);
        api.answerDatas(MOMENTS, page(3));
        // After the first page of ten, loading more asks for page 2 and appends three rows, giving
        // 13.
        swipe.setLoadingMore(true);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("2", api.lastRequest(MOMENTS).getQueryParameter("page"));
        swipe.setRefreshing(true);
        // Refreshing asks for page 1 again and replaces the 13 rows with the three answered.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("1", api.lastRequest(MOMENTS).getQueryParameter("page"));
        // One mark-read request for each of the three loads: first, more, and refresh.
        waitFor(() -> api.requests(READ).size() == 3);
    }

    @Test
    public void aPushOpensTheGivenClassAnEmptyFeedShowsTheEmptyRowAndAFailureShowsItsMessage() throws Exception {
        api.answerDatas(MOMENTS, "{\"rows\":[]}");
        // launchActivity only starts an intent. The test builds the activity from that intent, so
        // its c9 is used even though open seeds c1.
        GroupDynamicsActivity.launchActivity(RuntimeEnvironment.getApplication(), "c9");
        Intent pushed = nextStartedActivity();
        GroupDynamicsActivity activity = open(pushed);
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        // the empty row stands before the answer; the answer asks to mark the feed read, which fails unanswered
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()) && list.getChildCount() == 1);
        assertEquals("c9", api.lastRequest(MOMENTS).getQueryParameter("classId"));
        // The adapter counts the empty row as its single item.
        assertEquals(1, list.getAdapter().getItemCount());

        // A failed refresh shows the server's message.
        api.answerCode(MOMENTS, "500", "班级不存在");
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipe_refresh_view)).setRefreshing(true);
        waitFor(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private GroupDynamicsActivity open(Intent intent) {
        UsiApplication app = UsiApplication.getUisapplication();
        app.setClassId("c1");
        app.setStudentId("s1");
        intent.setClass(RuntimeEnvironment.getApplication(), GroupDynamicsActivity.class);
        return Robolectric.buildActivity(GroupDynamicsActivity.class, intent).setup().get();
    }

    private static String page(int rows) {
        // Badge fragments in the order the first test checks. Row i takes badges[i % 4], so the
        // pattern repeats every four rows and rows 3 and 7 are type 3 with no remark.
        String[] badges = {"\"type\":1,\"remark\":\"5\"", "\"type\":2,\"remark\":\"{\\\"goalType\\\":4,\\\"amount\\\":3}\"",
                "\"type\":2,\"remark\":\"{\\\"goalType\\\":1,\\\"amount\\\":2}\"", "\"type\":3"};
        StringBuilder sb = new StringBuilder("{\"rows\":[");
        for (int i = 0; i < rows; i++) {
            // Only row 0 skips the comma, which keeps the array valid for any count, including 0.
            sb.append(i == 0 ? "" : ",").append("{\"studentName\":\"小明\",\"time\":\"2020-01-06 10:00\",")
                    .append("\"detail\":\"升到了5级\",\"sex\":\"1\",").append(badges[i % badges.length]).append('}');
        }
        return sb.append("]}").toString();
    }
}
