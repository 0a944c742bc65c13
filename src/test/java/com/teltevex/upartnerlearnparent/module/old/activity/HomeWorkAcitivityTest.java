/*
 * Drives the homework list screen against answers set for the list endpoint and checks what it
 * requests, shows and starts. homework() builds the list body the screen reads, and open() sets
 * the student and starts the screen, returning the inner ListView of its pull-to-refresh view. The
 * details test reuses both, so their shapes are shared. Each test sets the answer before open(),
 * because the first list request goes out during setup, and the later requests use whatever answer
 * was set last.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.PullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The child's homework list, paged by the date of the last one; a row opens its details. */
public class HomeWorkAcitivityTest extends AppTestCase {

    static final String LIST = "parent/homework/v1/getParentHomeworkList";

    /**
     * Builds one entry per date with homeworkId "h" plus its index, the first without a leading
     * comma, so homework("2023年5月20日", "2023年5月19日") yields h0 and h1; no dates gives an empty
     * homeworkPublishLogList.
     */
    static String homework(String... dates) {
        StringBuilder json = new StringBuilder("{\"homeworkPublishLogList\":[");
        for (int i = 0; i < dates.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"studentId\":\"s1\",\"homeworkId\":\"h").append(i)
                    .append("\",\"schoolId\":\"sc1\",\"classId\":\"c1\",\"teacherName\":\"张\",\"createTime\":\"")
                    .append(dates[i]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * The student id must be set before setup, since the first list request carries it as
     * studentId.
     */
    static ListView open() throws Exception {
        UsiApplication.getUisapplication().setStudentId("s1");
        Activity activity = Robolectric.buildActivity(HomeWorkAcitivity.class).setup().get();
        return ((PullToRefreshListView) activity.findViewById(R.id.pullto_listview)).getRefreshableView();
    }

    @Test
    public void theHomeworkListShowsAndARowOpensItsDetails() throws Exception {
        api.answerDatas(LIST, homework("2023年5月20日", "2023年5月19日"));
        ListView list = open();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("s1", api.lastRequest(LIST).getFormField("studentId"));
        // The first page is asked for with an empty time; later pages carry the date of the last
        // shown entry.
        assertEquals("", api.lastRequest(LIST).getFormField("time"));
        View row = list.getChildAt(1);
        assertEquals("张老师布置的作业", ((TextView) row.findViewById(R.id.teacher_tv)).getText().toString());
        assertEquals("2023年5月19日", ((TextView) row.findViewById(R.id.time_tv)).getText().toString());

        // Clicking position 1 must carry the second entry's fields, h1 among them, into the
        // details intent.
        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        Intent details = nextStartedActivity();
        assertEquals(HomeWorkDetaileActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("h1", details.getStringExtra("homeworkId"));
        assertEquals("s1", details.getStringExtra("studentId"));
        assertEquals("sc1", details.getStringExtra("schoolId"));
        assertEquals("c1", details.getStringExtra("classId"));
        assertEquals("张", details.getStringExtra("teacher"));
    }

    @Test
    public void pullingUpLoadsTheNextPageFromTheLastDate() throws Exception {
        api.answerDatas(LIST, homework("2023年5月20日", "2023年5月19日"));
        ListView list = open();
        waitFor(() -> list.getChildCount() == 2);
        api.answerDatas(LIST, homework("2023年5月18日"));
        // The next answer is set before pulling up, so the third row comes from the second
        // request.
        EquipmentNoticeActivityTest.pullUp((PullToRefreshListView) list.getParent());
        waitFor(() -> list.getChildCount() == 3);
        // The last loaded date, 2023年5月19日, is sent reformatted as 2023-5-19, without zero
        // padding.
        assertEquals("2023-5-19", api.lastRequest(LIST).getFormField("time"));
    }

    @Test
    public void noHomeworkShowsNoDataAndAFailureShowsItsMessage() throws Exception {
        api.answerDatas(LIST, homework());
        ListView list = open();
        // The no-data label sits outside the list, two parents up from the inner ListView.
        View empty = ((View) list.getParent().getParent()).findViewById(R.id.zhanwushuju_tv);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // A server code shows its own message as given.
        api.answerCode(LIST, "500", "查询失败");
        open();
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // An HTTP error shows a fixed network message instead of any server text.
        api.answerHttpError(LIST, 500);
        open();
        waitFor(() -> "网络中断，请检查网络连接!!!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
