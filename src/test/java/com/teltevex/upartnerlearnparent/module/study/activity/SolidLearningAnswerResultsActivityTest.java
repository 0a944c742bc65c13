/*
 * Drives the solid-learning results screen, and the analysis screens it leads to, in Robolectric,
 * with the results endpoint replying with GRADED. The first test goes from results to analysis to
 * the analysis answer card. It checks that a tap on a card cell moves the analysis pager and
 * closes the card. The second test opens the analysis directly with only a task id and a question
 * id. Both use the self-taught tests' helpers to log in, start screens, find views by text and
 * read the URL a page loaded.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtAnswerResultsActivityTest.start;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.find;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.login;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.webView;
import static org.junit.Assert.assertEquals;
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

/** The results of a solid-learning task, its analysis pages and the analysis answer card. */
public class SolidLearningAnswerResultsActivityTest extends AppTestCase {

    static final String RESULT = "studytask/homework/v1/getReviewResult";
    /**
     * Three questions in two modules. rightCount 1 out of objectiveCount 2 drives the 50 percent
     * ring checked below, and each question's result is handed to its analysis page in the URL.
     */
    static final String GRADED = "{\"taskName\":\"复习一\",\"pageCount\":3,\"objectiveCount\":2,\"rightCount\":1,\"moduleList\":["
            + "{\"moduleId\":\"1\",\"moduleName\":\"选择\",\"quesList\":[{\"quesId\":\"q1\",\"quesType\":0,\"sequence\":1,\"result\":\"1\",\"quesUrl\":\"http://h5/v?id=1\"},"
            + "{\"quesId\":\"q2\",\"quesType\":0,\"sequence\":2,\"result\":\"0\",\"quesUrl\":\"http://h5/v?id=2\"}]},"
            + "{\"moduleId\":\"2\",\"moduleName\":\"解答\",\"quesList\":[{\"quesId\":\"q3\",\"quesType\":1,\"sequence\":3,\"result\":\"4\",\"quesUrl\":\"http://h5/v?id=3\"}]}]}";

    @Test
    public void theResultsShowTheScoreAndTheAnalysisPagesThroughItsAnswerCard() throws Exception {
        login();
        api.answerDatas(RESULT, GRADED);
        Activity results = start(SolidLearningAnswerResultsActivity.class);
        waitFor(() -> find(results.getWindow().getDecorView(), TextView.class, "解答") != null);
        assertEquals("t1", api.lastRequest(RESULT).getQueryParameter("taskId"));
        assertEquals("1", text(results, R.id.right_count_tv));
        // The count shown is 2, which matches objectiveCount and not pageCount 3.
        assertEquals("2", text(results, R.id.page_count_tv));
        // 1 right out of 2 objective questions gives 1 * 100 / 2 = 50.
        assertEquals(50, ((CircleProgressBar) results.findViewById(R.id.donut_progress)).getProgress());

        results.findViewById(R.id.submit_tv).performClick();
        Activity analysis = Robolectric.buildActivity(SolidLearningAnalysisActivity.class, nextStartedActivity()).setup().get();
        assertEquals("复习一", text(analysis, R.id.title_name_tv));
        // The first page loads the question URL with its result, its module id and the login token
        // appended, in that order.
        assertTrue(webView(analysis, 0).startsWith("http://h5/v?id=1&result=1&subjectModuleId=1&token=tk"));

        analysis.findViewById(R.id.right_iv).performClick();
        Activity card = Robolectric.buildActivity(SolidLearningAnalysisAnswerSheetActivity.class, nextStartedActivity()).setup().get();
        assertEquals("答题卡", text(card, R.id.title_name_tv));
        waitFor(() -> find(card.getWindow().getDecorView(), TextView.class, "3") != null);
        ((View) find(card.getWindow().getDecorView(), TextView.class, "3").getParent()).performClick();
        // Sequence 3 is the third question overall, so the pager lands on zero-based item 2. The
        // module label switches to the second module and the card is finishing.
        waitFor(() -> ((ViewPager) analysis.findViewById(R.id.topic_page_vp)).getCurrentItem() == 2);
        assertEquals("解答", text(analysis, R.id.module_name_tv));
        assertTrue(card.isFinishing());
    }

    @Test
    public void theAnalysisOpenedWithOnlyTheTaskAndAQuestionLoadsItAndOpensThere() throws Exception {
        login();
        api.answerDatas(RESULT, GRADED);
        // Only taskId and quesId are given, so the analysis screen must fetch RESULT itself before
        // it can show anything.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SolidLearningAnalysisActivity.class)
                .putExtra("taskId", "t1").putExtra("quesId", "q2");
        Activity analysis = Robolectric.buildActivity(SolidLearningAnalysisActivity.class, intent).setup().get();
        waitFor(() -> "复习一".equals(text(analysis, R.id.title_name_tv)));
        // q2 is the second question in GRADED, so the pager opens at item 1 and shows its sequence
        // 2.
        assertEquals(1, ((ViewPager) analysis.findViewById(R.id.topic_page_vp)).getCurrentItem());
        assertEquals("2", text(analysis, R.id.sequence_tv));
    }
}
