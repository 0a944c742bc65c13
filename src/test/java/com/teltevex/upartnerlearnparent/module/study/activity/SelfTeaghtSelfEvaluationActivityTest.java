/*
 * Checks self-evaluation of a self-taught task. NEED_EVAL returns the questions to rate, each H5
 * page reports its rating through the bridge, and the score card sends the ratings to SUBMIT_EVAL.
 * The first test rates both questions: each rating moves the pager on, and the last opens the card
 * in "自评" mode. It then submits and checks the body and that the results screen opens for the
 * task. The second test rates only the second question and checks that submitting sends nothing,
 * closes the card and takes the pager back to the unrated first question.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.clickText;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.js;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.login;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.page;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Self-evaluating a self-taught task: rate each question in its H5 page, then send the ratings from the score card. */
public class SelfTeaghtSelfEvaluationActivityTest extends AppTestCase {

    private static final String NEED_EVAL = "studytask/homework/v1/getPrepareNeedEval";
    private static final String SUBMIT_EVAL = "studytask/homework/v1/submitPrepareEval";
    /**
     * Two questions in one module, q3 and q5, give positions 0 and 1; the sequence label at
     * position 1 is expected to read "2" although q5's sequence is 5.
     */
    private static final String TASK = "{\"taskName\":\"预习一\",\"pageCount\":2,\"moduleList\":[{\"moduleId\":\"3\",\"moduleName\":\"练一练\","
            + "\"quesList\":[{\"quesId\":\"q3\",\"quesType\":1,\"sequence\":3,\"quesUrl\":\"http://h5/e?id=3\"},"
            + "{\"quesId\":\"q5\",\"quesType\":1,\"sequence\":5,\"quesUrl\":\"http://h5/e?id=5\"}]}]}";

    @Test
    public void eachQuestionIsRatedThenTheRatingsAreSentAndTheResultsOpen() throws Exception {
        login();
        api.answerDatas(NEED_EVAL, TASK);
        // The evaluation submit answers with code "0" and an empty message, which the first test
        // needs to reach the results screen.
        api.answerCode(SUBMIT_EVAL, "0", "");
        SelfTeaghtSelfEvaluationActivity activity = start();
        assertEquals("t1", api.lastRequest(NEED_EVAL).getQueryParameter("taskId"));
        assertEquals("2", text(activity, R.id.page_count_iv));
        // Nothing is rated yet, so the URL carries the literal text result=null before the module
        // id and token.
        assertTrue(webView(activity, 0).startsWith("http://h5/e?id=3&result=null&subjectModuleId=3&token=tk"));

        // Rating the first question must move the pager to position 1 without a swipe.
        js(page(activity, 0).mWebView).js2appQuestionDone("3");
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.topic_page_vp)).getCurrentItem() == 1);
        assertEquals("2", text(activity, R.id.sequence_tv));
        // Rating the last question opens the score card instead of moving on.
        js(page(activity, 1).mWebView).js2appQuestionDone("4");
        Intent sheet = nextStartedActivity();
        assertEquals("自评", sheet.getStringExtra("viewType"));

        SelfTeaghtAnswerSheetActivity card = Robolectric.buildActivity(SelfTeaghtAnswerSheetActivity.class, sheet).setup().get();
        assertEquals("评分卡", text(card, R.id.title_name_tv));
        assertEquals("完成评价", text(card, R.id.submit_tv));
        card.findViewById(R.id.submit_tv).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        Intent results = nextStartedActivity();
        // The body lists both ratings in page order, each exactly as the string passed through the
        // bridge.
        assertEquals("{\"taskId\": \"t1\", \"resultList\": [{\"quesId\":\"q3\",\"result\":\"3\"},{\"quesId\":\"q5\",\"result\":\"4\"}]}",
                api.lastRequest(SUBMIT_EVAL).getBody());
        assertEquals(SelfTeaghtAnswerResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("t1", results.getStringExtra("taskId"));
        // The evaluation screen must finish once the results screen opens.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnfinishedEvaluationIsNotSentAndGoesBackToTheFirstUnratedQuestion() throws Exception {
        login();
        api.answerDatas(NEED_EVAL, TASK);
        SelfTeaghtSelfEvaluationActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.topic_page_vp);
        pager.setCurrentItem(1);
        // Only q5 is rated, and q3 at position 0 stays unrated.
        js(page(activity, 1).mWebView).js2appQuestionDone("2");
        SelfTeaghtAnswerSheetActivity card = Robolectric.buildActivity(SelfTeaghtAnswerSheetActivity.class, nextStartedActivity()).setup().get();
        card.findViewById(R.id.submit_tv).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        // Confirming with an unrated question is expected to close the card and return the pager
        // to position 0, the first unrated question.
        waitFor(() -> pager.getCurrentItem() == 0);
        assertTrue(card.isFinishing());
        assertTrue(api.requests(SUBMIT_EVAL).isEmpty());
    }

    /**
     * Waits for the title so the pages exist before the tests call page on them.
     */
    private SelfTeaghtSelfEvaluationActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfTeaghtSelfEvaluationActivity.class).putExtra("taskId", "t1");
        SelfTeaghtSelfEvaluationActivity activity = Robolectric.buildActivity(SelfTeaghtSelfEvaluationActivity.class, intent).setup().get();
        waitFor(() -> "预习一".equals(text(activity, R.id.title_name_tv)));
        return activity;
    }
}
