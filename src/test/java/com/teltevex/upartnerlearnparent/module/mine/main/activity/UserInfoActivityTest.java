/*
 * Opens the child profile screen from intent extras holding a user info bean and a grade bean, and
 * checks its text and the avatar change flow. Changing the avatar goes through a choice dialog,
 * the album picker and an activity result; the picked image is uploaded to uploadFile.do first,
 * and the url it returns is then sent to the avatar endpoint together with the app's ornament url.
 * The level gates the flow: 14 and a missing grade bean both refuse, 15 is allowed.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.GradeAndExpericeBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.UserInfoBean;
import com.zzq.cameraandpicker.ImagePicker;
import com.zzq.cameraandpicker.bean.ImageItem;
import com.zzq.cameraandpicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.server.ApiStandIn;

/** The child's profile shows name, school and level, and uploads a new avatar picked from the album. */
public class UserInfoActivityTest extends AppTestCase {

    private static final String AVATAR = "platformmiddleware/user/updateUserAvatar";

    @Test
    public void showsTheProfileAndUploadsAnAvatarFromTheAlbum() throws Exception {
        UserInfoActivity activity = open("16");
        assertEquals("小明", text(activity, R.id.user_name_tv));
        // The school line joins the school name and grade plus class with a full-width comma.
        assertEquals("一小，三年级2班", text(activity, R.id.school_tv));
        assertEquals("v16", text(activity, R.id.before_grade_tv));
        // With level 16 the before and after labels read v16 and v17; totle_grade_tv shows
        // totalExp 120 and the hint uses upgradeGrowthValue 30.
        assertEquals("v17", text(activity, R.id.after_grade_tv));
        assertEquals("120", text(activity, R.id.totle_grade_tv));
        assertEquals("还差30个成长值可升级", text(activity, R.id.need_experience_tv));

        api.answer("uploadFile.do", "{\"code\":\"0\",\"msg\":\"\",\"datas\":[{\"url\":\"http://img/new.png\"}]}");
        api.answerDatas(AVATAR, "null");
        Intent picker = pickFromAlbum(activity);
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        assertFalse(picker.hasExtra("TAKE"));
        // Feeds back one picked image file, as the picker would with RESULT_CODE_ITEMS.
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, pickedImage());

        waitFor(() -> api.lastRequest(AVATAR) != null);
        ApiStandIn.Request sent = api.lastRequest(AVATAR);
        // The avatar form carries the student id, type 2, the url returned by the upload and the
        // ornament url set in open.
        assertEquals("s1", sent.getFormField("id"));
        assertEquals("2", sent.getFormField("type"));
        assertEquals("http://img/new.png", sent.getFormField("imageUrl"));
        assertEquals("http://img/hat.png", sent.getFormField("ornamentationUrl"));
        // The upload is multipart, with the image in a part named file.
        assertTrue(api.lastRequest("uploadFile.do").getBody().contains("name=\"file\""));
        waitFor(() -> "http://img/new.png".equals(UsiApplication.getUisapplication().getAvatarUrl()));
    }

    @Test
    public void theAvatarIsLockedBelowLevel15AnEmptyPickSendsNothingAFailedSaveKeepsTheOld() throws Exception {
        UserInfoActivity low = open("14");
        low.findViewById(R.id.user_photo_ll).performClick();
        // Level 14 is below the 15 threshold, so the tap toasts and no choice dialog opens.
        assertEquals("达到15级才可以更换头像哦！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        UserInfoActivity activity = open("15");
        // A pick with an empty path is dropped: the latest dialog is not showing and nothing is
        // uploaded.
        shadowOf(activity).receiveResult(pickFromAlbum(activity), ImagePicker.RESULT_CODE_ITEMS, picked(""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(api.lastRequest("uploadFile.do"));
        api.answer("uploadFile.do", "{\"code\":\"0\",\"msg\":\"\",\"datas\":[{\"url\":\"http://img/new.png\"}]}");
        api.answerCode(AVATAR, "500", "失败");
        shadowOf(activity).receiveResult(pickFromAlbum(activity), ImagePicker.RESULT_CODE_ITEMS, pickedImage());
        // A failing avatar save toasts a fixed network message instead of the server's 失败, and the
        // app keeps the old avatar url.
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("http://img/old.png", UsiApplication.getUisapplication().getAvatarUrl());
    }

    @Test
    public void theGrowthRowOpensTheExperienceList() throws Exception {
        UserInfoActivity activity = open("3");
        activity.findViewById(R.id.grow_up_rl).performClick();
        assertEquals(MyExperienceActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutGradeDataTheAvatarStaysLocked() throws Exception {
        UsiApplication.getUisapplication().setAvatarUrl("http://img/old.png");
        // The intent holds no gradeAndExpericeBean, so with no level known the avatar tap is
        // refused just as at level 14.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userInfoBean", new Gson().fromJson("{\"studentId\":\"s1\",\"studentName\":\"小明\",\"sex\":\"1\"}", UserInfoBean.class));
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        activity.findViewById(R.id.user_photo_ll).performClick();
        assertEquals("达到15级才可以更换头像哦！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private UserInfoActivity open(String level) {
        UsiApplication app = UsiApplication.getUisapplication();
        app.setStudentId("s1");
        app.setAvatarUrl("http://img/old.png");
        // Student id, avatar and ornament are set on the app because the save request and the
        // failure check read them from there.
        app.setAvatarOrnament("http://img/hat.png");
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userInfoBean", gson.fromJson("{\"studentId\":\"s1\",\"studentName\":\"小明\",\"sex\":\"1\","
                        + "\"schoolName\":\"一小\",\"gradeName\":\"三年级\",\"className\":\"2班\"}", UserInfoBean.class))
                .putExtra("gradeAndExpericeBean", gson.fromJson("{\"level\":\"" + level + "\",\"totalExp\":120,"
                        + "\"totalGrowthValue\":100,\"upgradeGrowthValue\":30}", GradeAndExpericeBean.class));
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    /** Taps the avatar, picks "相册" in the dialog and grants the permissions if asked; returns the picker it starts. */
    private static Intent pickFromAlbum(UserInfoActivity activity) throws Exception {
        // Read before the click, while the camera permission is still in its starting state; only
        // if it was missing must answerPermissions follow the album choice.
        boolean asks = activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        activity.findViewById(R.id.user_photo_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Item 1 of the dialog's list is the album choice; the ListView is found by walking the
        // dialog's view tree.
        findList(dialog.getWindow().getDecorView()).performItemClick(null, 1, 1);
        if (asks) {
            answerPermissions(activity, true);
        }
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent, since getNextStartedActivity takes it
        // off the queue.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static ListView findList(View view) {
        // Depth-first search: the first ListView in child order wins, and null comes back if there
        // is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent pickedImage() throws Exception {
        // A real temp file with three bytes, so the upload has a file to read.
        File file = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return picked(file.getAbsolutePath());
    }

    private static Intent picked(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // extra_result_items is the key under which the list of picked ImageItem objects comes
        // back.
        return new Intent().putExtra("extra_result_items", items);
    }
}
