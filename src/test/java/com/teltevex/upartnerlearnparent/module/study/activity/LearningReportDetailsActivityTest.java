/*
 * Tests the report details screen, opened with reportId r1, which posts that id to
 * getReportDetails. The answer fills a RecyclerView whose first item is a header and whose later
 * items are knowledge points. The header shows the subject, the report type, the dates cut to
 * days, each task type's figures and a progress circle per right rate, and it loads the two chart
 * urls with the token appended. A missing body leaves only the header and raises no exception, and
 * an error code toasts the server message.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiStandIn;

/** One learning report: its subject and period, the figures and progress circles of each task type, its charts and knowledge points. */
public class LearningReportDetailsActivityTest extends AppTestCase {

    /**
     * All three tests stub and read this single path.
     */
    private static final String PATH = "studentReport/v1/getReportDetails";

    @Test
    public void theReportShowsItsFiguresCirclesChartsAndKnowledgePoints() throws Exception {
        // Task types 0, 1 and 2 fill the self_study, solid_learning and teach views. Type 1 has no
        // completeNumber or completion, and type 2 has the rightRate "--".
        api.answerDatas(PATH, "{\"subject\":\"数学\",\"reportType\":\"1\",\"startTime\":\"2024-05-01 00:00:00\",\"endTime\":\"2024-05-31 23:59:59\","
                + "\"abilityRadarUrl\":\"http://127.0.0.1/radar.html\",\"accuracyUrl\":\"http://127.0.0.1/rate.html\",\"performanceDatas\":["
                + "{\"taskType\":0,\"completeNumber\":8,\"completion\":80,\"rightRate\":\"75\"},{\"taskType\":1,\"rightRate\":\"50\"},"
                + "{\"taskType\":2,\"completeNumber\":0,\"completion\":0,\"rightRate\":\"--\"}],"
                + "\"knowledgePointDatas\":[{\"knowledge\":\"分数加减\",\"quesCount\":10,\"rightRate\":\"70\"}]}");
        UsiApplication.getUisapplication().setToken("tk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningReportDetailsActivity.class).putExtra("reportId", "r1");
        Activity activity = Robolectric.buildActivity(LearningReportDetailsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        // Two items means the header plus one knowledge point; the child count check also waits
        // for the list to be laid out.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0); // the header, one knowledge point
        assertEquals("r1", api.lastRequest(PATH).getFormField("reportId"));
        View head = list.getChildAt(0);
        assertEquals("数学", text(head, R.id.subject_tv));
        // reportType "1" is shown as 月报告.
        assertEquals("月报告", text(head, R.id.report_type_tv));
        // Only the date part of startTime and endTime is kept, joined by 至, so "2024-05-01
        // 00:00:00" and "2024-05-31 23:59:59" become 2024-05-01至2024-05-31.
        assertEquals("2024-05-01至2024-05-31", text(head, R.id.report_time_tv));
        assertEquals("8", text(head, R.id.self_study_complete_num_tv));
        // completion 80 is shown with a percent sign.
        assertEquals("80%", text(head, R.id.self_study_complete_rate_num_tv));
        assertEquals("75%", text(head, R.id.self_study_right_rate_tv));
        // The rightRate string "75" drives the circle as the integer 75.
        assertEquals(75, ((CircleProgressBar) head.findViewById(R.id.self_study_right_rate_progress)).getProgress());
        assertEquals(50, ((CircleProgressBar) head.findViewById(R.id.solid_learning_right_rate_progress)).getProgress());
        // A "--" rate keeps its text with a percent sign, and its circle stays at 0.
        assertEquals("--%", text(head, R.id.teach_right_rate_tv));
        assertEquals(0, ((CircleProgressBar) head.findViewById(R.id.teach_right_rate_progress)).getProgress());
        // Each chart url gets ?token=tk appended before it is loaded.
        assertEquals("http://127.0.0.1/radar.html?token=tk", shadowOf((WebView) head.findViewById(R.id.ability_radar_wv)).getLastLoadedUrl());
        assertEquals("http://127.0.0.1/rate.html?token=tk", shadowOf((WebView) head.findViewById(R.id.knowledge_points_rate_wv)).getLastLoadedUrl());
        // Scrolling makes sure the knowledge-point row is laid out; after that it is read as the
        // last child.
        list.scrollToPosition(1);
        waitFor(() -> list.getChildAt(list.getChildCount() - 1).findViewById(R.id.second_level_tv) != null);
        View point = list.getChildAt(list.getChildCount() - 1);
        assertEquals("分数加减", text(point, R.id.second_level_tv));
        // quesCount 10 is shown with the 答题总次数： label.
        assertEquals("答题总次数：10", text(point, R.id.ability_tv));
        assertEquals(70, ((CircleProgressBar) point.findViewById(R.id.right_rate_progress)).getProgress());
    }

    @Test
    public void aReportWithoutBodyShowsTheBareHeaderAndDoesNotCrash() throws Exception {
        // An exception thrown in an answer's callback goes to RxJava's error handler: a crash on a phone, only a printed trace here.
        List<Throwable> crashes = new ArrayList<>();
        // Every error passed to RxJava's handler is collected here, so the assertion below sees
        // anything the callback threw.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // An envelope with code 0 and null data is a successful answer without a body.
            api.answer(PATH, ApiStandIn.envelope("0", "", null));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningReportDetailsActivity.class).putExtra("reportId", "r1");
            Activity activity = Robolectric.buildActivity(LearningReportDetailsActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.content_list_rv);
            waitFor(() -> list.getAdapter().getItemCount() == 1); // the header only
            assertEquals("r1", api.lastRequest(PATH).getFormField("reportId"));
            // "[]" means no error reached the handler.
            assertEquals("[]", crashes.toString());
        } finally {
            // The handler is reset in finally so that later tests get RxJava's default behaviour
            // back.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void aFailedLoadSaysWhy() throws Exception {
        api.answerCode(PATH, "500", "报告不存在");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningReportDetailsActivity.class).putExtra("reportId", "r1");
        // Only the toast is checked, so the activity itself is not kept.
        Robolectric.buildActivity(LearningReportDetailsActivity.class, intent).setup();
        waitFor(() -> "报告不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
