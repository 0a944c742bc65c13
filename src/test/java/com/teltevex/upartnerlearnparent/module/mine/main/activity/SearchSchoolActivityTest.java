/*
 * Drives the child-binding flow across three screens under Robolectric. SearchSchoolActivity
 * searches as the name field changes, and a clicked school row records a start of
 * ClassListActivity. A clicked class records a start of SearchAndAddStudentActivity, which finds a
 * child by name and posts the binding with a chosen relation. Robolectric only records started
 * activities, so each next screen is built by hand from the recorded intent. Every path is primed
 * on api before its screen asks for it, and the requests are checked afterwards. The other tests
 * cover empty and full pages, a failed load-more, and the input checks that come before the add
 * request.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.module.MainActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.ClassListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.SchoolListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** Binding a child: school by name, then its class, then the child by name and the relation. */
public class SearchSchoolActivityTest extends AppTestCase {

    /**
     * These paths are both primed and inspected. The class list path is written inline because
     * only the first test uses it.
     */
    private static final String SCHOOLS = "platformmiddleware/customer/getSchoolInfoLikeName";
    private static final String STUDENTS = "platformmiddleware/school/v1/getStudentsInfoByClassId";
    private static final String ADD = "system/user/v1/addStudent";

    @Test
    public void aParentFindsSchoolClassAndChildAndBindsIt() throws Exception {
        // Both values are set first because the add request must later carry u1 as userId. The
        // final checks also read the student and class ids back from this same application object.
        UsiApplication.getUisapplication().setToken("tk");
        UsiApplication.getUisapplication().setUserId("u1");
        api.answerDatas(SCHOOLS, "{\"row\":[{\"id\":\"sc1\",\"name\":\"实验小学\"}]}");
        api.answerDatas("platformmiddleware/school/v1/classList", "{\"row\":[{\"id\":\"c1\",\"name\":\"二班\",\"gradeName\":\"三年级\"}]}");
        // The answer holds two children, but the list later waits for one. So the screen narrows
        // the answer to the name that was typed.
        api.answerDatas(STUDENTS, "[{\"id\":\"st1\",\"studentName\":\"小明\",\"stuNo\":\"2019001\",\"sex\":1},"
                + "{\"id\":\"st2\",\"studentName\":\"小红\",\"stuNo\":\"2019002\",\"sex\":2}]");
        api.answerDatas(ADD, "{\"studentId\":\"st1\",\"studentName\":\"小明\",\"classId\":\"c1\",\"className\":\"二班\",\"schoolId\":\"sc1\"}");
        // This is primed with an empty control list so the call gets an answer if a screen in the
        // flow makes it.
        api.answerDatas("common/v1/userFuncControlState", "{\"controlStates\":[]}");

        // Only this test passes isLogin true. The other tests start the search with an empty
        // intent.
        Activity search = start(SearchSchoolActivity.class, new Intent().putExtra("isLogin", true));
        ((TextView) search.findViewById(R.id.school_name_et)).setText("实验");
        RecyclerView schools = search.findViewById(R.id.school_rv);
        // Setting the text alone starts the search, with no button, so the test waits for the
        // adapter to fill.
        waitFor(() -> schools.getAdapter().getItemCount() == 1);
        assertEquals("实验", api.lastRequest(SCHOOLS).getQueryParameter("schoolName"));
        // The row is built from the adapter rather than taken from the list's laid-out children.
        View school = row(schools);
        assertEquals("实验小学", text(school, R.id.school_name_tv));
        school.performClick();

        // The recorded intent is replayed, so the class screen gets whatever the school row put
        // into it.
        Activity classes = start(ClassListActivity.class, nextStartedActivity());
        RecyclerView classRows = classes.findViewById(R.id.school_rv);
        waitFor(() -> classRows.getAdapter().getItemCount() == 1);
        assertEquals("sc1", api.lastRequest("platformmiddleware/school/v1/classList").getQueryParameter("schoolId"));
        View classRow = row(classRows);
        // The grade name and class name are joined with no separator.
        assertEquals("三年级二班", text(classRow, R.id.school_name_tv));
        classRow.performClick();

        Activity add = start(SearchAndAddStudentActivity.class, nextStartedActivity());
        // The header joins school and class with a full-width comma. This shows the intent carried
        // both the school and the class.
        assertEquals("实验小学，三年级二班", text(add.getWindow().getDecorView(), R.id.school_name_tv));
        ((TextView) add.findViewById(R.id.student_name_et)).setText("小明");
        // click() idles the main looper after clicking, so the later clicks on this screen are
        // taken.
        click(add, R.id.find_tv);
        ListView students = add.findViewById(R.id.school_rv);
        waitFor(() -> students.getAdapter().getCount() == 1);
        assertEquals("c1", api.lastRequest(STUDENTS).getQueryParameter("classId"));
        // Calling getView with a null convertView builds the first row directly; the student
        // number is shown with a prefix.
        assertEquals("学号：2019001", text(students.getAdapter().getView(0, null, students), R.id.card_number_tv));
        click(add, R.id.relation_rl);
        // The relation sheet lists names, and position 1 yields the value checked on the next
        // line.
        pickFromLatestDialog(1);
        assertEquals("妈妈", text(add.getWindow().getDecorView(), R.id.relation_et));
        click(add, R.id.sure_tv);

        // Confirming records a start of MainActivity. The add request then carries the user, the
        // relation and the matched student's id.
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        ApiStandIn.Request request = api.lastRequest(ADD);
        assertEquals("u1", request.getFormField("userId"));
        assertEquals("妈妈", request.getFormField("relation"));
        assertEquals("st1", request.getFormField("studentId"));
        // The student and class ids come from the add answer and are stored on the application.
        assertEquals("st1", UsiApplication.getUisapplication().getStudentId());
        assertEquals("c1", UsiApplication.getUisapplication().getClassId());
        // All three screens finish once the binding succeeds.
        assertTrue(search.isFinishing() && classes.isFinishing() && add.isFinishing());
    }

    @Test
    public void emptyPagesShowNoDataAndAChildNeedsAMatchAndARelation() throws Exception {
        // This page holds twenty schools, so the list may load more.
        Activity search = searchWithAFullPage();
        RecyclerView schools = search.findViewById(R.id.school_rv);
        // A full page lets the list load more; an empty next page keeps the rows shown.
        api.answerDatas(SCHOOLS, "{\"row\":[]}");
        SwipeToLoadLayout swipe = search.findViewById(R.id.swipe_refresh_view);
        // Setting loading-more on the layout makes the screen ask for page 2.
        swipe.setLoadingMore(true);
        // The wait needs both the page 2 request and the layout leaving its loading state.
        // Otherwise the visibility checks could run before the empty answer is handled.
        waitFor(() -> "2".equals(api.lastRequest(SCHOOLS).getQueryParameter("page")) && !swipe.isLoadingMore());
        assertEquals(View.VISIBLE, schools.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.no_data_tv).getVisibility());
        ((TextView) search.findViewById(R.id.school_name_et)).setText("无此校");
        waitFor(() -> search.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);

        api.answerDatas(STUDENTS, "[{\"id\":\"st1\",\"studentName\":\"小明\",\"stuNo\":\"2019001\",\"sex\":1}]");
        // Empty beans are enough because this part only checks the name search and the relation
        // check.
        Intent intent = new Intent().putExtra("schoolBean", new SchoolListBean.SchoolDetailBean())
                .putExtra("classBean", new ClassListBean.ClassDetailBean());
        Activity add = start(SearchAndAddStudentActivity.class, intent);
        // An empty name is refused with a toast before any request.
        click(add, R.id.find_tv);
        assertEquals("请输入学生姓名！", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.student_name_et)).setText("小");
        click(add, R.id.find_tv);
        waitFor(() -> add.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);
        ((TextView) add.findViewById(R.id.student_name_et)).setText("小明");
        click(add, R.id.find_tv);
        // The confirm button appears only after a match.
        waitFor(() -> add.findViewById(R.id.sure_tv).getVisibility() == View.VISIBLE);
        click(add, R.id.sure_tv);
        // With no relation chosen, confirming shows a toast. The add path was never requested, so
        // lastRequest returns null.
        assertEquals("关系不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, api.lastRequest(ADD));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        Activity search = searchWithAFullPage();
        SwipeToLoadLayout swipe = search.findViewById(R.id.swipe_refresh_view);
        // A code of 500 with a message makes the screen show that message as a toast.
        api.answerCode(SCHOOLS, "500", "服务繁忙");
        swipe.setLoadingMore(true);
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        api.answerDatas(SCHOOLS, "{\"row\":[]}");
        swipe.setLoadingMore(true);
        // There are three requests in all: page 1, the failed page 2, and page 2 again.
        waitFor(() -> api.requests(SCHOOLS).size() == 3);
        // The failed page did not advance the page counter.
        assertEquals("2", api.lastRequest(SCHOOLS).getQueryParameter("page"));
    }

    /** The school search showing a full first page of twenty schools for "实验", so that it can load more. */
    private Activity searchWithAFullPage() throws Exception {
        StringBuilder page = new StringBuilder();
        // This builds entries sc0 to sc19. A comma goes before every entry except the first.
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":\"sc").append(i).append("\",\"name\":\"实验").append(i).append("\"}");
        }
        api.answerDatas(SCHOOLS, "{\"row\":[" + page + "]}");
        // No isLogin extra is passed here.
        Activity search = start(SearchSchoolActivity.class, new Intent());
        ((TextView) search.findViewById(R.id.school_name_et)).setText("实验");
        RecyclerView schools = search.findViewById(R.id.school_rv);
        waitFor(() -> schools.getAdapter().getItemCount() == 20);
        return search;
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        // setClass names the component for both fresh intents and replayed ones. setup then runs
        // the activity through to resume.
        return Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type))
                .setup().get();
    }

    /** Builds the first row the way the list shows it (its click listener included). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created for the first item's view type and bound at position 0, so it gets
        // the same click listener the list would set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    /** Clicks and lets the main looper run, which re-enables ButterKnife's debounced clicks. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper lets the next click on the same screen be taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickFromLatestDialog(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds a layout whose first child is the list of choices.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ListView names = (ListView) root.getChildAt(0);
        // A null view is passed, and the position doubles as the row id.
        names.performItemClick(null, position, position);
    }
}
