/*
 * Drives the study tab inside MainActivity under Robolectric and checks which child fragment is
 * visible after header clicks, after a posted go-to event and after changes to the server's
 * function switches. Each test loads the switches first, either through initFunctions or through
 * functions(...), and only then opens the tab. functions(...) answers the switch endpoint and
 * waits for UserFunctionControl.init to complete. Later switch changes come from a new answer
 * followed by UserFunctionControl.sync, while the test waits for the header rows of the tab that
 * is already open to change visibility.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.constant.event.GoToFragmentEvent;
import com.teltevex.upartnerlearnparent.module.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

/** The study tab of the main screen: growth track, tasks and reports, switched by its header and by events. */
public class StudyFragmentTest extends AppTestCase {

    @Test
    public void theStudyTabShowsTheGrowthTrackAndItsHeaderSwitchesToTasksAndReports() throws Exception {
        initFunctions();
        StudyFragment study = openStudyTab();
        assertShown(study, GrowUpTrackFragment.class);
        // Each header click switches the sub-tab, and assertShown waits until that child fragment
        // is the only visible one.
        study.getView().findViewById(R.id.homework_ll).performClick();
        assertShown(study, HomeWorkFragment.class);
        // The header also marks the chosen row: task_view is visible once tasks are chosen, and
        // growup_view is invisible once reports are chosen below.
        assertEquals(View.VISIBLE, study.getView().findViewById(R.id.task_view).getVisibility());
        study.getView().findViewById(R.id.report_ll).performClick();
        assertShown(study, StudyReportFragment.class);
        assertEquals(View.INVISIBLE, study.getView().findViewById(R.id.growup_view).getVisibility());
    }

    @Test
    public void aGoToEventSelectsTheSubTabItNames() throws Exception {
        initFunctions();
        StudyFragment study = openStudyTab();
        assertShown(study, GrowUpTrackFragment.class);
        GoToFragmentEvent event = new GoToFragmentEvent();
        // The event is posted with purpose 1, sonPurpose 2 and the tag "go_to_purpose_fragment";
        // the test expects it to select the report sub-tab.
        event.setPurpose(1);
        event.setSonPurpose(2);
        EventBus.getDefault().post(event, "go_to_purpose_fragment");
        assertShown(study, StudyReportFragment.class);
    }

    @Test
    public void functionSwitchesHideTheTaskAndReportTabs() throws Exception {
        // functions(false, true) turns off only code 1, the task switch; every other code,
        // including the report switch, is on.
        functions(false, true);
        StudyFragment study = openStudyTab();
        // The task switch is off: its tab is hidden and the report tab opens instead of the growth track.
        assertShown(study, StudyReportFragment.class);
        assertEquals(View.GONE, study.getView().findViewById(R.id.homework_ll).getVisibility());
        // A later change of the switches shows and hides the tabs at once.
        api.answerDatas("common/v1/userFuncControlState", states(true, false));
        UserFunctionControl.instance().sync();
        // sync updates the header of the tab that is already open, so the test waits on the report
        // row rather than reopening the tab.
        waitFor(() -> study.getView().findViewById(R.id.report_ll).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, study.getView().findViewById(R.id.homework_ll).getVisibility());
    }

    @Test
    public void aSwitchTheServerLeavesOutCountsAsOffAndASyncThatDropsOneHidesItsTab() throws Exception {
        // Only the task switch (code 1) is listed: the report switch is missing, not false.
        functions("{\"controlStates\":[{\"funcCode\":\"1\",\"state\":true}]}");
        StudyFragment study = openStudyTab();
        assertShown(study, HomeWorkFragment.class);
        assertEquals(View.GONE, study.getView().findViewById(R.id.report_ll).getVisibility());
        // A later answer that lists no switch at all hides the task tab too.
        api.answerDatas("common/v1/userFuncControlState", "{\"controlStates\":[]}");
        UserFunctionControl.instance().sync();
        waitFor(() -> study.getView().findViewById(R.id.homework_ll).getVisibility() == View.GONE);
    }

    @Test
    public void aSyncThatCannotReachTheServerKeepsTheTabsAFailedStartKeeps() throws Exception {
        // Reports start switched off, so the later change in visibility shows the failed sync took
        // effect.
        functions(true, false);
        StudyFragment study = openStudyTab();
        assertEquals(View.GONE, study.getView().findViewById(R.id.report_ll).getVisibility());
        // The switch endpoint now answers HTTP 500; after sync both rows are expected to be
        // VISIBLE, the report row included.
        api.answerHttpError("common/v1/userFuncControlState", 500);
        UserFunctionControl.instance().sync();
        waitFor(() -> study.getView().findViewById(R.id.report_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, study.getView().findViewById(R.id.homework_ll).getVisibility());
    }

    private StudyFragment openStudyTab() throws Exception {
        // A student id is set before MainActivity starts, and the test relies on the extra "type"
        // 1 to open on the study tab.
        UsiApplication.getUisapplication().setStudentId("stu1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // A one-element array lets the lambda hand back the fragment, because a captured local
        // must be effectively final.
        final StudyFragment[] study = new StudyFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only a StudyFragment whose view exists counts, because every assertion reads
                // views from it.
                if (f instanceof StudyFragment && f.getView() != null) {
                    study[0] = (StudyFragment) f;
                }
            }
            return study[0] != null;
        });
        return study[0];
    }

    private void functions(boolean task, boolean report) throws Exception {
        functions(states(task, report));
    }

    /** Loads the function switches from this answer of the server, as StartActivity does. */
    private void functions(String states) throws Exception {
        // The answer is queued before init, so it is in place when init requests the switches.
        api.answerDatas("common/v1/userFuncControlState", states);
        final boolean[] done = new boolean[1];
        // onFailure does nothing, so only a completed init ends the wait below.
        UserFunctionControl.instance().init(new UserFunctionControl.InstanceCallBack() {
            @Override
            public void onComplete() {
                done[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> done[0]);
    }

    /**
     * Builds the switch list for codes 0 to 11: code 1 takes task, code 2 takes report and every
     * other code is true. For example, states(false, true) gives code 1 false and codes 0 and 2 to
     * 11 true.
     */
    private static String states(boolean task, boolean report) {
        StringBuilder states = new StringBuilder();
        for (int code = 0; code <= 11; code++) {
            boolean on = code == 1 ? task : code != 2 || report;
            // Only code 0 gets no leading comma, so the twelve objects form a valid JSON array.
            states.append(code == 0 ? "" : ",").append("{\"funcCode\":\"").append(code).append("\",\"state\":").append(on).append('}');
        }
        return "{\"controlStates\":[" + states + "]}";
    }

    /**
     * Waits until every child fragment of the tab is visible exactly when it is an instance of
     * type, and at least one child exists. An empty child list keeps the wait going, so the check
     * cannot pass before the children are added.
     */
    static void assertShown(StudyFragment study, Class<? extends Fragment> type) throws Exception {
        waitFor(() -> {
            for (Fragment f : study.getChildFragmentManager().getFragments()) {
                if (f.isVisible() != type.isInstance(f)) {
                    return false;
                }
            }
            return !study.getChildFragmentManager().getFragments().isEmpty();
        });
    }
}
