/*
 * Exercises the push callbacks UsiApplication registers with the Umeng PushAgent. The click
 * handler turns a tapped notification's custom JSON into an activity start, and the message
 * handler builds notifications or reacts to a kicked-off message. Messages are plain UMessage
 * objects whose custom field carries action, type, studentId and per-type fields. tapAndIdle hands
 * one to dealWithCustomAction and idles the main looper so the posted work runs. The fake api
 * answers the server calls that some types make, and each test begins logged in as student s1 of
 * class c1.
 */
package com.teltevex.upartnerlearnparent.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.common.utils.SpUtils;
import com.teltevex.upartnerlearnparent.module.classcircle.activity.ReplyReceiveActivity;
import com.teltevex.upartnerlearnparent.module.home.main.activity.CommentListActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.AppLoginActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.GroupDynamicsActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtSelfEvaluationActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningAnswerResultsActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SubjectReportActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Push messages: the handlers the application registers with the push client. */
public class UsiApplicationTest extends AppTestCase {

    private UsiApplication app;

    @Before
    public void logIn() {
        app = UsiApplication.getUisapplication();
        app.setToken("tk");
        app.setStudentId("s1");
        app.setClassId("c1");
        // Remind state 0 keeps the rest reminder from blocking taps; the logged-out test sets it
        // to 1 to show the block.
        SpUtils.getinstance(app).setRemindState(0);
    }

    @Test
    public void aTappedNotificationOpensTheScreenItsMessageNames() throws Exception {
        // Type 3 opens the report screen, carrying msgId as reportId and reportTitle as titleStr.
        Intent report = tap("{\"action\":\"2\",\"type\":\"3\",\"studentId\":\"s1\",\"msgId\":\"r9\",\"reportTitle\":\"三月报告\",\"url\":\"http://r\"}");
        assertEquals(SubjectReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("r9", report.getStringExtra("reportId"));
        assertEquals("三月报告", report.getStringExtra("titleStr"));
        // Types 6 and 7 both open the reply screen for the message's student.
        Intent praise = tap("{\"action\":\"2\",\"type\":\"6\",\"studentId\":\"s1\"}");
        assertEquals(ReplyReceiveActivity.class.getName(), praise.getComponent().getClassName());
        assertEquals("s1", praise.getStringExtra("studentId"));
        Intent comment = tap("{\"action\":\"2\",\"type\":\"7\",\"studentId\":\"s1\"}");
        assertEquals(ReplyReceiveActivity.class.getName(), comment.getComponent().getClassName());
        // Type 9 opens group dynamics with the logged-in class id, because the message names the
        // current student.
        Intent group = tap("{\"action\":\"2\",\"type\":\"9\",\"studentId\":\"s1\"}");
        assertEquals(GroupDynamicsActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("c1", group.getStringExtra("classId"));
        Intent teacher = tap("{\"action\":\"2\",\"type\":\"10\",\"studentId\":\"s1\"}");
        assertEquals(CommentListActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("s1", teacher.getStringExtra("studentId"));
    }

    @Test
    public void aTaskNotificationOpensTheTaskScreenOfItsState() throws Exception {
        // Type 4 first asks the server for the task status, passing msgId as taskId. The test
        // pairs answer state 1 with message state 0, and answer state 2 with message state 1; each
        // pair opens a different task screen.
        api.answerDatas("studytask/homework/v1/getTaskStatus", "{\"state\":\"1\"}");
        Intent selfStudy = tap("{\"action\":\"2\",\"type\":\"4\",\"studentId\":\"s1\",\"msgId\":\"t5\",\"state\":\"0\"}");
        assertEquals(SelfTeaghtSelfEvaluationActivity.class.getName(), selfStudy.getComponent().getClassName());
        assertEquals("t5", selfStudy.getStringExtra("taskId"));
        assertEquals("t5", api.lastRequest("studytask/homework/v1/getTaskStatus").getQueryParameter("taskId"));
        api.answerDatas("studytask/homework/v1/getTaskStatus", "{\"state\":\"2\"}");
        Intent systemTask = tap("{\"action\":\"2\",\"type\":\"4\",\"studentId\":\"s1\",\"msgId\":\"t6\",\"state\":\"1\"}");
        assertEquals(SolidLearningAnswerResultsActivity.class.getName(), systemTask.getComponent().getClassName());
    }

    @Test
    public void aGroupNotificationForAnotherChildSwitchesToItFirst() throws Exception {
        // When the message names a student other than s1, the app first calls selectRole with that
        // student as commonId. It then puts the class id from the answer, c2, in the extra.
        api.answerDatas("system/user/v1/selectRole", "{\"studentId\":\"s2\",\"classId\":\"c2\"}");
        Intent group = tap("{\"action\":\"2\",\"type\":\"9\",\"studentId\":\"s2\"}");
        assertEquals(GroupDynamicsActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("c2", group.getStringExtra("classId"));
        assertEquals("s2", api.lastRequest("system/user/v1/selectRole").getFormField("commonId"));
    }

    @Test
    public void notificationsOpenNothingWhileLoggedOutOrResting() throws Exception {
        SpUtils.getinstance(app).setRemindIsOpen(true);
        SpUtils.getinstance(app).setRemindState(1);
        // A tap while the reminder is open and resting starts nothing. After that tap the reminder
        // is turned off but the token is emptied, and a second tap still starts nothing.
        tapAndIdle("{\"action\":\"2\",\"type\":\"10\",\"studentId\":\"s1\"}");
        SpUtils.getinstance(app).setRemindIsOpen(false);
        app.setToken("");
        tapAndIdle("{\"action\":\"2\",\"type\":\"10\",\"studentId\":\"s1\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aKickedOffMessageLogsOutAndOtherMessagesBecomeNotifications() throws Exception {
        UMessage other = message("{\"action\":\"0\",\"type\":\"6\"}");
        other.title = "新的点赞";
        // An ordinary message becomes a notification with the message title on the
        // qi_cai_parent_id channel.
        Notification notification = PushAgent.getInstance(app).getMessageHandler().getNotification(app, other);
        assertEquals("新的点赞", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("qi_cai_parent_id", notification.getChannelId());

        // Type 8 carrying the current token yields no notification. Instead it toasts the message
        // text, opens login and empties the token.
        UMessage kicked = message("{\"type\":\"8\",\"token\":\"tk\"}");
        kicked.text = "账号在其他设备登录";
        assertNull(PushAgent.getInstance(app).getMessageHandler().getNotification(app, kicked));
        assertEquals("账号在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals(AppLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("", app.getToken());
    }

    private static UMessage message(String custom) {
        UMessage msg = new UMessage();
        msg.custom = custom;
        msg.text = "";
        return msg;
    }

    /**
     * Fails at once when the tap started no activity, so callers can read the intent without a
     * null check.
     */
    private Intent tap(String custom) throws Exception {
        tapAndIdle(custom);
        Intent next = nextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private void tapAndIdle(String custom) {
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(RuntimeEnvironment.getApplication(), message(custom));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
