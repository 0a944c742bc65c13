/*
 * Runs the growth report activity in Robolectric. The activity loads the report URL from its
 * intent with the login token, report id, student id, date range and report type appended, and
 * fetches a share link from SHARE in the background. The H5 page talks to the activity through the
 * JavaScript interface registered on the WebView, which the js helper fetches so tests can call it
 * as the page would. Those calls open other screens, play audio comments and ask to share. Sharing
 * needs the share link to have arrived; without it a toast is shown instead of the share dialog.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.MyMedalActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.TargetPkDetailsActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.TargetProgressActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.TargetSystemDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The growth report page: the H5 report of the child, its links, its audio comments, and sharing it. */
public class SubjectReportActivityTest extends AppTestCase {

    private static final String SHARE = "growthReport/v1/reportShareUrl";

    @Test
    public void theReportPageShowsTheChildsReportAndSharesIt() throws Exception {
        api.answerDatas(SHARE, "{\"reportShareUrl\":\"http://127.0.0.1/share.html\"}");
        Activity activity = open();
        WebView web = activity.findViewById(R.id.webview);
        // Query parameters follow this order: token, homeId from the reportId extra, studentId,
        // startTime, endTime and reportType.
        assertEquals("http://127.0.0.1/r.html?token=tk&homeId=h1&studentId=stu1&startTime=2024-05-06&endTime=2024-05-12&reportType=1",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("五月第二周成长报告", ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString());
        // This waits until the share link has been requested. The reply may still be on its way,
        // which is why the share call below is retried.
        api.awaitRequest(SHARE, 5000);

        // Storage permissions are granted before sharing is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitFor(() -> { // asked again until the share link has arrived
            js(activity).app_shareInfo("阅读之星", "2", "0", "0");
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog share = ShadowDialog.getLatestDialog();
        // Picking a share target closes the dialog and reports the outcome as a toast.
        share.findViewById(R.id.share_wechat).performClick();
        // The share stand-in has no service behind it and answers that the share failed.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void theReportsLinksOpenTheirScreensAndAnAudioCommentPlays() throws Exception {
        api.answerDatas(SHARE, "{\"reportShareUrl\":\"http://127.0.0.1/share.html\"}");
        Activity activity = open();
        SubjectReportActivity.MyJsHandlerAbs js = js(activity);
        // reportType arrives as a string and is passed on as an int extra, so 2 is read back with
        // getIntExtra.
        js.app_viewSubjectReport("2", "r9", "http://127.0.0.1/subject.html");
        Intent next = nextStartedActivity();
        assertEquals(SubjectReportDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("reportType", 0));
        assertEquals("http://127.0.0.1/subject.html", next.getStringExtra("reportUrl"));
        js.app_lookMistakeBook("sub1");
        next = nextStartedActivity();
        assertEquals(ErrorTopicActivity.class.getName(), next.getComponent().getClassName());
        // The mistake-book URL is built on the API base URL with the token, the report id as
        // homeId, the subject id and the same date range. The report id also travels as its own
        // extra.
        assertEquals(api.baseUrl() + "parents/pages/report/error-list.html?token=tk&homeId=h1&subjectId=sub1&startTime=2024-05-06&endTime=2024-05-12",
                next.getStringExtra("url"));
        assertEquals("h1", next.getStringExtra("reportId"));
        // Each remaining bridge call opens its own screen; for the goal detail, only the goal id
        // is checked.
        js.app_lookAllMedal();
        assertEquals(MyMedalActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        js.app_lookGloalDetail("g1");
        assertEquals("g1", nextStartedActivity().getStringExtra("goalId"));
        js.app_lookAllGloal();
        assertEquals(TargetProgressActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        js.app_startPKGoal();
        assertEquals(TargetSelectItemActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        js.app_lookPKGoalDetail("c1", "2");
        assertEquals(TargetPkDetailsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // Registers the audio URL with the media shadow as 3000 ms long with no preparation delay,
        // so playback can start in the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/c.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        js.app_playAudioComments("http://127.0.0.1/c.mp3");
        // Playing a comment shows the bottom audio bar.
        waitFor(() -> activity.findViewById(R.id.bottom_audio_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutAShareLinkTheReportIsNotShared() throws Exception {
        api.answerCode(SHARE, "500", "服务繁忙");
        Activity activity = open();
        // The share link request fails, so no link is held.
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        js(activity).app_shareInfo("", "", "", "");
        // Asking to share without a link gives this toast, and no dialog is left showing.
        assertEquals("分享链接不可为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private Activity open() {
        // Token and student id are set before the activity is built, because the report URL is
        // checked right after setup.
        UsiApplication.getUisapplication().setToken("tk");
        UsiApplication.getUisapplication().setStudentId("stu1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectReportActivity.class)
                .putExtra("titleStr", "五月第二周成长报告").putExtra("reportType", 1).putExtra("reportId", "h1")
                .putExtra("reportUrl", "http://127.0.0.1/r.html").putExtra("startTime", "2024-05-06").putExtra("endTime", "2024-05-12");
        return Robolectric.buildActivity(SubjectReportActivity.class, intent).setup().get();
    }

    /**
     * Gets the bridge object the activity registered on its WebView under the name the page uses,
     * so tests can call its methods directly.
     */
    private static SubjectReportActivity.MyJsHandlerAbs js(Activity activity) {
        WebView web = activity.findViewById(R.id.webview);
        return (SubjectReportActivity.MyJsHandlerAbs) shadowOf(web).getJavascriptInterface("wxy_android");
    }
}
