/*
 * Drives CircleDetailActivity under Robolectric against canned answers held by the inherited api
 * field. It checks what the post detail shows and which requests its actions send. Most tests call
 * open, which logs in as u1 with child s1 and queues the detail, comment and praise answers. It
 * then starts the screen through start and waits for the header and the first row of each list.
 * Checks read views by id through text and row, and read sent requests through api and toasts
 * through ShadowToast. Every screen goes into started, so closeScreens can destroy them all after
 * the test.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.largerPreview.LargerPreviewActivity;
import com.teltevex.upartnerlearnparent.module.classcircle.fragment.CommentListsFragment;
import com.teltevex.upartnerlearnparent.module.classcircle.fragment.PraiseListsFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiStandIn;

/** The post detail: header, comment and praise lists, commenting, liking, reporting and the image preview. */
public class CircleDetailActivityTest extends AppTestCase {

    /**
     * Endpoint paths, used both to queue answers and to look sent requests up again.
     */
    static final String DETAIL = "classCircle/v1/getParentDynamicDetails";
    static final String COMMENTS = "classCircle/v1/getCommentList";
    static final String PRAISES = "classCircle/v1/getLikeList";
    static final String REPORT = "classCircle/v1/parentDynamicReport";
    /**
     * The post's userId t1 differs from the logged-in u1, so the report entry stays available. The
     * imgs value ends with a comma, yet the preview test expects exactly two URLs, so the empty
     * piece after it must not become an image.
     */
    static final String POST = "{\"id\":\"p1\",\"userId\":\"t1\",\"userName\":\"王老师\",\"roleId\":\"149\",\"friendlyTime\":\"昨天\","
            + "\"gradeName\":\"三年级\",\"className\":\"2班\",\"content\":\"春游照片\",\"imgs\":\"http://x/a.jpg,http://x/b.jpg,\","
            + "\"isLike\":0,\"likeCount\":2,\"commentCount\":1}";

    private CircleDetailActivity detail;
    /**
     * Holds every controller made by start, in start order, so teardown reaches screens started by
     * the test itself too.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Lets pending main-thread work run and destroys the screens, so nothing stays registered for the next test. */
    @After
    public void closeScreens() {
        // Runs queued main-thread work first, so late answers land on live screens rather than
        // destroyed ones.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * setup takes the activity through create, start and resume. The controller is recorded before
     * returning, so it is torn down even if a later assertion fails.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        return screen.get();
    }

    @Test
    public void theDetailShowsThePostItsCommentsAndItsPraises() throws Exception {
        open(POST);
        assertEquals("王老师", text(detail.getWindow().getDecorView(), R.id.name_tv));
        assertEquals("春游照片", text(detail.getWindow().getDecorView(), R.id.content_tv));
        // gradeName 三年级 and className 2班 are expected joined with nothing between them.
        assertEquals("三年级2班", text(detail.getWindow().getDecorView(), R.id.class_tv));
        assertEquals("班主任", text(detail.getWindow().getDecorView(), R.id.send_type_tv));
        // The tab labels append the counts from POST: commentCount 1 gives 评论1 and likeCount 2
        // gives 点赞2.
        assertEquals("评论1", text(detail.getWindow().getDecorView(), R.id.comment_rb));
        assertEquals("点赞2", text(detail.getWindow().getDecorView(), R.id.praise_rb));
        View comment = row(CommentListsFragment.class, 0);
        assertEquals("李妈妈", text(comment, R.id.name_tv));
        assertEquals("好看", text(comment, R.id.content_tv));
        // For a comment the role line shows the commenter's relation from the comment row queued
        // in login.
        assertEquals("妈妈", text(comment, R.id.send_type_tv));
        assertEquals("赵爸爸", text(row(PraiseListsFragment.class, 0), R.id.name_tv));
        // The detail is asked for with the logged-in user. The comment list is keyed by id and the
        // praise list by classShowId, both p1 from the intent.
        assertEquals("u1", api.lastRequest(DETAIL).getQueryParameter("userId"));
        assertEquals("p1", api.lastRequest(COMMENTS).getQueryParameter("id"));
        assertEquals("p1", api.lastRequest(PRAISES).getQueryParameter("classShowId"));
    }

    @Test
    public void aCommentSentThroughThePopupIsPostedAndTheCommentsReload() throws Exception {
        // The comment endpoint answers with null datas; the test only needs it to succeed.
        api.answerDatas("classCircle/v1/parentComment", "null");
        open(POST);
        detail.findViewById(R.id.comment_ll).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.content_edt)).setText(" 真好看 ");
        popup.findViewById(R.id.send_tv).performClick();
        // The comment tab rises from 1 to 2 on success, before any reload is checked.
        waitFor(() -> "评论2".equals(text(detail.getWindow().getDecorView(), R.id.comment_rb)));
        ApiStandIn.Request sent = api.lastRequest("classCircle/v1/parentComment");
        assertEquals("p1", sent.getFormField("id"));
        assertEquals("u1", sent.getFormField("userId"));
        assertEquals("s1", sent.getFormField("studentId"));
        assertEquals("真好看", sent.getFormField("content"));
        // Two comment-list requests means one from open and one reload after posting.
        waitFor(() -> api.requests(COMMENTS).size() == 2 && "评论成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLikeIsPostedAndThePraisesReload() throws Exception {
        api.answerDatas("classCircle/v1/parentLike", "null");
        open(POST);
        detail.findViewById(R.id.praise_ll).performClick();
        // The like raises the praise tab from likeCount 2 to 3.
        waitFor(() -> "点赞3".equals(text(detail.getWindow().getDecorView(), R.id.praise_rb)));
        assertEquals("p1", api.lastRequest("classCircle/v1/parentLike").getFormField("id"));
        waitFor(() -> api.requests(PRAISES).size() == 2 && "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportingThePostOrACommentSendsTheReport() throws Exception {
        api.answerDatas(REPORT, "null");
        open(POST);
        detail.findViewById(R.id.impeach_ll).performClick();
        confirm();
        waitFor(() -> "已举报".equals(ShadowToast.getTextOfLatestToast()));
        ApiStandIn.Request post = api.lastRequest(REPORT);
        assertEquals("p1", post.getFormField("id"));
        assertEquals("s1", post.getFormField("studentId"));
        // Reporting the post itself sends an empty commentId. Reporting a comment row sends that
        // comment's id c1.
        assertEquals("", post.getFormField("commentId"));
        row(CommentListsFragment.class, 0).findViewById(R.id.impeach_tv).performClick();
        confirm();
        // Waits for a second report request, since lastRequest would still return the first one
        // until then.
        waitFor(() -> api.requests(REPORT).size() == 2);
        assertEquals("c1", api.lastRequest(REPORT).getFormField("commentId"));
    }

    @Test
    public void tappingAnImageOpensTheLargerPreview() throws Exception {
        open(POST);
        ((ViewGroup) detail.findViewById(R.id.imagelayout)).getChildAt(1).performClick();
        Intent preview = nextStartedActivity();
        assertEquals(LargerPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<String> urls = preview.getStringArrayListExtra("img_urls");
        assertEquals("[http://x/a.jpg, http://x/b.jpg]", urls.toString());
        assertEquals(1, preview.getIntExtra("m_current_position", -1));
        // The intent is started for real to check that the pager honours m_current_position.
        LargerPreviewActivity pager = start(LargerPreviewActivity.class, preview);
        assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.preview_vp)).getCurrentItem());
    }

    @Test
    public void myOwnPostHasNoReportAndABlankCommentIsNotSent() throws Exception {
        // Gives the post the logged-in user's id, so it counts as the user's own post.
        open(POST.replace("\"userId\":\"t1\"", "\"userId\":\"u1\""));
        assertEquals(View.GONE, detail.findViewById(R.id.impeach_ll).getVisibility());
        detail.findViewById(R.id.comment_ll).performClick();
        // Sends with the edit box untouched, so the content is empty.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.send_tv).performClick();
        assertEquals("请输入要评价的内容", ShadowToast.getTextOfLatestToast());
        // A null lastRequest shows that no comment request was made at all.
        assertNull(api.lastRequest("classCircle/v1/parentComment"));
    }

    @Test
    public void aDeletedPostClosesTheDetailAndAFailedLikeShowsTheServerMessage() throws Exception {
        // A null detail answer is read as a missing post. login and start are called directly
        // because open would wait for a header that never appears.
        api.answerDatas(DETAIL, "null");
        login();
        CircleDetailActivity gone = start(CircleDetailActivity.class, intent());
        waitFor(gone::isFinishing);
        assertTrue(ShadowToast.showedToast("班级圈动态不存在"));
        // Code 300 with a message makes the like fail; the praise count must stay at 2.
        api.answerCode("classCircle/v1/parentLike", "300", "已点过赞");
        open(POST);
        detail.findViewById(R.id.praise_ll).performClick();
        waitFor(() -> "已点过赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("点赞2", text(detail.getWindow().getDecorView(), R.id.praise_rb));
    }

    /** Logs in as user u1 with child s1, and gives post p1 one comment and one praise. */
    private void login() {
        UsiApplication.getUisapplication().setUserId("u1");
        UsiApplication.getUisapplication().setStudentId("s1");
        // One comment c1 by u7 with relation 妈妈, which the row's role line is expected to show.
        api.answerDatas(COMMENTS, "{\"rows\":[{\"id\":\"c1\",\"classShowId\":\"p1\",\"userId\":\"u7\",\"username\":\"李妈妈\","
                + "\"roleId\":\"160\",\"relation\":\"妈妈\",\"commentContent\":\"好看\",\"createTime\":\"10:00\"}]}");
        api.answerDatas(PRAISES, "{\"rows\":[{\"username\":\"赵爸爸\",\"roleId\":\"160\",\"relation\":\"爸爸\",\"createTime\":\"9:00\"}]}");
    }

    private static Intent intent() {
        // Extras id p1, position 0 and inType 1 are what the screen reads to know which post to
        // load.
        return new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("id", "p1").putExtra("position", 0).putExtra("inType", 1);
    }

    /** Opens the detail of post p1 as the feed does and waits for the header and both lists. */
    private void open(String post) throws Exception {
        login();
        api.answerDatas(DETAIL, post);
        detail = start(CircleDetailActivity.class, intent());
        // Every POST variant keeps the same userName, so this wait holds for all of them.
        waitFor(() -> "王老师".equals(text(detail.getWindow().getDecorView(), R.id.name_tv)));
        waitFor(() -> row(CommentListsFragment.class, 0) != null && row(PraiseListsFragment.class, 0) != null);
    }

    /**
     * Looks through the fragment manager for the first fragment of the given type that has a view,
     * and reads its list. It returns null when that position is not yet laid out, so waiting
     * callers simply try again.
     */
    private View row(Class<? extends Fragment> type, int position) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.content_list_rv);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /** Taps 确定 in the report dialog. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The assertion fails if no view labelled exactly 确定 exists or its click was not handled.
        assertTrue(click(dialog.getWindow().getDecorView(), "确定"));
    }

    /**
     * Searches depth-first and clicks the first TextView whose text equals label, returning
     * performClick's result. Buttons extend TextView, so dialog buttons match too. It returns
     * false when nothing matches.
     */
    private static boolean click(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
