package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging out from the settings screen. */
public class SettingActivityTest extends AppTestCase {

    private static final String LOGOUT = "system/user/v1/logout";

    @Test
    public void logOutClearsTheUserAndOpensLogin() throws Exception {
        UsiApplication app = UsiApplication.getUisapplication();
        app.setToken("tk");
        app.setStudentId("s1");
        app.setUmengDeviceToken("device");
        SpUtils.getinstance(app).setRemindIsOpen(true);
        api.answerDatas(LOGOUT, "null");
        Activity settings = logOut();
        assertEquals(AppLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("POST", api.lastRequest(LOGOUT).getMethod());
        assertEquals("tk", api.lastRequest(LOGOUT).getHeader("token"));
        assertEquals("", app.getToken());
        assertEquals("", app.getStudentId());
        assertEquals("device", app.getUmengDeviceToken());
        assertFalse(SpUtils.getinstance(app).getRemindIsOpen());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aRefusedLogOutShowsTheMessageAndStillLogsOut() throws Exception {
        UsiApplication.getUisapplication().setToken("tk");
        api.answerCode(LOGOUT, "500", "退出失败");
        logOut();
        assertEquals(AppLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("退出失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", UsiApplication.getUisapplication().getToken());
    }

    /** Opens the settings, taps log out and picks "退出" in the sheet. */
    private static Activity logOut() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.log_out_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).performItemClick(null, 0, 0);
        return settings;
    }
}
