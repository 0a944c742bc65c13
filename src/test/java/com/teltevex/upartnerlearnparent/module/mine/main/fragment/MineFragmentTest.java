/*
 * Opens MainActivity with answered child-list, role-select and growth endpoints, taps the mine tab
 * and checks the mine fragment. The fragment fills its header from the select answer for the
 * current student and its level block from the growth answer, lists the other bound children, and
 * opens a screen for each entry. Switching the child goes through a select request, whether from a
 * list tap or from an EventBus post under a tag; after a failed select, an avatar event still
 * redraws the avatar.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.MainActivity;

import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity.OneCardTongMainActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.AboutUsActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.AddressBookActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.DressUpListActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.GroupDynamicsActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.MyMedalActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.SearchSchoolActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.SettingActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.TargetProgressActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.UserInfoActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.GradeAndExpericeBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.UserInfoBean;
import com.teltevex.upartnerlearnparent.module.old.activity.H5Activity;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The mine tab shows the current child with level and growth, and switches to another bound child. */
public class MineFragmentTest extends AppTestCase {

    private static final String STUDENTS = "platformmiddleware/school/v1/getNameUserInfoList";
    private static final String SELECT = "system/user/v1/selectRole";
    private static final String GROWTH = "studentGrowthSystem/studentGrowthInfo/v1/getStudentGrowthInfo";

    @Test
    public void showsTheCurrentChildAndSwitchesToAnother() throws Exception {
        UsiApplication app = UsiApplication.getUisapplication();
        MainActivity activity = openMineTab("3");
        // Waiting on the growth hint makes sure the growth answer has arrived before the level
        // block is read.
        waitFor(() -> "还差30个成长值可升级".equals(text(activity, R.id.need_experience_tv)));
        assertEquals("小明", text(activity, R.id.current_student_name_tv));
        assertEquals("1001", text(activity, R.id.current_student_num_tv));
        // Level 3 shows as V3 in the header and v4 as the next grade; growth_tv is totalExp 120
        // and xuedou_tv is totalCurrency 45.
        assertEquals("V3", text(activity, R.id.level_tv));
        assertEquals("120", text(activity, R.id.growth_tv));
        assertEquals("45", text(activity, R.id.xuedou_tv));
        assertEquals("v4", text(activity, R.id.after_grade_tv));
        assertEquals("u1", api.lastRequest(STUDENTS).getQueryParameter("userId"));
        assertEquals("s1", api.lastRequest(GROWTH).getQueryParameter("studentId"));

        RecyclerView others = activity.findViewById(R.id.student_list_rv);
        // Two children are bound but the list shows only the one that is not current, so 小红 is
        // listed while 小明 is in the header.
        waitFor(() -> others.getChildCount() == 1);
        assertEquals("小红", ((TextView) others.getChildAt(0).findViewById(R.id.student_name_tv)).getText().toString());
        api.answerDatas(SELECT, student("s2", "小红", "1002"));
        others.getChildAt(0).performClick();
        waitFor(() -> "小红".equals(text(activity, R.id.current_student_name_tv)));
        // The tap sends the chosen id as commonId and makes it the app's current student; the list
        // then shows 小明 in its place.
        assertEquals("s2", api.lastRequest(SELECT).getFormField("commonId"));
        assertEquals("s2", app.getStudentId());
        waitFor(() -> "小明".equals(((TextView) others.getChildAt(0).findViewById(R.id.student_name_tv)).getText().toString()));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        MainActivity activity = openMineTab("20");
        waitFor(() -> "V20".equals(text(activity, R.id.level_tv)));
        // Empties the started-activity queue so that each click below is matched to the intent it
        // starts.
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) {
            // drops what the other tabs started
        }
        // entries and screens are parallel arrays of equal length: the click on entries[i] must
        // start screens[i].
        int[] entries = {R.id.head_user, R.id.small_gloal_ll, R.id.group_task_ll, R.id.group_dress_ll,
                R.id.group_dynamics_ll, R.id.medal_ll, R.id.add_student_ll, R.id.address_book_ll, R.id.about_us_ll, R.id.setting_ll};
        Class<?>[] screens = {UserInfoActivity.class, TargetProgressActivity.class, H5Activity.class, DressUpListActivity.class,
                GroupDynamicsActivity.class, MyMedalActivity.class, SearchSchoolActivity.class, AddressBookActivity.class,
                AboutUsActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            Intent next = nextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Three entries also pass data: the header passes both beans, the task entry a web url
            // built from the base url, the page path and token T1, and the dress entry the level
            // as an int.
            if (entries[i] == R.id.head_user) {
                assertEquals("小明", ((UserInfoBean) next.getSerializableExtra("userInfoBean")).getStudentName());
                assertEquals("20", ((GradeAndExpericeBean) next.getSerializableExtra("gradeAndExpericeBean")).getLevel());
            } else if (entries[i] == R.id.group_task_ll) {
                assertEquals(api.baseUrl() + "parents/pages/report/my-task.html?token=T1", next.getStringExtra("webUrl"));
            } else if (entries[i] == R.id.group_dress_ll) {
                assertEquals(20, next.getIntExtra("level", 0));
            }
        }

        // The one-card entry asks for the card first, sending the current student id as a form
        // field, and opens its screen with the answer.
        api.answerDatas("oneHardware/v1/getCardInfo", "{\"cardId\":\"k1\",\"balance\":\"5\",\"cardNum\":\"88\"}");
        activity.findViewById(R.id.one_card_ll).performClick();
        assertEquals(OneCardTongMainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("s1", api.lastRequest("oneHardware/v1/getCardInfo").getFormField("studentId"));
    }

    @Test
    public void theTopLevelIsFullAndACardlessChildOrAFailingAnswerShowsAToast() throws Exception {
        MainActivity activity = openMineTab("35");
        // Level 35 is shown as the top level: the hint says the top is reached and the next grade
        // stays v35 instead of v36.
        waitFor(() -> "恭喜你，你已经升级到最高级".equals(text(activity, R.id.need_experience_tv)));
        assertEquals("v35", text(activity, R.id.after_grade_tv));

        // A null card answer means no card is bound and gives its own toast; an error code toasts
        // the server's message.
        api.answerDatas("oneHardware/v1/getCardInfo", "null");
        activity.findViewById(R.id.one_card_ll).performClick();
        waitFor(() -> ShadowToast.showedToast("当前学生没有绑定一卡通")); // other tabs may toast after it
        api.answerCode("oneHardware/v1/getCardInfo", "500", "无权限");
        activity.findViewById(R.id.one_card_ll).performClick();
        waitFor(() -> ShadowToast.showedToast("无权限"));
    }

    @Test
    public void otherScreensSwitchOrReloadTheChildThroughEvents() throws Exception {
        MainActivity activity = openMineTab("3");
        waitFor(() -> "小明".equals(text(activity, R.id.current_student_name_tv)));
        api.answerDatas(SELECT, student("s2", "小红", "1002"));
        // A post under switch_the_student with an id switches to that child through the same
        // select request as a list tap.
        EventBus.getDefault().post("s2", "switch_the_student");
        waitFor(() -> "小红".equals(text(activity, R.id.current_student_name_tv)));
        assertEquals("s2", api.lastRequest(SELECT).getFormField("commonId"));

        // refresh_mine_info carries an empty string, so the reload takes the child from the app's
        // student id, set back to s1 here.
        UsiApplication.getUisapplication().setStudentId("s1");
        api.answerDatas(SELECT, student("s1", "小明", "1001"));
        EventBus.getDefault().post("", "refresh_mine_info");
        waitFor(() -> "小明".equals(text(activity, R.id.current_student_name_tv)));
        assertEquals("s1", api.lastRequest(SELECT).getFormField("commonId"));
    }

    @Test
    public void aNewAvatarShowsEvenWhenTheChildCouldNotBeLoaded() throws Exception {
        UsiApplication app = UsiApplication.getUisapplication();
        app.setUserId("u1");
        app.setStudentId("s1");
        app.setToken("T1");
        initFunctions();
        api.answerDatas(STUDENTS, "[{\"id\":\"s1\",\"name\":\"小明\"}]");
        // The select request fails, so the header gets no child; only the avatar event is checked
        // after it.
        api.answerCode(SELECT, "500", "选择失败");
        api.answerDatas(GROWTH, "{\"level\":\"3\",\"totalExp\":120,\"totalCurrency\":\"45\",\"totalGrowthValue\":100,\"upgradeGrowthValue\":30}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.mine_rl).performClick();
        waitFor(() -> ShadowToast.showedToast("选择失败"));

        app.setAvatarOrnament(api.baseUrl() + "ornament.png");
        EventBus.getDefault().post("", "update_avatar");
        // The fragment is looked up by its tag mine; child 1 of the avatar view turns visible once
        // an ornament url is set and update_avatar is posted.
        ViewGroup avatar = activity.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.avatar_view);
        waitFor(() -> avatar.getChildAt(1).getVisibility() == View.VISIBLE); // the ornament
    }

    private MainActivity openMineTab(String level) throws Exception {
        UsiApplication app = UsiApplication.getUisapplication();
        app.setUserId("u1");
        app.setStudentId("s1");
        app.setToken("T1");
        initFunctions();
        // Two bound children with s1 current; the select answer fills the header and the growth
        // answer, with the level passed in, fills the level block.
        api.answerDatas(STUDENTS, "[{\"id\":\"s1\",\"name\":\"小明\"},{\"id\":\"s2\",\"name\":\"小红\"}]");
        api.answerDatas(SELECT, student("s1", "小明", "1001"));
        api.answerDatas(GROWTH, "{\"level\":\"" + level + "\",\"totalExp\":120,\"totalCurrency\":\"45\",\"totalGrowthValue\":100,\"upgradeGrowthValue\":30}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.mine_rl).performClick();
        return activity;
    }

    private static String student(String id, String name, String stuNo) {
        // Every student shares class c1, sex, school, grade and class; only id, name and number
        // vary.
        return "{\"studentId\":\"" + id + "\",\"studentName\":\"" + name + "\",\"stuNo\":\"" + stuNo
                + "\",\"sex\":\"1\",\"classId\":\"c1\",\"schoolName\":\"一小\",\"gradeName\":\"三年级\",\"className\":\"2班\"}";
    }
}
