/*
 * Drives IssueDynamicActivity in three issue types against canned answers for the upload and
 * publish endpoints. open sets user, child and class ids and starts the screen with an issueType
 * extra. It then grants any permission the screen asked for and types the text. pickImages plays
 * the image picker by tapping the grid's last tile, choosing list entry 1 and returning ImageItems
 * as the picker's result. Publishing is started from the title bar's right button, and published
 * confirms it by the success toast and the screen finishing.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.zzq.cameraandpicker.bean.ImageItem;
import com.zzq.cameraandpicker.ImagePicker;
import com.zzq.cameraandpicker.ui.ImageGridActivity;
import com.zzq.cameraandpicker.ui.ImagePreviewDelActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import stubs.server.ApiStandIn;

/** Publishing text and picked images as a class dynamic, a letter to the principal or feedback. */
public class IssueDynamicActivityTest extends AppTestCase {

    /**
     * The class-dynamic publish endpoint and the file upload endpoint.
     */
    static final String CIRCLE = "classCircle/v1/parentReleaseDynamic";
    static final String UPLOAD = "uploadFile.do";

    /**
     * Holds only the latest controller, because each open overwrites it. A test that opens two
     * screens must destroy the first itself.
     */
    private ActivityController<IssueDynamicActivity> screen;

    @After
    public void closeScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        // Skips a controller that was already destroyed, so it is not destroyed twice.
        if (!screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aClassDynamicWithPickedImagesIsUploadedAndPosted() throws Exception {
        // The upload answers with two URLs in order. The publish form is expected to carry them
        // joined, each followed by a comma.
        api.answer(UPLOAD, "{\"code\":\"0\",\"msg\":\"\",\"datas\":[{\"url\":\"http://f/a.png\"},{\"url\":\"http://f/b.png\"}]}");
        api.answerDatas(CIRCLE, "null");
        IssueDynamicActivity issue = open(IssueDynamicActivity.ISSUE_CLASS_DYNAMIC, "春游");
        // No dialog is open yet, because open already answered the permission request.
        assertNull(ShadowDialog.getLatestDialog());
        pickImages(issue, image("a.png"), image("b.png"));
        // Two picked images plus the add tile give 3 grid items.
        assertEquals(3, ((RecyclerView) issue.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(issue.titleView.mRightButtonTV.isShown());
        issue.titleView.mRightButtonTV.performClick();
        published(issue);
        String upload = api.lastRequest(UPLOAD).getBody();
        // Counts the name="file" parts in the multipart body. The -1 limit keeps trailing pieces,
        // so the count is pieces minus one: 2 images give 2.
        assertEquals(2, upload.split("name=\"file\"", -1).length - 1);
        Map<String, String> form = api.lastRequest(CIRCLE).getForm();
        assertEquals("春游", form.get("content"));
        assertEquals("http://f/a.png,http://f/b.png,", form.get("imgs"));
        assertEquals("c1", form.get("classId"));
        assertEquals("u1", form.get("userId"));
        assertEquals("s1", form.get("studentId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nineImagesFillTheGridAndThePreviewCanRemoveOne() throws Exception {
        IssueDynamicActivity issue = open(IssueDynamicActivity.ISSUE_CLASS_DYNAMIC, "春游");
        ImageItem[] nine = new ImageItem[9];
        for (int i = 0; i < 9; i++) {
            nine[i] = image(i + ".png");
        }
        pickImages(issue, nine);
        RecyclerView grid = issue.findViewById(R.id.recyclerView);
        // Nine images give 9 items with no add tile, while two gave 3. The add tile therefore
        // shows only below nine.
        assertEquals(9, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = nextStartedActivity();
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<ImageItem> kept = (ArrayList<ImageItem>) preview.getSerializableExtra("extra_image_items");
        assertEquals(9, kept.size());
        kept.remove(0);
        // Plays the preview screen returning with eight items, as if the first one had been
        // deleted.
        shadowOf(issue).receiveResult(preview, ImagePicker.RESULT_CODE_BACK, new Intent().putExtra("extra_image_items", kept));
        shadowOf(Looper.getMainLooper()).idle();
        // With eight images the last tile is the add tile again, which pickImages taps.
        pickImages(issue, image("9.png"));
        // The picker limit is set to the room left: 9 − 8 = 1. Adding one image returns the grid
        // to 9 items.
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void aLetterToThePrincipalAndFeedbackGoToTheirOwnAddresses() throws Exception {
        api.answerDatas("parent/schoolRectorMail/v1/add", "null");
        api.answerDatas("parent/supportPage/v1/addFeedback", "null");
        IssueDynamicActivity letter = open(IssueDynamicActivity.ISSUE_PRINCIPAL_BOX, "校长好");
        letter.titleView.mRightButtonTV.performClick();
        published(letter);
        Map<String, String> sent = api.lastRequest("parent/schoolRectorMail/v1/add").getForm();
        assertEquals("校长好", sent.get("content"));
        // Without picked images, imgs is sent as an empty string.
        assertEquals("", sent.get("imgs"));
        assertEquals("2", sent.get("isHide"));
        // The letter carries no classId, unlike the class dynamic.
        assertNull(sent.get("classId"));
        // Destroys the first screen before open replaces screen. Clearing toasts makes published
        // wait for the feedback screen's own success toast.
        screen.pause().stop().destroy();
        ShadowToast.reset();
        IssueDynamicActivity feedback = open(IssueDynamicActivity.ISSUE_MESSAGE_FEEDBACK, "建议");
        feedback.titleView.mRightButtonTV.performClick();
        published(feedback);
        // Sorting the keys in a TreeSet makes the check independent of field order. The feedback
        // form must hold exactly content and imgs.
        assertEquals("[content, imgs]", new java.util.TreeSet<>(api.lastRequest("parent/supportPage/v1/addFeedback").getForm().keySet()).toString());
    }

    @Test
    public void blankTextIsNotSentAndARefusedPostShowsTheServerMessage() throws Exception {
        // The refusal is queued up front but only reached once real text is typed.
        api.answerCode(CIRCLE, "500", "内容违规");
        IssueDynamicActivity issue = open(IssueDynamicActivity.ISSUE_CLASS_DYNAMIC, "  ");
        issue.titleView.mRightButtonTV.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // No request to any path was made for blank text.
        assertTrue(api.requests().isEmpty());
        ((EditText) issue.findViewById(R.id.issue_content_et)).setText("春游");
        issue.titleView.mRightButtonTV.performClick();
        waitFor(() -> "内容违规".equals(ShadowToast.getTextOfLatestToast()));
        // A refused post leaves the screen open.
        assertFalse(issue.isFinishing());
    }

    @Test
    public void anUploadThatGivesNoAddressPostsNothingAndClosesTheProgress() throws Exception {
        // Code 1 with no URLs, so there is nothing to publish.
        api.answer(UPLOAD, "{\"code\":\"1\",\"msg\":\"\",\"datas\":[]}");
        IssueDynamicActivity issue = open(IssueDynamicActivity.ISSUE_CLASS_DYNAMIC, "春游");
        pickImages(issue, image("a.png"));
        issue.titleView.mRightButtonTV.performClick();
        // Captures the progress dialog shown by the tap. The wait then requires the upload to have
        // been sent, the dialog to be dismissed and the button to be clickable again.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> api.lastRequest(UPLOAD) != null && !progress.isShowing() && issue.titleView.mRightButtonTV.isClickable());
        assertNull(api.lastRequest(CIRCLE));
    }

    @Test
    public void refusedPermissionsAskToGoToTheSettingsOrClose() throws Exception {
        // Built without open, so the permission request stays unanswered until the refusal below.
        screen = Robolectric.buildActivity(IssueDynamicActivity.class, intent(IssueDynamicActivity.ISSUE_CLASS_DYNAMIC)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        answerPermissions(screen.get(), false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
    }

    /** Waits for the success toast; the screen closes 500 ms later. */
    private static void published(IssueDynamicActivity issue) throws Exception {
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper clock by 500 ms so the delayed close can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(issue.isFinishing());
    }

    private static Intent intent(int issueType) {
        return new Intent(RuntimeEnvironment.getApplication(), IssueDynamicActivity.class).putExtra("issueType", issueType);
    }

    /** Opens the screen as ClassCircleFragment or the H5 bridge does, grants the permissions it asks for, and types text. */
    private IssueDynamicActivity open(int issueType, String text) {
        UsiApplication.getUisapplication().setUserId("u1");
        UsiApplication.getUisapplication().setStudentId("s1");
        UsiApplication.getUisapplication().setClassId("c1");
        screen = Robolectric.buildActivity(IssueDynamicActivity.class, intent(issueType)).setup();
        // Answers only when the screen asked; a null last request means no permission was
        // requested.
        if (shadowOf(screen.get()).getLastRequestedPermission() != null) {
            answerPermissions(screen.get(), true);
        }
        ((EditText) screen.get().findViewById(R.id.issue_content_et)).setText(text);
        return screen.get();
    }

    /** Taps the "+" tile, chooses 相册 and lets the picker answer with the given images. */
    private static void pickImages(IssueDynamicActivity issue, ImageItem... picked) throws Exception {
        RecyclerView grid = issue.findViewById(R.id.recyclerView);
        // The last adapter position is the add tile.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // performItemClick takes the row view, its position and its id, here entry 1.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent picker = nextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>(java.util.Arrays.asList(picked));
        shadowOf(issue).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a small real file in the cache dir so the upload has content to send. Only path is
     * set on the item.
     */
    private static ImageItem image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes("UTF-8"));
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }

    /**
     * Returns the first ListView found depth-first, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
