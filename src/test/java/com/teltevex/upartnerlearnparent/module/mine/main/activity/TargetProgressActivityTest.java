/*
 * Tests TargetProgressActivity. It has three status tabs, each a TargetProgressFragment that
 * switches between system goals and PK goals. A banner of PK messages sits above the tabs. The
 * requests show the default tab asking for status 2, the not-started tab for 1 and the ended tab
 * for 3. The goal lists live in child fragments, so shown searches the nested fragment managers
 * for the visible fragment of a type, and firstRow waits for that fragment's first goal row. open
 * sets the student and class ids that every request is checked to send. The last test recreates
 * the screen and counts the tab fragments left showing.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.TargetPkProgressFragment;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.TargetProgressFragment;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.TargetSystemProgressFragment;
import com.teltevex.upartnerlearnparent.module.study.activity.TargetPkDialogActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.TargetSelectItemActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.PkMessageBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Small goals: three status tabs, each with system and PK goals, and a banner of PK messages. */
public class TargetProgressActivityTest extends AppTestCase {

    private static final String SYSTEM = "studentGrowthSystem/medalAndGoal/v1/getMySystemGoalList";
    private static final String PK = "studentGrowthSystem/medalAndGoal/v1/getPkGoalList";
    private static final String MESSAGES = "studentGrowthSystem/pkMessage/v1/getMessageList";

    @Test
    public void showsTheGoalsOfEachTabAndOpensTheirDetails() throws Exception {
        // With no messages, the banner stays hidden and only the goal lists matter.
        api.answerDatas(MESSAGES, "[]");
        api.answerDatas(SYSTEM, "[{\"id\":\"g1\",\"name\":\"每天阅读\",\"status\":2,\"amount\":10,\"myAmount\":4,"
                + "\"participantsNumber\":30,\"achievedNumber\":5}]");
        api.answerDatas(PK, "[{\"id\":\"p1\",\"name\":\"口算比赛\",\"status\":2,\"amount\":10,\"studentList\":["
                + "{\"studentName\":\"小明\",\"myAmount\":4},{\"studentName\":\"小红\",\"myAmount\":6}]}]");
        // The default tab asks for status 2, so these primed answers fill it.
        TargetProgressActivity activity = open();

        View system = shown(activity, TargetSystemProgressFragment.class);
        View row = firstRow(system);
        assertEquals("每天阅读", text(row, R.id.name_tv));
        // The system row shows how many took part and how many achieved the goal.
        assertEquals("30", text(row, R.id.join_tv));
        assertEquals("5", text(row, R.id.accomplish_tv));
        assertEquals("2", api.lastRequest(SYSTEM).getQueryParameter("status"));
        assertEquals("s1", api.lastRequest(SYSTEM).getQueryParameter("studentId"));
        assertEquals("c1", api.lastRequest(SYSTEM).getQueryParameter("classId"));
        // Clicking a row starts the system details screen with the goal's id.
        row.performClick();
        Intent details = nextStartedActivity();
        assertEquals(TargetSystemDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("g1", details.getStringExtra("goalId"));
        // The confirm button starts the screen for choosing a new goal.
        system.findViewById(R.id.confirm_tv).performClick();
        assertEquals(TargetSelectItemActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // pk_tv switches the inner tab from system goals to PK goals.
        shown(activity, TargetProgressFragment.class).findViewById(R.id.pk_tv).performClick();
        View pkRow = firstRow(shown(activity, TargetPkProgressFragment.class));
        assertEquals("口算比赛", text(pkRow, R.id.target_name_tv));
        // The rival name comes from the second student in the list.
        assertEquals("小红", text(pkRow, R.id.rival_name_tv));
        // The win mark stays hidden for a PK still in progress.
        assertEquals(View.GONE, pkRow.findViewById(R.id.pk_win_iv).getVisibility());
        assertEquals("2", api.lastRequest(PK).getQueryParameter("status"));
        pkRow.performClick();
        Intent pk = nextStartedActivity();
        assertEquals(TargetPkDetailsActivity.class.getName(), pk.getComponent().getClassName());
        assertEquals("p1", pk.getStringExtra("goalId"));
        // The status goes along with the goal id so the details screen can ask for the same
        // status.
        assertEquals("2", pk.getStringExtra("status"));

        // On the not-started tab, the system/PK switch row is hidden.
        activity.findViewById(R.id.tab_not_rl).performClick();
        View notStarted = shown(activity, TargetProgressFragment.class);
        waitFor(() -> "1".equals(api.lastRequest(SYSTEM).getQueryParameter("status")));
        assertEquals(View.GONE, notStarted.findViewById(R.id.tab_rl).getVisibility());
        // The ended tab asks for status 3. The wait covers the request made after the tab switch.
        activity.findViewById(R.id.tab_end_rl).performClick();
        waitFor(() -> "3".equals(api.lastRequest(SYSTEM).getQueryParameter("status")));
    }

    @Test
    public void theBannerShowsOnePkInvitationOrCountsSeveral() throws Exception {
        api.answerDatas(SYSTEM, "[]");
        // A single message of type 1 with status 0 is shown as an invitation in the one-message
        // row.
        api.answerDatas(MESSAGES, "[" + message(1, 0, "小红") + "]");
        TargetProgressActivity activity = open();
        waitFor(() -> activity.findViewById(R.id.message_pk_rl).getVisibility() == View.VISIBLE);
        assertEquals("s1", api.lastRequest(MESSAGES).getQueryParameter("studentId"));
        assertEquals("小红邀我挑战“每天阅读”", text(activity.getWindow().getDecorView(), R.id.pk_text_tv));
        assertEquals("小目标", text(activity.getWindow().getDecorView(), R.id.pk_hint_tv));
        // The one-message row starts the PK dialog screen and passes the whole message bean.
        activity.findViewById(R.id.pk_once_rl).performClick();
        Intent dialog = nextStartedActivity();
        assertEquals(TargetPkDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("小红", ((PkMessageBean) dialog.getSerializableExtra("pkMessageBean")).getStudentName());
        // Closing hides the banner.
        activity.findViewById(R.id.pk_close_iv).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.message_pk_rl).getVisibility());

        // Two messages of type 2 use the several-messages row. Status 2 reads as accepted and
        // status 3 as refused.
        api.answerDatas(MESSAGES, "[" + message(2, 2, "小刚") + "," + message(2, 3, "小丽") + "]");
        TargetProgressActivity several = open();
        // both rows stand in the layout until the answer picks one
        waitFor(() -> several.findViewById(R.id.pk_once_rl).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, several.findViewById(R.id.pk_more_rl).getVisibility());
        // The unread count equals the number of messages answered.
        assertEquals("（您有2条小目标消息未读）", text(several.getWindow().getDecorView(), R.id.pk_num_tv));
        // Expanding the list shows the rows and hides the count.
        several.findViewById(R.id.pk_more_rl).performClick();
        assertEquals(View.VISIBLE, several.findViewById(R.id.pk_list_rl).getVisibility());
        assertEquals(View.GONE, several.findViewById(R.id.pk_num_tv).getVisibility());
        RecyclerView list = several.findViewById(R.id.pk_more_rv);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("小刚同意“每天阅读”小目标的PK邀请", text(list.getChildAt(0), R.id.name_tv));
        assertEquals("小丽拒绝“每天阅读”小目标的PK邀请", text(list.getChildAt(1), R.id.name_tv));
        // The date cell shows the month and day from createTime, separated by a dot.
        assertEquals("01.06", text(list.getChildAt(1), R.id.date_tv));
        list.getChildAt(0).performClick();
        // Clicking a reply row starts nothing.
        assertNull(shadowOf(several).getNextStartedActivity());
    }

    @Test
    public void noGoalsShowTheEmptyRowAndAFailureShowsItsMessage() throws Exception {
        api.answerDatas(MESSAGES, "[]");
        api.answerDatas(SYSTEM, "[]");
        TargetProgressActivity activity = open();
        View system = shown(activity, TargetSystemProgressFragment.class);
        // An empty answer still puts one row in the list, which is a single adapter item showing
        // that there are no goals.
        waitFor(() -> api.lastRequest(SYSTEM) != null && ((RecyclerView) system.findViewById(R.id.content_rv)).getChildCount() == 1);
        // The confirm button is hidden when there are no goals.
        assertEquals(View.GONE, system.findViewById(R.id.confirm_tv).getVisibility());
        assertEquals(1, ((RecyclerView) system.findViewById(R.id.content_rv)).getAdapter().getItemCount());

        // Switching to PK goals asks for them only then, so the failure is primed before the
        // click.
        api.answerCode(PK, "500", "目标不存在");
        shown(activity, TargetProgressFragment.class).findViewById(R.id.pk_tv).performClick();
        waitFor(() -> "目标不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRecreatedScreenShowsOneTabNotTheRestoredOneUnderANewOne() throws Exception {
        api.answerDatas(MESSAGES, "[]");
        api.answerDatas(SYSTEM, "[]");
        UsiApplication.getUisapplication().setStudentId("s1");
        UsiApplication.getUisapplication().setClassId("c1");
        // Building and recreating through the controller makes the new instance restore the
        // fragments saved from the old one.
        ActivityController<TargetProgressActivity> controller = Robolectric.buildActivity(TargetProgressActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the new instance's tab click
        // After recreation, both the restored tab fragment and a new one could be added. Counting
        // the fragments that are not hidden shows which tabs are actually on screen.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TargetProgressFragment && !fragment.isHidden()) {
                shown++;
            }
        }
        // Exactly one tab fragment may remain visible.
        assertEquals(1, shown);
    }

    private TargetProgressActivity open() {
        // Every goal and message request is checked to send these ids.
        UsiApplication.getUisapplication().setStudentId("s1");
        UsiApplication.getUisapplication().setClassId("c1");
        return Robolectric.buildActivity(TargetProgressActivity.class).setup().get();
    }

    private static String message(int type, int status, String name) {
        // type, status and name are varied per message. Each message uses the same goal name and
        // creation time.
        return "{\"type\":" + type + ",\"status\":" + status + ",\"studentName\":\"" + name + "\",\"goalName\":\"每天阅读\","
                + "\"createTime\":\"2020-01-06 10:00:00\"}";
    }

    /** The view of the visible fragment of that type, looked up through the nested fragment managers. */
    private static View shown(TargetProgressActivity activity, Class<? extends Fragment> type) throws Exception {
        // A one-slot array carries the result out of the lambda, since the lambda can only capture
        // effectively final locals.
        View[] view = new View[1];
        // The search is retried until the fragment is visible, because fragment transactions may
        // not have run yet.
        waitFor(() -> (view[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return view[0];
    }

    private static View find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Invisible fragments are skipped together with all their children, so a hidden tab's
            // lists are never returned.
            if (!fragment.isVisible()) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
            // The search is depth first: it looks in a visible fragment's child manager before
            // moving on to its siblings.
            View inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        // Null here means no visible fragment of that type exists yet.
        return null;
    }

    private static View firstRow(View fragment) throws Exception {
        RecyclerView list = fragment.findViewById(R.id.content_rv);
        // The wait needs a laid-out first row holding footer_bar and an adapter with exactly one
        // item. That matches the single goal each test primes.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.footer_bar) != null
                && list.getAdapter().getItemCount() == 1);
        return list.getChildAt(0);
    }
}
