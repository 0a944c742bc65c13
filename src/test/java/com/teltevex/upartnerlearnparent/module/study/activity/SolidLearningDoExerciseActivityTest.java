/*
 * Walks a solid-learning exercise through Robolectric, with the detail endpoint supplying TASK.
 * The choice question is answered through the H5 bridge and the worked question through a picked,
 * uploaded photo; the answer card then submits both. The submit reply decides what comes next:
 * selfEvalCount 1 leads to the commit-wait screen and on to self-evaluation, 0 leads to the
 * results, and a non-zero code keeps the card open with the server message. Answers are checked in
 * the local topic store through storedTopic, which is emptied after a successful submit.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.clickText;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.js;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.login;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.page;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.pickPhoto;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.storedTopic;
import static com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.largerPreview.LargerPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A solid-learning task: answer in H5 and with photos, submit the answer card, wait for self-evaluation. */
public class SolidLearningDoExerciseActivityTest extends AppTestCase {

    private static final String DETAIL = "studytask/homework/v1/getReviewDetail";
    private static final String SUBMIT = "studytask/homework/v1/submitPreviewResult";
    /**
     * Two questions, one per module. q1 has quesType 0 and is answered in the web page; q2 has
     * quesType 1 and is answered with photos.
     */
    private static final String TASK = "{\"taskName\":\"复习一\",\"pageCount\":2,\"moduleList\":["
            + "{\"moduleId\":\"1\",\"moduleName\":\"选择\",\"quesList\":[{\"quesId\":\"q1\",\"quesType\":0,\"sequence\":1,\"quesUrl\":\"http://h5/s?id=1\"}]},"
            + "{\"moduleId\":\"2\",\"moduleName\":\"解答\",\"quesList\":[{\"quesId\":\"q2\",\"quesType\":1,\"sequence\":2,\"quesUrl\":\"http://h5/s?id=2\"}]}]}";

    @Test
    public void aSolidLearningExerciseIsAnsweredSubmittedAndWaitsForSelfEvaluation() throws Exception {
        login();
        api.answerDatas(DETAIL, TASK);
        // The upload reply holds one image URL, which becomes the answerImgs value of q2.
        api.answer("uploadFile.do", "{\"code\":\"0\",\"msg\":\"\",\"datas\":[{\"url\":\"http://img/b.png\"}]}");
        api.answerDatas(SUBMIT, "{\"selfEvalCount\":1}");
        Activity activity = start();
        assertEquals("t1", api.lastRequest(DETAIL).getQueryParameter("taskId"));
        assertEquals("选择", text(activity, R.id.module_name_tv));
        // No result has been given yet, so the choice page URL carries result=null ahead of the
        // module id and token.
        assertTrue(webView(activity, 0).startsWith("http://h5/s?id=1&result=null&subjectModuleId=1&token=tk"));
        // Calling the page's bridge as the H5 page would stores the answer at once, before any
        // submit.
        js(page(activity, 0).mWebView).js2appQuestionDone("A");
        assertEquals("A", storedTopic("q1").getResult());

        ((ViewPager) activity.findViewById(R.id.topic_page_vp)).setCurrentItem(1);
        View answer = page(activity, 1).getView();
        // The photo-answered page URL carries no result parameter at all.
        assertTrue(webView(activity, 1).startsWith("http://h5/s?id=2&subjectModuleId=2&token=tk"));
        answer.findViewById(R.id.answer_img_add).performClick();
        // pickPhoto answers the picker dialog that the add button opened. The photo is uploaded
        // and then shown in the strip.
        pickPhoto(activity, ShadowDialog.getLatestDialog());
        waitFor(() -> ((LinearLayout) answer.findViewById(R.id.answer_img_ll)).getChildCount() == 1);
        assertEquals("http://img/b.png", storedTopic("q2").getAnswerImgs());

        activity.findViewById(R.id.right_iv).performClick();
        Intent sheet = nextStartedActivity();
        // The answer card receives answerTime from the exercise screen and later sends the same
        // value in the submit body.
        assertEquals("1", sheet.getStringExtra("answerTime"));
        Activity card = Robolectric.buildActivity(SolidLearningAnswerSheetActivity.class, sheet).setup().get();
        assertEquals("答题卡", text(card, R.id.title_name_tv));
        card.findViewById(R.id.submit_tv).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        Intent wait = nextStartedActivity();
        // The submit body is JSON whose resultList field is itself a JSON string.
        JsonObject body = new JsonParser().parse(api.lastRequest(SUBMIT).getBody()).getAsJsonObject();
        assertEquals("t1", body.get("taskId").getAsString());
        assertEquals("1", body.get("answerTime").getAsString());
        assertEquals(2, body.get("type").getAsInt());
        // Each entry carries only what was answered, in question order: a result for q1 and
        // answerImgs for q2.
        assertEquals("[{\"quesId\":\"q1\",\"result\":\"A\"},{\"quesId\":\"q2\",\"answerImgs\":\"http://img/b.png\"}]",
                body.get("resultList").getAsString());
        // With selfEvalCount 1 the submit leads to the waiting screen, finishes the exercise
        // screen and removes the stored answers.
        assertEquals(SolidLearningCommitWaitActivity.class.getName(), wait.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(storedTopic("q1"));

        Activity waiting = Robolectric.buildActivity(SolidLearningCommitWaitActivity.class, wait).setup().get();
        assertEquals("复习一", text(waiting, R.id.title_name_tv));
        // The remind button moves on to self-evaluation of the same task.
        waiting.findViewById(R.id.remind_btn).performClick();
        Intent evaluation = nextStartedActivity();
        assertEquals(SolidLearningSelfEvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        assertEquals("t1", evaluation.getStringExtra("taskId"));
    }

    @Test
    public void aPhotoDeletedInItsPreviewLeavesTheAnswer() throws Exception {
        login();
        api.answerDatas(DETAIL, TASK);
        api.answer("uploadFile.do", "{\"code\":\"0\",\"msg\":\"\",\"datas\":[{\"url\":\"http://img/b.png\"}]}");
        Activity activity = start();
        ((ViewPager) activity.findViewById(R.id.topic_page_vp)).setCurrentItem(1);
        LinearLayout photos = page(activity, 1).getView().findViewById(R.id.answer_img_ll);
        page(activity, 1).getView().findViewById(R.id.answer_img_add).performClick();
        pickPhoto(activity, ShadowDialog.getLatestDialog());
        waitFor(() -> photos.getChildCount() == 1);
        // Tapping a thumbnail opens the large preview for that photo.
        photos.getChildAt(0).performClick();
        Intent preview = nextStartedActivity();
        assertEquals(LargerPreviewActivity.class.getName(), preview.getComponent().getClassName());
        Activity large = Robolectric.buildActivity(LargerPreviewActivity.class, preview).setup().get();
        large.findViewById(R.id.delete_iv).performClick();
        waitFor(() -> photos.getChildCount() == 0);
        assertEquals("", storedTopic("q2").getAnswerImgs());
        assertTrue(large.isFinishing());
    }

    @Test
    public void withNothingToSelfEvaluateTheSubmitOpensTheResultsAndARefusedOneStays() throws Exception {
        login();
        api.answerDatas(DETAIL, TASK);
        // The first submit is refused with code 1 and its message.
        api.answerCode(SUBMIT, "1", "任务已截止");
        Activity activity = start();
        activity.findViewById(R.id.right_iv).performClick();
        Intent sheet = nextStartedActivity();
        Activity card = Robolectric.buildActivity(SolidLearningAnswerSheetActivity.class, sheet).setup().get();
        card.findViewById(R.id.submit_tv).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> "任务已截止".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submit shows the server message as a toast and leaves the card open, so it can
        // be submitted again.
        assertFalse(card.isFinishing());

        // The reply is swapped before the second try. With nothing to self-evaluate, the card goes
        // straight to the results of task t1.
        api.answerDatas(SUBMIT, "{\"selfEvalCount\":0}");
        card.findViewById(R.id.submit_tv).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        Intent results = nextStartedActivity();
        assertEquals(SolidLearningAnswerResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("t1", results.getStringExtra("taskId"));
    }

    /**
     * Opens the exercise for task t1 and returns once the title shows the task name, so callers
     * start with TASK loaded.
     */
    private Activity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolidLearningDoExerciseActivity.class).putExtra("taskId", "t1");
        Activity activity = Robolectric.buildActivity(SolidLearningDoExerciseActivity.class, intent).setup().get();
        waitFor(() -> "复习一".equals(text(activity, R.id.title_name_tv)));
        return activity;
    }
}
