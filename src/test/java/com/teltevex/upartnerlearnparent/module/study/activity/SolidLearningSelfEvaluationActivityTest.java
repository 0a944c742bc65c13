/*
 * Runs the solid-learning self-evaluation screen in Robolectric. The screen fetches the questions
 * to rate from NEED_EVAL, and each rating sent from a page's H5 bridge moves the pager on. Rating
 * the last page opens the answer card in its rating mode. Confirming on the card posts the ratings
 * to SUBMIT_EVAL, opens the results and finishes the evaluation screen.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.clickText;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.js;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.login;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.page;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Self-evaluating a solid-learning task: rate each question in its H5 page, then send the ratings. */
public class SolidLearningSelfEvaluationActivityTest extends AppTestCase {

    private static final String NEED_EVAL = "studytask/homework/v1/getReviewNeedEval";
    private static final String SUBMIT_EVAL = "studytask/homework/v1/submitReviewEval";

    @Test
    public void eachQuestionIsRatedThenTheRatingsAreSentAndTheResultsOpen() throws Exception {
        login();
        // Only the questions still to rate are returned, here q2 and q3 from one module, so page 0
        // is q2.
        api.answerDatas(NEED_EVAL, "{\"taskName\":\"复习一\",\"pageCount\":2,\"moduleList\":[{\"moduleId\":\"2\",\"moduleName\":\"解答\","
                + "\"quesList\":[{\"quesId\":\"q2\",\"quesType\":1,\"sequence\":2,\"quesUrl\":\"http://h5/r?id=2\"},"
                + "{\"quesId\":\"q3\",\"quesType\":1,\"sequence\":3,\"quesUrl\":\"http://h5/r?id=3\"}]}]}");
        api.answerCode(SUBMIT_EVAL, "0", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolidLearningSelfEvaluationActivity.class).putExtra("taskId", "t1");
        Activity activity = Robolectric.buildActivity(SolidLearningSelfEvaluationActivity.class, intent).setup().get();
        waitFor(() -> "复习一".equals(text(activity, R.id.title_name_tv)));
        assertEquals("t1", api.lastRequest(NEED_EVAL).getQueryParameter("taskId"));
        // Unrated pages load with result=null ahead of the module id and token.
        assertTrue(webView(activity, 0).startsWith("http://h5/r?id=2&result=null&subjectModuleId=2&token=tk"));

        js(page(activity, 0).mWebView).js2appQuestionDone("1");
        // A rating on any page but the last moves the pager to the next page.
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.topic_page_vp)).getCurrentItem() == 1);
        js(page(activity, 1).mWebView).js2appQuestionDone("0");
        // The rating on the last page opens the answer card at once, with viewType telling it to
        // act as a rating card.
        Intent sheet = nextStartedActivity();
        assertEquals("自评", sheet.getStringExtra("viewType"));
        Activity card = Robolectric.buildActivity(SolidLearningAnswerSheetActivity.class, sheet).setup().get();
        assertEquals("评分卡", text(card, R.id.title_name_tv));
        card.findViewById(R.id.submit_tv).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        Intent results = nextStartedActivity();
        // This is compared as an exact string. The spacing of the outer object and the order of
        // the ratings (q2, then q3, as rated) are part of what is checked.
        assertEquals("{\"taskId\": \"t1\", \"resultList\": [{\"quesId\":\"q2\",\"result\":\"1\"},{\"quesId\":\"q3\",\"result\":\"0\"}]}",
                api.lastRequest(SUBMIT_EVAL).getBody());
        assertEquals(SolidLearningAnswerResultsActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
