/*
 * Reaches the homework details screen the way a user does, by clicking the only row of the
 * homework list, and checks the details request and the fields shown. openFirstRow() reuses the
 * list test's helpers, so the details intent carries that entry's ids, h0 among them, and the
 * teacher name.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** One homework, opened from its row in the homework list. */
public class HomeWorkDetaileActivityTest extends AppTestCase {

    private static final String DETAILS = "parent/homework/v1/getHomeworkDetails";

    private Activity openFirstRow() throws Exception {
        api.answerDatas(HomeWorkAcitivityTest.LIST, HomeWorkAcitivityTest.homework("2023年5月20日"));
        ListView list = HomeWorkAcitivityTest.open();
        waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The intent the row click started is fed to the details screen, which sends its request
        // during setup; that is why each test sets the details answer before opening.
        return Robolectric.buildActivity(HomeWorkDetaileActivity.class, nextStartedActivity()).setup().get();
    }

    @Test
    public void theHomeworkDetailsShow() throws Exception {
        api.answerDatas(DETAILS, "{\"title\":\"语文作业\",\"content\":\"背诵第三课\",\"createTime\":\"2023年5月20日\"}");
        Activity activity = openFirstRow();
        TextView content = activity.findViewById(R.id.content_tv);
        waitFor(() -> "背诵第三课".equals(content.getText().toString()));
        assertEquals("语文作业", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        // The teacher comes from the intent, behind a fixed prefix, since the details answer has
        // no teacher field.
        assertEquals("布置老师：张", ((TextView) activity.findViewById(R.id.teacher_tv)).getText().toString());
        assertEquals("2023年5月20日", ((TextView) activity.findViewById(R.id.time_tv)).getText().toString());
        assertEquals("s1", api.lastRequest(DETAILS).getFormField("studentId"));
        assertEquals("h0", api.lastRequest(DETAILS).getFormField("homeworkId"));
    }

    @Test
    public void aFailedQueryShowsTheServerMessage() throws Exception {
        api.answerCode(DETAILS, "500", "作业不存在");
        openFirstRow();
        waitFor(() -> "作业不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
