/*
 * Drives the system goal details screen against answered endpoints and checks what it renders. The
 * first test opens on goal g2, reads its pager card, then the rank list, then the record list
 * after a tab click, and finally swipes to g1 to see both lists reload for it. The second test
 * covers an empty goal list and a failing answer. Every answer is registered on api before the
 * activity is built, because the screen asks for the goals during setup and the lists ask as their
 * fragments appear.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.TargetItemSystemFragment;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.TargetRankFragment;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.TargetRecordFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A system goal's details: cards of the goals with its status, the class ranking and the child's records. */
public class TargetSystemDetailsActivityTest extends AppTestCase {

    private static final String GOALS = "studentGrowthSystem/medalAndGoal/v1/getMySystemGoalList";
    private static final String RANK = "studentGrowthSystem/medalAndGoal/v1/getSystemGoalRankingInfo";
    private static final String RECORDS = "studentGrowthSystem/medalAndGoal/v1/getMySystemGoalRecords";

    @Test
    public void showsTheGoalsCardRankingAndRecordsAndFollowsASwipe() throws Exception {
        // Three goals are answered but the pager holds two pages, so g3, the only one with status
        // 3, is left out; g2 ends up at index 1, which is why the pager opens on item 1.
        api.answerDatas(GOALS, "[" + goal("g1", "每天阅读", 2, 1) + "," + goal("g2", "按时完成作业", 2, 3) + ","
                + goal("g3", "已结束目标", 3, 1) + "]");
        api.answerDatas(RANK, "[" + rank("小明", 5) + "," + rank("小红", 4) + "," + rank("小刚", 3) + "," + rank("小丽", 2) + "]");
        api.answerDatas(RECORDS, "[{\"time\":\"2020-01-06\",\"dayInWeek\":\"星期一\",\"records\":[{\"subject\":\"语文\",\"amount\":3}]}]");
        TargetSystemDetailsActivity activity = open("g2");
        ViewPager pager = activity.findViewById(R.id.target_vp);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The goal list is requested with no status filter, so dropping g3 is done by the screen
        // itself.
        assertEquals(null, api.lastRequest(GOALS).getQueryParameter("status"));
        View card = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals("按时完成作业", text(card, R.id.target_name_tv));
        // days_tv and join_tv come from the fixture's days (7) and participantsNumber (30).
        assertEquals("7", text(card, R.id.days_tv));
        assertEquals("30", text(card, R.id.join_tv));

        RecyclerView ranks = fragmentView(activity, TargetRankFragment.class).findViewById(R.id.content_rv);
        // Four ranks give five adapter items because one row stands before them, so 小明, the first
        // rank, is child 1; the child count check makes sure rows are laid out and not only
        // counted.
        waitFor(() -> ranks.getAdapter().getItemCount() == 5 && ranks.getChildCount() > 1);
        assertEquals("g2", api.lastRequest(RANK).getQueryParameter("goalId"));
        assertEquals("c1", api.lastRequest(RANK).getQueryParameter("classId"));
        assertEquals("小明", text(ranks.getChildAt(1), R.id.name_tv));
        // The first rank shows an empty rank text, while position 4, the fourth rank 小丽, shows 4.
        assertEquals("", text(ranks.getChildAt(1), R.id.rank_tv));
        // Position 4 may be off screen, and findViewHolderForAdapterPosition stays null until it
        // is bound, hence the scroll and then the wait.
        ranks.scrollToPosition(4);
        waitFor(() -> ranks.findViewHolderForAdapterPosition(4) != null);
        assertEquals("4", text(ranks.findViewHolderForAdapterPosition(4).itemView, R.id.rank_tv));

        activity.findViewById(R.id.tab_record_rl).performClick();
        RecyclerView records = fragmentView(activity, TargetRecordFragment.class).findViewById(R.id.content_rv);
        // the empty row stands before the answer
        waitFor(() -> records.getChildCount() == 1 && records.getChildAt(0).findViewById(R.id.time_tv) != null);
        assertEquals("g2", api.lastRequest(RECORDS).getQueryParameter("goalId"));
        assertEquals("s1", api.lastRequest(RECORDS).getQueryParameter("studentId"));
        assertEquals("2020-01-06（星期一）", text(records.getChildAt(0), R.id.time_tv));
        // g2 has goalType 3 in its fixture, and its record cell shows icon_finish with the count
        // hidden.
        assertRecord(records, R.drawable.icon_finish, View.GONE);

        pager.setCurrentItem(0);
        // Lets the page change settle on the main looper before the lists are expected to reload
        // for g1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // both requests go out at once, so either may reach the server first
        waitFor(() -> "g1".equals(api.lastRequest(RECORDS).getQueryParameter("goalId")) && records.getChildCount() == 1
                && api.requests(RECORDS).size() == 2 && "g1".equals(api.lastRequest(RANK).getQueryParameter("goalId")));
        // the request is recorded before its answer reaches the list
        waitFor(() -> {
            try {
                // g1 has goalType 1, so the same record now shows icon_like1 with a visible +3
                // taken from amount 3; assertion and runtime errors from a row still being rebound
                // count as not ready, so the wait keeps polling.
                assertRecord(records, R.drawable.icon_like1, View.VISIBLE);
                return true;
            } catch (AssertionError | RuntimeException notYet) {
                return false;
            }
        });
    }

    @Test
    public void noGoalsLeaveThePagerEmptyAndAFailureShowsItsMessage() throws Exception {
        // An empty goal list must leave the pager with no adapter at all rather than an empty one.
        api.answerDatas(GOALS, "[]");
        TargetSystemDetailsActivity empty = open("g1");
        waitFor(() -> api.lastRequest(GOALS) != null && !ShadowDialog.getLatestDialog().isShowing()); // the answer closes the loading dialog
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ((ViewPager) empty.findViewById(R.id.target_vp)).getAdapter());

        // The same endpoint now fails with code 500, and the screen must toast the server's
        // message.
        api.answerCode(GOALS, "500", "目标不存在");
        open("g1");
        waitFor(() -> "目标不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private TargetSystemDetailsActivity open(String goalId) {
        // The rank request reads classId and the record request reads studentId from this app
        // state, not from the intent.
        UsiApplication.getUisapplication().setStudentId("s1");
        UsiApplication.getUisapplication().setClassId("c1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetSystemDetailsActivity.class).putExtra("goalId", goalId);
        return Robolectric.buildActivity(TargetSystemDetailsActivity.class, intent).setup().get();
    }

    private static void assertRecord(RecyclerView records, int icon, int countVisibility) {
        View cell = ((GridView) records.getChildAt(0).findViewById(R.id.content_gv)).getChildAt(0);
        assertEquals("语文", text(cell, R.id.subject_tv));
        assertEquals(icon, shadowOf(((ImageView) cell.findViewById(R.id.icon_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(countVisibility, cell.findViewById(R.id.num_tv).getVisibility());
        assertTrue(countVisibility == View.GONE || "+3".equals(text(cell, R.id.num_tv)));
    }

    private static View fragmentView(TargetSystemDetailsActivity activity, Class<? extends Fragment> type) throws Exception {
        View[] view = new View[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only a visible fragment counts, so a fragment of the right type that sits behind
                // the other tab is skipped.
                if (type.isInstance(f) && f.isVisible()) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    private static String goal(String id, String name, int status, int goalType) {
        // Every goal shares amount 5, myAmount 2, days 7, 30 participants and 4 achieved; only id,
        // name, status and goalType vary.
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"status\":" + status + ",\"goalType\":" + goalType
                + ",\"amount\":5,\"myAmount\":2,\"days\":7,\"participantsNumber\":30,\"achievedNumber\":4}";
    }

    private static String rank(String name, int amount) {
        return "{\"studentName\":\"" + name + "\",\"amount\":" + amount + "}";
    }
}
