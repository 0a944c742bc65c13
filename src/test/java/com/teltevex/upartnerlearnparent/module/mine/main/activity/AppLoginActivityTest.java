/*
 * Exercises the SMS login screen end to end. Tests stub the code and login paths, type into the
 * phone and code fields, and tap through helpers. They then check the request the api helper
 * recorded, the next started activity and the values left on UsiApplication. The first test
 * follows the path to MainActivity. The second covers status "0" and failure code 1009, which both
 * lead to SearchSchoolActivity. The third covers the local checks that stop a request before it is
 * sent. Taps are debounced, so askForCode and click control their timing and order.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** Logging in with a phone number and an SMS code. */
public class AppLoginActivityTest extends AppTestCase {

    private static final String LOGIN = "system/userLogin/parentsApp/v1/mobileLogin";
    private static final String CODE = "system/userLogin/parentsApp/v1/getLMobileCode";

    @Test
    public void aParentAsksForACodeLogsInAndReachesTheMainScreen() throws Exception {
        api.answerDatas(CODE, "null");
        // Status "1" with a full userInfo is the answer that ends on MainActivity here, and every
        // value asserted on the application below comes from this JSON.
        api.answerDatas(LOGIN, "{\"token\":\"tk\",\"status\":\"1\",\"userInfo\":{\"id\":\"u1\",\"mobile\":\"13800138000\","
                + "\"userName\":\"王芳\",\"sex\":\"2\",\"studentId\":\"s1\",\"studentName\":\"小明\",\"stuNo\":\"2019001\","
                + "\"classId\":\"c1\",\"className\":\"三年二班\",\"schoolId\":\"sc1\"}}");
        api.answerDatas("common/v1/userFuncControlState", "{\"controlStates\":[]}");
        AppLoginActivity activity = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
        type(activity, R.id.phone_number_et, "13800138000");
        TextView codeButton = activity.findViewById(R.id.get_verification_code_tv);
        askForCode(activity);
        // The label counts down from 60 while the button stays disabled, so waiting for "倒计(60)s"
        // shows that the tap went through.
        waitFor(() -> codeButton.getText().toString().equals("倒计(60)s"));
        assertFalse(codeButton.isEnabled());
        // The code request carries the number as a query parameter, while login sends mobile and
        // code as form fields.
        assertEquals("13800138000", api.lastRequest(CODE).getQueryParameter("mobile"));

        type(activity, R.id.verification_code_et, "123456");
        click(activity, R.id.login_tv);
        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ApiStandIn.Request login = api.lastRequest(LOGIN);
        assertEquals("13800138000", login.getFormField("mobile"));
        assertEquals("123456", login.getFormField("code"));
        // Login stores the token and userInfo on the application singleton; getUseId returns
        // userInfo.id, here u1.
        UsiApplication app = UsiApplication.getUisapplication();
        assertEquals("tk", app.getToken());
        assertEquals("u1", app.getUseId());
        assertEquals("s1", app.getStudentId());
        assertEquals("c1", app.getClassId());
        assertEquals("王芳", app.getName());
        // Once it has started the main screen, the login screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aParentWithoutAChildIsSentToSchoolSearch() throws Exception {
        // Status "0" with a bare userInfo: the token is still stored, but the parent is sent to
        // school search with isLogin set to true.
        api.answerDatas(LOGIN, "{\"token\":\"tk\",\"status\":\"0\",\"userInfo\":{\"id\":\"u1\",\"mobile\":\"13800138000\"}}");
        AppLoginActivity activity = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
        login(activity, "13800138000", "123456");
        Intent next = nextStartedActivity();
        assertEquals(SearchSchoolActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogin", false));
        assertEquals("tk", UsiApplication.getUisapplication().getToken());

        // The failure code 1009 also leads to school search, and the same activity instance is
        // reused for this second login.
        api.answerCode(LOGIN, "1009", "家长还未添加任何学生");
        login(activity, "13800138000", "123456");
        assertEquals(SearchSchoolActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginNeedsTheAgreementAValidNumberAndACode() throws Exception {
        AppLoginActivity activity = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
        View tick = activity.findViewById(R.id.login_agree_iv);
        // The tick starts selected. With it cleared, even a valid number and code produce the
        // agreement toast, so the agreement check comes before any field check.
        assertTrue(tick.isSelected());
        click(activity, R.id.login_agree_iv);
        assertFalse(tick.isSelected());
        login(activity, "13800138000", "123456");
        assertEquals("登录需同意用户使用协议", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.login_agree_iv);
        assertTrue(tick.isSelected());
        // Ten digits, one short of eleven, is refused as a wrong number.
        login(activity, "1380013800", "123456");
        assertEquals("输入正确的手机号", ShadowToast.getTextOfLatestToast());
        login(activity, "13800138000", "");
        assertEquals("未输入验证码", ShadowToast.getTextOfLatestToast());
        // A single space counts as no number at all rather than a wrong one.
        login(activity, " ", "123456");
        assertEquals("未输入手机号", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts above reached the api helper.
        assertTrue(api.requests().isEmpty());

        // A refused code request leaves the button ready for another try.
        api.answerCode(CODE, "109005", "invalid mobile number");
        type(activity, R.id.phone_number_et, "13800138000");
        askForCode(activity);
        // The 109005 answer is shown as the app's own message, not the server's text.
        waitFor(() -> "请输入正确的手机号！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.get_verification_code_tv).isEnabled());
    }

    /** Taps "获取验证码"; taps closer than 800 ms to an earlier one (in any test) count as one. */
    private static void askForCode(AppLoginActivity activity) throws InterruptedException {
        Thread.sleep(800);
        activity.findViewById(R.id.get_verification_code_tv).performClick();
    }

    /**
     * Goes through click, so each attempt also idles the looper and the next attempt is not
     * swallowed by the debounce.
     */
    private static void login(AppLoginActivity activity, String phone, String code) {
        type(activity, R.id.phone_number_et, phone);
        type(activity, R.id.verification_code_et, code);
        click(activity, R.id.login_tv);
    }

    /** Clicks a view on screen and lets the main looper run, which re-enables ButterKnife's debounced clicks. */
    private static void click(AppLoginActivity activity, int id) {
        View view = activity.findViewById(id);
        // Checks visibility first, so a test fails outright instead of clicking a view that is not
        // on screen.
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    private static void type(AppLoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
