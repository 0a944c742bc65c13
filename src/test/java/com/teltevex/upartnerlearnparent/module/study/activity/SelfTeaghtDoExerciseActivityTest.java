/*
 * Covers the screen where a self-taught task is answered and the screens after it, using TASK as
 * the detail answer. The main test pages through the questions and answers the confusion question
 * with a photo: sheet, picker result, upload, thumbnail and local row. It answers the mastery
 * question through the JavaScript bridge, opens the answer card and submits. It then checks the
 * JSON body and the cleared local row, and follows the wait screen on to the self-evaluation.
 * Other tests cover restoring time and typed text, the card refusing to submit, the first-run
 * guide, a failing detail answer, the timer after coming back, and an upload that finishes after
 * the screen is gone. The static helpers are shared with the other study tests; login must run
 * first because the URLs carry its token and the local rows are keyed by its ids.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.WebViewBaseFragment;
import com.teltevex.upartnerlearnparent.common.widget.dialog.HomeworkGuideDialog;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeWorkTimeEntity;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeworkTopicEntity;
import com.teltevex.upartnerlearnparent.db.utils.HomeWorkTimeDBUtils;
import com.teltevex.upartnerlearnparent.db.utils.HomeworkTopicDBUtils;
import com.zzq.cameraandpicker.ImagePicker;
import com.zzq.cameraandpicker.bean.ImageItem;
import com.zzq.cameraandpicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** A self-taught task: answer the questions (text, photos, H5), submit the answer card, wait for self-evaluation. */
public class SelfTeaghtDoExerciseActivityTest extends AppTestCase {

    private static final String DETAIL = "studytask/homework/v1/getPrepareDetail";
    private static final String SUBMIT = "studytask/homework/v1/submitPreviewResult";
    /** Two reading modules, then the self-assessment module: a confusion question and a mastery question. */
    static final String TASK = "{\"taskName\":\"预习一\",\"pageCount\":4,\"moduleList\":["
            + "{\"moduleId\":\"1\",\"moduleName\":\"读一读\",\"quesList\":[{\"quesId\":\"q1\",\"quesType\":0,\"sequence\":1,\"quesUrl\":\"http://h5/q?id=1\"}]},"
            + "{\"moduleId\":\"2\",\"moduleName\":\"练一练\",\"quesList\":[{\"quesId\":\"q2\",\"quesType\":0,\"sequence\":2,\"quesUrl\":\"http://h5/q?id=2\"}]},"
            + "{\"moduleId\":\"3\",\"moduleName\":\"自学评估\",\"quesList\":[{\"quesId\":\"q3\",\"quesType\":1,\"sequence\":3,\"quesUrl\":\"http://h5/q?id=3\"},"
            + "{\"quesId\":\"q4\",\"quesType\":0,\"sequence\":4,\"quesUrl\":\"http://h5/q?id=4\"}]}]}";

    @Test
    public void aSelfTaughtExerciseIsAnsweredSubmittedAndWaitsForSelfEvaluation() throws Exception {
        login();
        api.answerDatas(DETAIL, TASK);
        // The upload answer is a full envelope whose datas is a list holding one url; that url is
        // what q3's local row, the card's estimate extra and the submit body must carry.
        api.answer("uploadFile.do", "{\"code\":\"0\",\"msg\":\"\",\"datas\":[{\"url\":\"http://img/a.png\"}]}");
        api.answerDatas(SUBMIT, "{\"selfEvalCount\":2}");
        SelfTeaghtDoExerciseActivity activity = start();
        assertEquals("t1", api.lastRequest(DETAIL).getQueryParameter("taskId"));
        assertEquals("4", text(activity, R.id.page_count_iv));
        assertEquals("读一读", text(activity, R.id.module_name_tv));
        // Query parameters are appended after the question's own id, so the URL holds "id=1&" and,
        // further on, the token set by login.
        assertTrue(webView(activity, 0).contains("http://h5/q?id=1&"));
        assertTrue(webView(activity, 0).contains("token=tk"));

        // the confusion question takes a photo answer: picker, upload, thumbnail, local store
        ViewPager pager = activity.findViewById(R.id.topic_page_vp);
        pager.setCurrentItem(2);
        View page = page(activity, 2).getView();
        // Only this confusion question is expected to show the answer box with the photo button.
        assertEquals(View.VISIBLE, page.findViewById(R.id.answer_box_root_ll).getVisibility());
        page.findViewById(R.id.answer_img_add).performClick();
        pickPhoto(activity, ShadowDialog.getLatestDialog());
        // One thumbnail must appear once the upload has answered.
        waitFor(() -> ((LinearLayout) page.findViewById(R.id.answer_img_ll)).getChildCount() == 1);
        assertTrue(api.lastRequest("uploadFile.do").getBody().contains("name=\"file\""));
        // The local row keeps the uploaded URL, not the temporary file's path.
        assertEquals("http://img/a.png", storedTopic("q3").getAnswerImgs());

        // the mastery question is answered in its H5 page
        pager.setCurrentItem(3);
        assertEquals("自学评估", text(activity, R.id.module_name_tv));
        // The H5 page reports mastery "2" through the bridge; q4's row is checked right after,
        // with no wait, so the write must happen during the call.
        js(page(activity, 3).mWebView).js2appQuestionDone("2");
        assertEquals("2", storedTopic("q4").getResult());

        activity.findViewById(R.id.right_iv).performClick();
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        // The card gets the mastery from q4 and the estimate from q3's uploaded image as extras.
        assertEquals("2", sheet.getStringExtra("masteryDegree"));
        assertEquals("http://img/a.png", sheet.getStringExtra("estimate"));
        // Opening the card must already have saved a positive spent time in the time row keyed u1,
        // s1, t1.
        assertTrue(HomeWorkTimeDBUtils.queryTaskTime(key(new HomeWorkTimeEntity())).getTimer() > 0);

        SelfTeaghtAnswerSheetActivity card = Robolectric.buildActivity(SelfTeaghtAnswerSheetActivity.class, sheet).setup().get();
        assertEquals("答题卡", text(card, R.id.title_name_tv));
        card.findViewById(R.id.submit_tv).performClick();
        // Submit first asks for confirmation, and only "确定" sends the request.
        clickText(ShadowDialog.getLatestDialog(), "确定");
        Intent wait = nextStartedActivity();
        JsonObject body = new JsonParser().parse(api.lastRequest(SUBMIT).getBody()).getAsJsonObject();
        assertEquals("t1", body.get("taskId").getAsString());
        assertEquals("2", body.get("masteryDegree").getAsString());
        assertEquals("1", body.get("answerTime").getAsString());
        assertEquals(1, body.get("type").getAsInt());
        // resultList is a JSON string inside the body. It holds only the answered questions, q3
        // and q4, and each entry has just the field it was answered with.
        assertEquals("[{\"quesId\":\"q3\",\"answerImgs\":\"http://img/a.png\"},{\"quesId\":\"q4\",\"result\":\"2\"}]",
                body.get("resultList").getAsString());
        assertEquals(SelfTeaghtCommitWaitActivity.class.getName(), wait.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After submitting, q4's local row is gone, so a new attempt starts without the old
        // answer.
        assertNull(storedTopic("q4"));

        // the wait screen counts down, then opens the self-evaluation
        Activity waiting = Robolectric.buildActivity(SelfTeaghtCommitWaitActivity.class, wait).setup().get();
        assertEquals("预习一", text(waiting, R.id.title_name_tv));
        // No click is made here: the wait screen itself is expected to start the self-evaluation,
        // for the same task id.
        Intent evaluation = nextStartedActivity();
        assertEquals(SelfTeaghtSelfEvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        assertEquals("t1", evaluation.getStringExtra("taskId"));
    }

    @Test
    public void reopeningTheExerciseRestoresTheTimeAndTheTypedAnswer() throws Exception {
        login();
        api.answerDatas(DETAIL, TASK);
        SelfTeaghtDoExerciseActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.topic_page_vp)).setCurrentItem(2);
        Thread.sleep(600); // the answer box keeps what is typed after it settles
        ((TextView) page(activity, 2).getView().findViewById(R.id.answer_box_et)).setText("不 懂");
        waitFor(() -> storedTopic("q3") != null && "不懂".equals(storedTopic("q3").getResult()));
        // Opening the card is what saves the spent time read just below.
        activity.findViewById(R.id.right_iv).performClick();
        long spent = HomeWorkTimeDBUtils.queryTaskTime(key(new HomeWorkTimeEntity())).getTimer();

        SelfTeaghtDoExerciseActivity again = start();
        // The reopened screen is expected to show the saved time one second on; for example, 5000
        // ms saved must read back as 6000 from the timer text.
        assertEquals(spent + 1000, timeOf(text(again, R.id.timer_tv)));
        ((ViewPager) again.findViewById(R.id.topic_page_vp)).setCurrentItem(2);
        assertEquals("不懂", ((TextView) page(again, 2).getView().findViewById(R.id.answer_box_et)).getText().toString());
    }

    @Test
    public void theAnswerCardRefusesToSubmitWithoutTheMasteryAssessment() throws Exception {
        login();
        api.answerDatas(DETAIL, TASK);
        SelfTeaghtDoExerciseActivity activity = start();
        activity.findViewById(R.id.right_iv).performClick();
        Activity card = Robolectric.buildActivity(SelfTeaghtAnswerSheetActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.submit_tv).performClick();
        // The toast names the module whose mastery assessment is missing, and no submit request
        // may go out.
        assertEquals("请完成“自学评估”中的内容掌握程度评估", ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests(SUBMIT).isEmpty());
    }

    @Test
    public void theGuideShowsOnTheFirstExerciseOnlyAndItsButtonClosesIt() throws Exception {
        login();
        // login stores the first-run flag as false; removing it makes the guide show on the next
        // start.
        UsiApplication.getUisapplication().sp.edit().remove("isFisrt").commit();
        // its hand swings for as long as it shows, so frames run only when the test says
        ShadowChoreographer.setPaused(true);
        start(false);
        HomeworkGuideDialog guide = guide();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.know_btn).performClick();
        assertFalse(guide.isShowing());
        start(false);
        // The latest HomeworkGuideDialog among the shown dialogs is still the first one, which its
        // button closed, so the second start showed no new guide.
        assertSame(guide, guide());
    }

    @Test
    public void aFailingAnswerOfTheServerIsShownAndNoPageIsBuilt() throws Exception {
        login();
        api.answerCode(DETAIL, "1", "任务不存在");
        SelfTeaghtDoExerciseActivity activity = start(false);
        waitFor(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With a failing answer the pager never gets an adapter, so no page exists.
        assertNull(((ViewPager) activity.findViewById(R.id.topic_page_vp)).getAdapter());
    }

    @Test
    public void comingBackToTheExerciseCountsOneSecondPerSecond() throws Exception {
        login();
        api.answerDatas(DETAIL, TASK);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfTeaghtDoExerciseActivity.class).putExtra("taskId", "t1");
        ActivityController<SelfTeaghtDoExerciseActivity> screen = Robolectric.buildActivity(SelfTeaghtDoExerciseActivity.class, intent).setup();
        SelfTeaghtDoExerciseActivity activity = screen.get();
        waitFor(() -> "预习一".equals(text(activity, R.id.title_name_tv)));
        screen.pause().stop().restart().start().resume(); // back within the second: the tick posted before onStop is still queued
        // Read right after coming back, so any later gain comes only from the idling below.
        long back = timeOf(text(activity, R.id.timer_tv));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // second by second: drawn frames push the clock on a little
        }
        assertEquals(back + 3000, timeOf(text(activity, R.id.timer_tv))); // this time becomes the answerTime sent
    }

    @Test
    public void aPhotoThatFinishesUploadingAfterTheExerciseIsLeftIsStillKept() throws Exception {
        login();
        api.answerDatas(DETAIL, TASK);
        api.answer("uploadFile.do", "{\"code\":\"0\",\"msg\":\"\",\"datas\":[{\"url\":\"http://img/a.png\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfTeaghtDoExerciseActivity.class).putExtra("taskId", "t1");
        ActivityController<SelfTeaghtDoExerciseActivity> screen = Robolectric.buildActivity(SelfTeaghtDoExerciseActivity.class, intent).setup();
        SelfTeaghtDoExerciseActivity activity = screen.get();
        waitFor(() -> "预习一".equals(text(activity, R.id.title_name_tv)));
        ((ViewPager) activity.findViewById(R.id.topic_page_vp)).setCurrentItem(2);
        page(activity, 2).getView().findViewById(R.id.answer_img_add).performClick();
        pickPhoto(activity, ShadowDialog.getLatestDialog());
        assertNotNull(api.awaitRequest("uploadFile.do", 5000)); // the photo is on its way
        screen.pause().stop().destroy();                       // and the user leaves before the answer comes
        // The URL must reach q3's row even though the activity that started the upload has been
        // destroyed.
        waitFor(() -> storedTopic("q3") != null && "http://img/a.png".equals(storedTopic("q3").getAnswerImgs()));
    }

    // ------------------------------------------------------------------ helpers

    static void login() {
        // Sets token "tk", user "u1" and student "s1", marks the guide as already seen and grants
        // external storage read and write before any screen starts.
        UsiApplication app = UsiApplication.getUisapplication();
        app.setToken("tk");
        app.setUserId("u1");
        app.setStudentId("s1");
        app.sp.edit().putBoolean("isFisrt", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private SelfTeaghtDoExerciseActivity start() throws Exception {
        return start(true);
    }

    /**
     * With loaded true it waits until the title reads the task name, meaning the detail answer has
     * been applied; false returns right after setup, for tests where the load fails or no detail
     * is scripted.
     */
    private SelfTeaghtDoExerciseActivity start(boolean loaded) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfTeaghtDoExerciseActivity.class).putExtra("taskId", "t1");
        SelfTeaghtDoExerciseActivity activity = Robolectric.buildActivity(SelfTeaghtDoExerciseActivity.class, intent).setup().get();
        if (loaded) {
            waitFor(() -> "预习一".equals(text(activity, R.id.title_name_tv)));
        }
        return activity;
    }

    /**
     * Walks every dialog shown so far and keeps the last HomeworkGuideDialog, or null if there is
     * none; getting the same object after two starts therefore means no second guide was shown.
     */
    private static HomeworkGuideDialog guide() {
        HomeworkGuideDialog guide = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            guide = dialog instanceof HomeworkGuideDialog ? (HomeworkGuideDialog) dialog : guide;
        }
        return guide;
    }

    /**
     * Casts the pager's adapter and item without checks: a missing adapter gives a
     * NullPointerException, and another adapter or fragment type gives a ClassCastException.
     */
    static WebViewBaseFragment page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.topic_page_vp);
        return (WebViewBaseFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    /**
     * The URL the page's WebView last loaded, as recorded by Robolectric's shadow.
     */
    static String webView(Activity activity, int position) {
        return shadowOf(page(activity, position).mWebView).getLastLoadedUrl();
    }

    /**
     * The object registered under "wxy_android", cast to JsHandlerAbsAdapter so tests can call its
     * bridge methods directly.
     */
    static WebViewBaseFragment.JsHandlerAbsAdapter js(WebView webView) {
        return (WebViewBaseFragment.JsHandlerAbsAdapter) shadowOf(webView).getJavascriptInterface("wxy_android");
    }

    /**
     * Fills the three key fields with u1, s1 and t1, the values login and start use; any type
     * other than HomeWorkTimeEntity falls into the else branch and must be a HomeworkTopicEntity
     * or the cast fails.
     */
    static <T> T key(T entity) {
        if (entity instanceof HomeWorkTimeEntity) {
            ((HomeWorkTimeEntity) entity).setUserId("u1");
            ((HomeWorkTimeEntity) entity).setStudentId("s1");
            ((HomeWorkTimeEntity) entity).setTaskId("t1");
        } else {
            ((HomeworkTopicEntity) entity).setUserId("u1");
            ((HomeworkTopicEntity) entity).setStudentId("s1");
            ((HomeworkTopicEntity) entity).setTaskId("t1");
        }
        return entity;
    }

    static HomeworkTopicEntity storedTopic(String quesId) {
        HomeworkTopicEntity entity = key(new HomeworkTopicEntity());
        entity.setQuesId(quesId);
        // Returns whatever HomeworkTopicDBUtils finds for the key; the tests treat null as no
        // stored row for that question.
        return HomeworkTopicDBUtils.queryTopic(entity);
    }

    private static long timeOf(String hms) {
        // Reads each colon-separated part as one more base-60 digit: "01:02:03" gives (1 * 60 + 2)
        // * 60 + 3 = 3723 s, returned as 3 723 000 ms, and "02:03" gives 123 000.
        String[] parts = hms.split(":");
        long seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return seconds * 1000;
    }

    /** Picks "相册" in the sheet and answers the picker with one small picture. */
    static void pickPhoto(Activity activity, Dialog sheet) throws Exception {
        // The first ListView in the sheet's window; position 1 with id 1 selects its second entry.
        ListView list = find(sheet.getWindow().getDecorView(), ListView.class, null);
        list.performItemClick(null, 1, 1);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // A small temporary .png file is enough for the picker result; it is removed when the JVM
        // exits.
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Hands the result to the activity as if ImageGridActivity had returned this one item.
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    static void clickText(Dialog dialog, String text) {
        // find returns null when no TextView has that text, and the click then throws a
        // NullPointerException.
        find(dialog.getWindow().getDecorView(), TextView.class, text).performClick();
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View view, Class<V> type, String text) {
        // A null text matches any view of the given type. A non-null text casts the view to
        // TextView, so type must be a TextView kind when text is given. The search is depth-first
        // and returns the first match in child order.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
