/*
 * Checks the results screen of a self-taught task and the analysis screens it leads to, using the
 * graded answer in GRADED. The results load for the task id passed by start and show the right and
 * page counts. They also show a ring at the right share in percent and leave module "4" out. The
 * submit button opens the analysis from the first question, and a tapped question opens it at that
 * question. The analysis answer card moves the pager and closes itself. The analysis can also
 * fetch the results itself when given only the task id, and a failing code is shown as a toast.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.find;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.login;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The results of a self-taught task, its analysis pages and the analysis answer card. */
public class SelfTeaghtAnswerResultsActivityTest extends AppTestCase {

    static final String RESULT = "studytask/homework/v1/getPrepareResult";
    /** Module "4" (the self-assessment) is left off the results card but paged in the analysis. */
    static final String GRADED = "{\"taskName\":\"预习一\",\"pageCount\":4,\"objectiveCount\":4,\"rightCount\":3,\"moduleList\":["
            + "{\"moduleId\":\"1\",\"moduleName\":\"读一读\",\"quesList\":[{\"quesId\":\"q1\",\"quesType\":0,\"sequence\":1,\"result\":\"1\",\"quesUrl\":\"http://h5/a?id=1\"},"
            + "{\"quesId\":\"q2\",\"quesType\":0,\"sequence\":2,\"result\":\"0\",\"quesUrl\":\"http://h5/a?id=2\"}]},"
            + "{\"moduleId\":\"4\",\"moduleName\":\"自学评估\",\"quesList\":[{\"quesId\":\"q4\",\"quesType\":1,\"sequence\":4,\"quesUrl\":\"http://h5/a?id=4\"}]},"
            + "{\"moduleId\":\"3\",\"moduleName\":\"练一练\",\"quesList\":[{\"quesId\":\"q3\",\"quesType\":1,\"sequence\":3,\"result\":\"3\",\"quesUrl\":\"http://h5/a?id=3\"}]}]}";

    @Test
    public void theResultsShowTheScoreAndTheAnalysisPagesThroughItsAnswerCard() throws Exception {
        login();
        api.answerDatas(RESULT, GRADED);
        Activity results = start(SelfTeaghtAnswerResultsActivity.class);
        waitFor(() -> find(results.getWindow().getDecorView(), TextView.class, "练一练") != null);
        assertEquals("t1", api.lastRequest(RESULT).getQueryParameter("taskId"));
        assertEquals("答题结果", text(results, R.id.title_name_tv));
        assertEquals("3", text(results, R.id.right_count_tv));
        assertEquals("4", text(results, R.id.page_count_tv));
        // 3 right answers out of 4 give 3 * 100 / 4 = 75 on the progress ring.
        assertEquals(75, ((CircleProgressBar) results.findViewById(R.id.donut_progress)).getProgress());
        // Null means no TextView anywhere in the window reads the module "4" name, so that module
        // has no cell on the results card.
        assertNull(find(results.getWindow().getDecorView(), TextView.class, "自学评估"));

        results.findViewById(R.id.submit_tv).performClick();
        Intent analysisIntent = nextStartedActivity();
        // The submit button passes an empty quesId, and the asserts below expect the analysis then
        // to start on its first page, q1 in module "读一读".
        assertEquals("", analysisIntent.getStringExtra("quesId"));
        Activity analysis = Robolectric.buildActivity(SelfTeaghtAnalysisActivity.class, analysisIntent).setup().get();
        assertEquals("预习一", text(analysis, R.id.title_name_tv));
        assertEquals("读一读", text(analysis, R.id.module_name_tv));
        // The page URL is the question URL with result, subjectModuleId and token appended in that
        // order: q1's result "1" and module "1" come from GRADED, and "tk" comes from login.
        assertTrue(webView(analysis, 0).startsWith("http://h5/a?id=1&result=1&subjectModuleId=1&token=tk"));

        analysis.findViewById(R.id.right_iv).performClick();
        Activity card = Robolectric.buildActivity(SelfTeaghtAnalysisAnswerSheetActivity.class, nextStartedActivity()).setup().get();
        assertEquals("答题卡", text(card, R.id.title_name_tv));
        waitFor(() -> find(card.getWindow().getDecorView(), TextView.class, "3") != null);
        ((View) find(card.getWindow().getDecorView(), TextView.class, "3").getParent()).performClick();
        // Item 3 is q3 in module "3", hence the module name checked next; the card is expected to
        // finish itself once a question is chosen.
        waitFor(() -> ((ViewPager) analysis.findViewById(R.id.topic_page_vp)).getCurrentItem() == 3);
        assertEquals("练一练", text(analysis, R.id.module_name_tv));
        assertTrue(card.isFinishing());
    }

    @Test
    public void aTappedQuestionOpensTheAnalysisAtThatQuestion() throws Exception {
        login();
        api.answerDatas(RESULT, GRADED);
        Activity results = start(SelfTeaghtAnswerResultsActivity.class);
        waitFor(() -> find(results.getWindow().getDecorView(), TextView.class, "2") != null);
        ((View) find(results.getWindow().getDecorView(), TextView.class, "2").getParent()).performClick();
        Intent analysisIntent = nextStartedActivity();
        assertEquals("q2", analysisIntent.getStringExtra("quesId"));
        Activity analysis = Robolectric.buildActivity(SelfTeaghtAnalysisActivity.class, analysisIntent).setup().get();
        // q2 is the second page, index 1, and its sequence label reads "2".
        assertEquals(1, ((ViewPager) analysis.findViewById(R.id.topic_page_vp)).getCurrentItem());
        assertEquals("2", text(analysis, R.id.sequence_tv));
    }

    @Test
    public void theAnalysisOpenedWithOnlyTheTaskLoadsItsResults() throws Exception {
        login();
        api.answerDatas(RESULT, GRADED);
        // The intent carries only taskId, with no quesId, so the analysis must request RESULT
        // itself and start at q1.
        Activity analysis = start(SelfTeaghtAnalysisActivity.class);
        waitFor(() -> "预习一".equals(text(analysis, R.id.title_name_tv)));
        assertEquals("t1", api.lastRequest(RESULT).getQueryParameter("taskId"));
        assertTrue(webView(analysis, 0).startsWith("http://h5/a?id=1&"));
    }

    @Test
    public void aFailingResultAnswerIsShown() throws Exception {
        login();
        // A non-zero code with a message; that message is expected to appear as a toast.
        api.answerCode(RESULT, "1", "结果未生成");
        start(SelfTeaghtAnswerResultsActivity.class);
        waitFor(() -> "结果未生成".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds and sets up any of these activities with taskId "t1" in the intent, the value the
     * tests then look for in the request query.
     */
    static <A extends Activity> A start(Class<A> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("taskId", "t1");
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
