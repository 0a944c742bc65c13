/*
 * Covers both steps of changing the phone number. EditPhoneNumberActivity checks the new number,
 * asks for confirmation in a dialog, requests a code for that number and starts
 * EditPhoneNumberSureActivity. The test reuses that intent to build the second screen. The second
 * screen checks the SMS code and sends the change; on success it clears the token and starts the
 * login screen. open seeds token T1 and current number 13800000000 on the application. The helpers
 * submit the first step through the title bar's right button.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** Changing the phone number: an SMS code goes to the new number, then the change logs the parent out. */
public class EditPhoneNumberActivityTest extends AppTestCase {

    private static final String CODE = "system/userLogin/parentsApp/v1/getUMobileCode";
    private static final String CHANGE = "system/user/v1/updateMobile";

    @Test
    public void sendsACodeToTheNewNumberThenChangesItAndLogsOut() throws Exception {
        api.answerDatas(CODE, "null");
        EditPhoneNumberActivity edit = open();
        assertTrue(((TextView) edit.findViewById(R.id.remind_tv)).getText().toString().endsWith("当前手机号为：13800000000"));
        // The submit control is the TitleView's right-hand text view, read straight from its
        // mRightButtonTV field.
        TextView next = ((TitleView) edit.findViewById(R.id.title)).mRightButtonTV;
        assertEquals(View.VISIBLE, next.getVisibility());
        ((EditText) edit.findViewById(R.id.phone_edt)).setText("13900000000");
        next.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent sure = nextStartedActivity();
        // The code goes to the new number, passed as a query parameter.
        assertEquals("13900000000", api.lastRequest(CODE).getQueryParameter("mobile"));
        assertEquals(EditPhoneNumberSureActivity.class.getName(), sure.getComponent().getClassName());

        api.answerDatas(CHANGE, "null");
        // Building from the started intent carries the new number through its extras, which the
        // field shows below.
        EditPhoneNumberSureActivity confirm = Robolectric.buildActivity(EditPhoneNumberSureActivity.class, sure).setup().get();
        assertEquals("13900000000", ((TextView) confirm.findViewById(R.id.phone_edt)).getText().toString());
        ((EditText) confirm.findViewById(R.id.ver_edt)).setText("123456");
        confirm.findViewById(R.id.login_btn_tv).performClick();
        waitFor(confirm::isFinishing);
        ApiStandIn.Request sent = api.lastRequest(CHANGE);
        // The change sends the old number as mobile and the new one as newMobile, along with the
        // SMS code.
        assertEquals("13800000000", sent.getFormField("mobile"));
        assertEquals("123456", sent.getFormField("code"));
        assertEquals("13900000000", sent.getFormField("newMobile"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After a successful change the token is empty and the next screen is login.
        assertEquals("", UsiApplication.getUisapplication().getToken());
        assertEquals(AppLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNewNumberIsCheckedAndAFailedCodeRequestIsExplained() throws Exception {
        EditPhoneNumberActivity edit = open();
        // An empty number, ten digits, and the current number are each refused before any dialog
        // or request.
        assertToast(edit, "", "请输入手机号码！");
        assertToast(edit, "1390000000", "输入正确的手机号");
        assertToast(edit, "13800000000", "新手机号和当前手机号一致！");
        assertEquals(0, api.requests(CODE).size());

        // A 0013 answer shows the app's own too-frequent message instead of the server text, while
        // 500 shows a general failure message.
        api.answerCode(CODE, "0013", "U伴慧学验证码模块错误");
        assertCodeFailure(edit, "验证码发送过于频繁");
        api.answerCode(CODE, "500", "error");
        assertCodeFailure(edit, "获取验证码失败");
    }

    @Test
    public void theSmsCodeIsCheckedAndARefusedChangeKeepsTheLogin() throws Exception {
        EditPhoneNumberSureActivity confirm = Robolectric.buildActivity(EditPhoneNumberSureActivity.class,
                new Intent().putExtra("phoneNumber", "13900000000")).setup().get();
        // The token is set before any tap, so the end of the test can show that a refused change
        // left it alone.
        UsiApplication.getUisapplication().setToken("T1");
        EditText code = confirm.findViewById(R.id.ver_edt);
        confirm.findViewById(R.id.login_btn_tv).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Five digits is refused as a wrong code; six passes the local check and goes to the api
        // helper.
        code.setText("12345");
        confirm.findViewById(R.id.login_btn_tv).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        api.answerCode(CHANGE, "500", "验证码错误");
        code.setText("123456");
        confirm.findViewById(R.id.login_btn_tv).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change keeps the screen open and the token unchanged.
        assertFalse(confirm.isFinishing());
        assertEquals("T1", UsiApplication.getUisapplication().getToken());
    }

    @Test
    public void theCurrentNumberWithASpaceAsksForNoCode() throws Exception {
        EditPhoneNumberActivity edit = open();
        // A leading space does not make the number differ: it is refused as the current number,
        // with no dialog and no request.
        assertToast(edit, " 13800000000", "新手机号和当前手机号一致！");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, api.requests(CODE).size());
    }

    private EditPhoneNumberActivity open() {
        UsiApplication.getUisapplication().setToken("T1");
        UsiApplication.getUisapplication().setMobileNum("13800000000");
        return Robolectric.buildActivity(EditPhoneNumberActivity.class).setup().get();
    }

    /**
     * Touches no dialog, so it only suits numbers that are refused before the confirm dialog
     * appears.
     */
    private static void assertToast(EditPhoneNumberActivity edit, String number, String toast) {
        ((EditText) edit.findViewById(R.id.phone_edt)).setText(number);
        ((TitleView) edit.findViewById(R.id.title)).mRightButtonTV.performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void assertCodeFailure(EditPhoneNumberActivity edit, String toast) throws Exception {
        ((EditText) edit.findViewById(R.id.phone_edt)).setText("13900000000");
        ((TitleView) edit.findViewById(R.id.title)).mRightButtonTV.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast follows the asynchronous code answer, hence the wait.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
