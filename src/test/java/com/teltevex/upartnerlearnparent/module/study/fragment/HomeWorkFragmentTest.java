/*
 * Reaches HomeWorkFragment through MainActivity opened with type 1. It finds StudyFragment, clicks
 * its homework_ll, and takes the child HomeWorkFragment once that child has a view. It then checks
 * the preview/category answer: an outer RecyclerView of subjects, each with an inner RecyclerView
 * of tasks. Which screen a task tap starts depends on its taskType and state, and the arrow opens
 * the subject's own list. A failed load keeps the list visible with only the empty-image row and
 * shows the server's message.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.MainActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningAnswerResultsActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SubjectHomeworkListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The task sub-tab: each subject with its tasks; a task opens its exercise, the arrow the subject's list. */
public class HomeWorkFragmentTest extends AppTestCase {

    private static final String PATH = "studytask/homework/v1/preview/category";

    @Test
    public void theTaskTabShowsSubjectsWithTheirTasksAndATaskOpensTheScreenItsTypeAndStateSelect() throws Exception {
        api.answerDatas(PATH, "[{\"subjectId\":\"sub1\",\"subjectName\":\"语文\",\"taskList\":["
                + "{\"taskId\":\"t1\",\"taskType\":0,\"state\":0,\"taskName\":\"背诵古诗\",\"unit\":\"1\",\"deadline\":\"5\",\"completeNum\":12},"
                + "{\"taskId\":\"t2\",\"taskType\":1,\"state\":2,\"taskName\":\"生字复习\",\"correctRate\":\"90\",\"answerTime\":\"15\"}]}]");
        HomeWorkFragment tasks = openTaskTab();
        RecyclerView subjects = tasks.getView().findViewById(R.id.homework_lv);
        // the empty image is a row too until the subjects arrive
        waitFor(() -> subjects.getChildCount() == 1 && subjects.getChildAt(0).findViewById(R.id.project_name_tv) != null);
        // Of the request, only the studentId query parameter is checked.
        assertEquals("stu1", api.lastRequest(PATH).getQueryParameter("studentId"));
        View subject = subjects.getChildAt(0);
        assertEquals("语文", text(subject, R.id.project_name_tv));
        RecyclerView row = subject.findViewById(R.id.project_rv);
        waitFor(() -> row.getChildCount() >= 3); // a spacer, then the two tasks
        View self = row.getChildAt(1);
        assertEquals("自学", text(self, R.id.task_type_tv));
        assertEquals("背诵古诗", text(self, R.id.task_name_tv));
        assertEquals("5", text(self, R.id.time_tv));
        // A taskType 0 task shows its deadline "5" with the unit "小时", and completeNum 12 is shown
        // as the submitted count.
        assertEquals("小时", text(self, R.id.unit_left_tv));
        assertEquals("12", text(self, R.id.commited_number_tv));
        View solid = row.getChildAt(2);
        assertEquals("固学", text(solid, R.id.task_type_tv));
        assertEquals("90", text(solid, R.id.time_tv));
        // A taskType 1 task with state 2 shows its correctRate "90" in the same field, with the
        // unit "%".
        assertEquals("%", text(solid, R.id.unit_left_tv));

        self.performClick();
        Intent next = nextStartedActivity();
        // Task t1, taskType 0 and state 0, opens SelfTeaghtDoExerciseActivity with its id.
        assertEquals(SelfTeaghtDoExerciseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", next.getStringExtra("taskId"));
        solid.performClick();
        next = nextStartedActivity();
        // Task t2, taskType 1 and state 2, opens SolidLearningAnswerResultsActivity with its id.
        assertEquals(SolidLearningAnswerResultsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t2", next.getStringExtra("taskId"));

        subject.findViewById(R.id.load_more_iv).performClick();
        next = nextStartedActivity();
        assertEquals(SubjectHomeworkListActivity.class.getName(), next.getComponent().getClassName());
        // The arrow passes the subject's id and name to SubjectHomeworkListActivity.
        assertEquals("sub1", next.getStringExtra("subjectId"));
        assertEquals("语文", next.getStringExtra("subjectName"));
    }

    @Test
    public void aFailedLoadKeepsTheListAndSaysWhy() throws Exception {
        api.answerCode(PATH, "500", "服务繁忙");
        HomeWorkFragment tasks = openTaskTab();
        waitFor(() -> ShadowToast.showedToast("服务繁忙")); // other tabs may toast after it
        RecyclerView subjects = tasks.getView().findViewById(R.id.homework_lv);
        // The failure leaves the list visible.
        assertEquals(View.VISIBLE, subjects.getVisibility());
        // After the failure the list still holds exactly one item.
        assertEquals(1, subjects.getAdapter().getItemCount()); // the empty image
    }

    private HomeWorkFragment openTaskTab() throws Exception {
        initFunctions();
        UsiApplication.getUisapplication().setStudentId("stu1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final HomeWorkFragment[] tasks = new HomeWorkFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof StudyFragment && f.getView() != null) {
                    // The homework tab is clicked on every poll until a HomeWorkFragment with a
                    // view appears among StudyFragment's children.
                    f.getView().findViewById(R.id.homework_ll).performClick();
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        if (child instanceof HomeWorkFragment && child.getView() != null) {
                            tasks[0] = (HomeWorkFragment) child;
                        }
                    }
                }
            }
            return tasks[0] != null;
        });
        return tasks[0];
    }
}
