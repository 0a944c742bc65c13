/*
 * Checks TargetPkDetailsActivity. Opened with a goal id and status, it loads the PK goal list into
 * a ViewPager of cards and the goal's daily records into a RecyclerView. Each day in the records
 * is split into the own side and the rival side. open sets the student and class ids that the
 * records request must send. firstRecord waits for the first laid-out day, and cell takes one
 * record cell out of a side. In these tests, record type 1 lands on the own side and type 2 on the
 * rival side. With status 3 the rival side stays empty.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A PK goal's details: the two children's card and the daily records side by side. */
public class TargetPkDetailsActivityTest extends AppTestCase {

    private static final String GOALS = "studentGrowthSystem/medalAndGoal/v1/getPkGoalList";
    private static final String RECORDS = "studentGrowthSystem/medalAndGoal/v1/getPkGoalRecords";
    /**
     * This is one day with an own record of type 1 (amount 3) and a rival record of type 2 (amount
     * 1).
     */
    private static final String DAY = "[{\"time\":\"2020-01-06\",\"dayInWeek\":\"星期一\",\"records\":["
            + "{\"type\":1,\"list\":[{\"subject\":\"语文\",\"amount\":3}]},{\"type\":2,\"list\":[{\"subject\":\"数学\",\"amount\":1}]}]}]";

    @Test
    public void showsBothChildrenAndTheirDailyRecords() throws Exception {
        // There are two goals, and p1 is the second. The pager should open on the goal whose id
        // was passed, which is page 1.
        api.answerDatas(GOALS, "[" + goal("p0") + "," + goal("p1") + "]");
        api.answerDatas(RECORDS, DAY);
        TargetPkDetailsActivity activity = open("p1", "2");
        ViewPager pager = activity.findViewById(R.id.target_vp);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getCurrentItem());
        // The status extra is sent on unchanged as the status query.
        assertEquals("2", api.lastRequest(GOALS).getQueryParameter("status"));
        // instantiateItem returns the fragment already made for page 1, so its view holds the
        // card.
        View card = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals("口算比赛", text(card, R.id.target_name_tv));
        assertEquals("3", text(card, R.id.days_tv));
        assertEquals("小明", text(card, R.id.self_name_tv));
        assertEquals("小红", text(card, R.id.rival_name_tv));

        View day = firstRecord(activity);
        assertEquals("p1", api.lastRequest(RECORDS).getQueryParameter("goalId"));
        assertEquals("s1", api.lastRequest(RECORDS).getQueryParameter("studentId"));
        assertEquals("c1", api.lastRequest(RECORDS).getQueryParameter("classId"));
        // The date line is the time, then two spaces, then the weekday in brackets.
        assertEquals("2020-01-06  (星期一)", text(day, R.id.date_tv));
        View own = cell(day, R.id.self_parent);
        assertEquals("语文", text(own, R.id.subject_tv));
        // The own amount gets a plus sign, so 3 is shown as +3.
        assertEquals("+3", text(own, R.id.num_tv));
        assertEquals(R.drawable.icon_like1, shadowOf(((ImageView) own.findViewById(R.id.icon_iv)).getDrawable()).getCreatedFromResId());
        View rival = cell(day, R.id.rival_parent);
        assertEquals("数学", text(rival, R.id.subject_tv));
        // The rival's amount is hidden, and the rival record uses a different icon.
        assertEquals(View.GONE, rival.findViewById(R.id.num_tv).getVisibility());
        assertEquals(R.drawable.icon_like_r, shadowOf(((ImageView) rival.findViewById(R.id.icon_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anEndedPkShowsOnlyTheOwnSideAndAFailureShowsItsMessage() throws Exception {
        api.answerDatas(GOALS, "[" + goal("p1") + "]");
        api.answerDatas(RECORDS, DAY);
        View day = firstRecord(open("p1", "3"));
        assertEquals("语文", text(cell(day, R.id.self_parent), R.id.subject_tv));
        // For an ended PK, the rival side gets no rows at all.
        assertEquals(0, ((LinearLayout) day.findViewById(R.id.rival_parent)).getChildCount());

        // The same goal endpoint answering code 500 makes the new screen show the message as a
        // toast.
        api.answerCode(GOALS, "500", "目标不存在");
        open("p1", "2");
        waitFor(() -> "目标不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEndedPkShowsTheOwnRecordAlsoWhenTheRivalsComesFirst() throws Exception {
        api.answerDatas(GOALS, "[" + goal("p1") + "]");
        // Here the rival record comes first. The own record must still land on the own side, as
        // the only row there.
        api.answerDatas(RECORDS, "[{\"time\":\"2020-01-06\",\"dayInWeek\":\"星期一\",\"records\":["
                + "{\"type\":2,\"list\":[{\"subject\":\"数学\",\"amount\":1}]},{\"type\":1,\"list\":[{\"subject\":\"语文\",\"amount\":3}]}]}]");
        View day = firstRecord(open("p1", "3"));
        assertEquals(1, ((LinearLayout) day.findViewById(R.id.self_parent)).getChildCount());
        assertEquals("语文", text(cell(day, R.id.self_parent), R.id.subject_tv));
        assertEquals(0, ((LinearLayout) day.findViewById(R.id.rival_parent)).getChildCount());
    }

    private TargetPkDetailsActivity open(String goalId, String status) {
        // The records request is checked to carry these two ids.
        UsiApplication.getUisapplication().setStudentId("s1");
        UsiApplication.getUisapplication().setClassId("c1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetPkDetailsActivity.class)
                .putExtra("goalId", goalId).putExtra("status", status);
        return Robolectric.buildActivity(TargetPkDetailsActivity.class, intent).setup().get();
    }

    private static View firstRecord(TargetPkDetailsActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.content_rv);
        // The wait needs exactly one child and a date field in it, so the returned view is a
        // laid-out day row.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.date_tv) != null);
        return list.getChildAt(0);
    }

    /** The first record cell of a side: a row (item_parent_ll) holding cells (item_target_record_grid). */
    private static View cell(View day, int side) {
        // The side's first child is a row whose parent_ll holds the cells.
        ViewGroup row = ((ViewGroup) day.findViewById(side)).getChildAt(0).findViewById(R.id.parent_ll);
        return row.getChildAt(0);
    }

    private static String goal(String id) {
        // The card shows the name and the 3 days. The first listed student fills the own name and
        // the second fills the rival name.
        return "{\"id\":\"" + id + "\",\"name\":\"口算比赛\",\"goalType\":1,\"status\":2,\"amount\":10,\"days\":3,\"studentList\":["
                + "{\"studentName\":\"小明\",\"myAmount\":4},{\"studentName\":\"小红\",\"myAmount\":6}]}";
    }
}
