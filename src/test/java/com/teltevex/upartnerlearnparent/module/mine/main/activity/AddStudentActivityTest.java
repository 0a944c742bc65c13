/*
 * Checks the bind-a-child flow in AddStudentActivity. A number typed into the field is looked up
 * through a query parameter, and the found student's name, sex and school fill the info block. A
 * relation is then picked from a list dialog, and saving sends addStudent and starts MainActivity.
 * The second test covers a lookup error: the hint text changes, and saving with a typed relation
 * is refused with a toast and no addStudent request. Every click goes through click(), which idles
 * the main looper after each one.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a child by its student or device number. */
public class AddStudentActivityTest extends AppTestCase {

    /**
     * Student lookup endpoint. Its number travels as the stuNo query parameter, not as a form
     * field.
     */
    private static final String FIND = "platformmiddleware/school/v1/getStudentInfoByStuNo";

    @Test
    public void aParentFindsAChildByNumberAndBindsIt() throws Exception {
        // The user id is set before the screen starts.
        UsiApplication.getUisapplication().setUserId("u1");
        // Sex "1" is expected to appear as "性别：男". Name and school appear with their labels
        // prefixed.
        api.answerDatas(FIND, "{\"id\":\"st1\",\"stuNo\":\"2019001\",\"studentName\":\"小明\",\"schoolName\":\"实验小学\","
                + "\"className\":\"三年级二班\",\"sex\":\"1\"}");
        // The studentId "st1" in this answer is what the app's current student id must hold
        // afterwards.
        api.answerDatas("system/user/v1/addStudent", "{\"studentId\":\"st1\",\"studentName\":\"小明\",\"classId\":\"c1\"}");
        // Registered so that a request to this endpoint after binding gets an answer with no
        // control states.
        api.answerDatas("common/v1/userFuncControlState", "{\"controlStates\":[]}");
        // Built with isLogin true and isBack false, the setup under which a successful bind must
        // lead to MainActivity.
        Activity add = start();
        ((TextView) add.findViewById(R.id.studentcode_et)).setText("2019001");
        click(add, R.id.find_tv);
        // The info block turns visible only once the lookup has answered.
        waitFor(() -> add.findViewById(R.id.student_info_ll).getVisibility() == View.VISIBLE);
        assertEquals("2019001", api.lastRequest(FIND).getQueryParameter("stuNo"));
        assertEquals("姓名：小明", text(add, R.id.studentname_tv));
        assertEquals("性别：男", text(add, R.id.sex_tv));
        assertEquals("学校：实验小学", text(add, R.id.schoolname_tv));
        click(add, R.id.relation_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content holds a layout whose first child is the relation list. Item 0 is
        // the one expected as "爸爸".
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(0)).performItemClick(null, 0, 0);
        click(add, R.id.conserve_tv);

        // Saving must start MainActivity and send the chosen relation and the found student's id.
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("爸爸", api.lastRequest("system/user/v1/addStudent").getFormField("relation"));
        assertEquals("st1", api.lastRequest("system/user/v1/addStudent").getFormField("studentId"));
        assertEquals("st1", UsiApplication.getUisapplication().getStudentId());
    }

    @Test
    public void anUnknownNumberIsMarkedAndNothingIsBound() throws Exception {
        // Code "1" is treated as a failed lookup, and its message becomes the toast.
        api.answerCode(FIND, "1", "学生不存在");
        Activity add = start();
        ((TextView) add.findViewById(R.id.studentcode_et)).setText("999");
        click(add, R.id.find_tv);
        waitFor(() -> "学生不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The failed lookup also swaps the hint under the field for the add_student_error string.
        assertEquals(add.getString(R.string.add_student_error), text(add, R.id.add_student_hint));
        ((TextView) add.findViewById(R.id.relation_et)).setText("爸爸");
        // Saving without a found student must be refused with a toast and send no addStudent
        // request.
        click(add, R.id.conserve_tv);
        assertEquals("请输入正确学生号/设备号查找学生！", ShadowToast.getTextOfLatestToast());
        assertNull(api.lastRequest("system/user/v1/addStudent"));
    }

    /**
     * Intent extras for the flow under test. The card id style extras of other screens are not
     * used here.
     */
    private static Activity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddStudentActivity.class)
                .putExtra("isLogin", true).putExtra("isBack", false);
        return Robolectric.buildActivity(AddStudentActivity.class, intent).setup().get();
    }

    /** Clicks and lets the main looper run, which re-enables ButterKnife's debounced clicks. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
