/*
 * Checks MainActivity's tab host, its version check, its back-key exit and its reaction to an
 * expired session. assertShown waits until a fragment of the asked type is visible in a fragment
 * manager. For the activity, it also checks that the home icon is selected only while the home tab
 * shows. Version tests answer getAppVersion through the fake api and find the dialog with
 * updateDialog, which returns the showing SureDialog among those Robolectric recorded.
 */
package com.teltevex.upartnerlearnparent.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SureDialog;
import com.teltevex.upartnerlearnparent.module.classcircle.fragment.ClassCircleFragment;
import com.teltevex.upartnerlearnparent.module.home.main.fragment.Homefragment;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.AppLoginActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.MineFragment;
import com.teltevex.upartnerlearnparent.module.study.fragment.HomeWorkFragment;
import com.teltevex.upartnerlearnparent.module.study.fragment.StudyFragment;
import com.teltevex.upartnerlearnparent.module.study.fragment.StudyReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** The main screen hosts the four tabs and shows the one its bottom bar selects. */
public class MainActivityTest extends AppTestCase {

    private static final String VERSION = "information/v1/getAppVersion";

    @Test
    public void eachTabOfTheBottomBarOpensItsFragment() throws Exception {
        initFunctions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = assertShown(activity, Homefragment.class);
        // The study tab's row is message_rl.
        activity.findViewById(R.id.message_rl).performClick();
        assertShown(activity, StudyFragment.class);
        activity.findViewById(R.id.class_circle_rl).performClick();
        assertShown(activity, ClassCircleFragment.class);
        activity.findViewById(R.id.mine_rl).performClick();
        assertShown(activity, MineFragment.class);
        activity.findViewById(R.id.home_rl).performClick();
        // A tab visited again is the same fragment, shown again with its state.
        assertSame(home, assertShown(activity, Homefragment.class));
        // Tabs are added once and then hidden or shown, so after visiting all four the manager
        // holds exactly four fragments.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aRecreatedMainScreenKeepsOneFragmentPerTab() throws Exception {
        initFunctions();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.mine_rl).performClick();
        assertShown(controller.get(), MineFragment.class);
        // Recreation restores the home and mine fragments the manager already held. It shows the
        // home tab, not the mine tab that was selected.
        MainActivity recreated = controller.recreate().get();
        assertShown(recreated, Homefragment.class);
        // the restored home and mine fragments are used again, not joined by new ones
        assertEquals(2, recreated.getSupportFragmentManager().getFragments().size());
        for (Fragment f : recreated.getSupportFragmentManager().getFragments()) {
            // Only the home fragment may be visible; the restored mine fragment stays hidden.
            assertEquals(f instanceof Homefragment, f.isVisible());
        }
    }

    @Test
    public void theHomeShortcutsOpenTheStudyTabOnTheirPage() throws Exception {
        initFunctions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = assertShown(activity, Homefragment.class);
        // The report shortcut switches to the study tab with its report page. The task shortcut
        // reuses the same study fragment and shows its homework page.
        home.getView().findViewById(R.id.report_iv).performClick();
        StudyFragment study = (StudyFragment) assertShown(activity, StudyFragment.class);
        assertShown(study.getChildFragmentManager(), StudyReportFragment.class);
        activity.findViewById(R.id.home_rl).performClick();
        assertShown(activity, Homefragment.class);
        home.getView().findViewById(R.id.task_iv).performClick();
        assertSame(study, assertShown(activity, StudyFragment.class));
        assertShown(study.getChildFragmentManager(), HomeWorkFragment.class);
    }

    @Test
    public void theHomeworkDotFollowsTheUnreadCount() throws Exception {
        initFunctions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = activity.findViewById(R.id.homework_unread_iv);
        // The event carries the unread count under the homework_unread_msg tag: a positive count
        // shows the dot and 0 hides it.
        EventBus.getDefault().post(3, "homework_unread_msg");
        assertEquals(View.VISIBLE, dot.getVisibility());
        EventBus.getDefault().post(0, "homework_unread_msg");
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void aForcedUpdateOffersOnlyUpdateWhichOpensTheDownload() throws Exception {
        initFunctions();
        api.answerDatas(VERSION, "{\"appVersion\":{\"type\":\"1\",\"title\":\"新版本\",\"message\":\"修复问题\",\"url\":\"http://dl/app.apk\"}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the version answer arrives, so the test polls for it.
        waitFor(() -> updateDialog() != null);
        assertEquals("0", api.lastRequest(VERSION).getQueryParameter("appType"));
        Dialog dialog = updateDialog();
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
        // With answer type 1 the cancel button is gone, so the user can only update. The update
        // opens AppVersionActivity with the download url, and the main screen stays open.
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_tv).getVisibility());
        tapShown(dialog, R.id.enter_tv);
        Intent next = nextStartedActivity();
        assertEquals(AppVersionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://dl/app.apk", next.getStringExtra("url"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anOptionalUpdateOffersBothButtonsAndNoUpdateShowsNothing() throws Exception {
        initFunctions();
        api.answerDatas(VERSION, "{\"appVersion\":{\"type\":\"0\",\"message\":\"可选更新\",\"url\":\"u\"}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        // Type 0 shows both buttons, and cancel closes the dialog.
        assertTrue(dialog.findViewById(R.id.enter_tv).isShown());
        tapShown(dialog, R.id.cancel_tv);
        assertFalse(dialog.isShowing());

        // Forgets the dialogs shown so far before the second main screen is built.
        ShadowDialog.reset();
        api.answerDatas(VERSION, "{\"appVersion\":{\"type\":\"2\"}}");
        api.clearRequests();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Type 2 should show nothing. The test waits for the request, gives the answer time to be
        // handled and idles the main looper before checking that no dialog appeared.
        api.awaitRequest(VERSION, 5000);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updateDialog());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        initFunctions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed with a toast and leaves the process alive. A second one
        // right after finishes the activity and kills the process.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void anExpiredSessionAnswerLogsOutToTheLoginScreen() throws Exception {
        initFunctions();
        UsiApplication.getUisapplication().setToken("old");
        // Answer code 102102 on the version request leads to login with the token emptied.
        api.answerCode(VERSION, "102102", "登录已过期");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = nextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", UsiApplication.getUisapplication().getToken());
    }

    /** The version dialog on screen, or null. */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SureDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Adds to the fragment check that the home icon is selected exactly when the home tab is the
     * one shown.
     */
    private Fragment assertShown(MainActivity activity, Class<? extends Fragment> type) throws Exception {
        Fragment shown = assertShown(activity.getSupportFragmentManager(), type);
        assertTrue(activity.findViewById(R.id.home_iv).isSelected() == (type == Homefragment.class));
        return shown;
    }

    private static Fragment assertShown(FragmentManager manager, Class<? extends Fragment> type) throws Exception {
        // The lambda can only capture effectively final locals, so the found fragment travels out
        // in a one-element array while waitFor retries the search.
        final Fragment[] shown = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : manager.getFragments()) {
                if (type.isInstance(f) && f.isVisible()) {
                    shown[0] = f;
                    return true;
                }
            }
            return false;
        });
        return shown[0];
    }
}
