/*
 * Checks AddressBookActivity and AddressBookDetailActivity. The book is fetched for the
 * application's class id, and each row shows a name plus a tag whose text and background depend on
 * the contact's role. Clicking a row opens the detail card, which fetches the class to show grade
 * and class name together. Tapping the phone number raises a confirm dialog whose positive button
 * starts a dial intent with a "tel:" URI. The second test covers an empty list and an error code.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address book lists the class's teachers and parents; a contact's card dials the number after a confirm. */
public class AddressBookActivityTest extends AppTestCase {

    /**
     * The contact list endpoint and the class info endpoint, both sent classId as a query
     * parameter.
     */
    private static final String BOOK = "platformmiddleware/school/v1/getTeacherListByClassId";
    private static final String CLASS = "platformmiddleware/school/v1/getClassInfoById";

    @Test
    public void listsTeachersAndParentsAndACardDialsTheNumber() throws Exception {
        // Both requests must carry this class id.
        UsiApplication.getUisapplication().setClassId("c1");
        // There are three role cases. roleId "149" is tagged "班主任" with the teacher background.
        // "160" is a parent tagged with its relation on the parent background. No roleId gives an
        // empty tag on the teacher background.
        api.answerDatas(BOOK, "[{\"name\":\"王老师\",\"roleId\":\"149\",\"mobile\":\"13800000001\",\"className\":\"2班\"},"
                + "{\"name\":\"小明爸爸\",\"roleId\":\"160\",\"relation\":\"爸爸\",\"mobile\":\"13800000002\"},"
                + "{\"name\":\"李老师\",\"mobile\":\"13800000003\"}]");
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        RecyclerView list = book.findViewById(R.id.content_list_rv);
        // The test waits for all three rows because the load completes after setup().
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("c1", api.lastRequest(BOOK).getQueryParameter("classId"));
        assertEquals(View.GONE, book.findViewById(R.id.no_data_ll).getVisibility());
        // The head teacher row drives the detail checks below, so its tag "班主任" reappears as the
        // relation on the card.
        assertRow(list.getChildAt(0), "王老师", "班主任", R.drawable.bg_note_teacher);
        assertRow(list.getChildAt(1), "小明爸爸", "爸爸", R.drawable.bg_note_parent);
        assertRow(list.getChildAt(2), "李老师", "", R.drawable.bg_note_teacher);

        list.getChildAt(0).performClick();
        Intent card = nextStartedActivity();
        assertEquals(AddressBookDetailActivity.class.getName(), card.getComponent().getClassName());
        // The class answer goes in before the detail is built, since the card asks for it when it
        // starts.
        api.answerDatas(CLASS, "{\"gradeName\":\"三年级\",\"name\":\"2班\"}");
        AddressBookDetailActivity detail = Robolectric.buildActivity(AddressBookDetailActivity.class, card).setup().get();
        // The grade "三年级" and class "2班" are expected joined as "三年级2班".
        waitFor(() -> "三年级2班".equals(text(detail.findViewById(R.id.class_name_tv))));
        assertEquals("c1", api.lastRequest(CLASS).getQueryParameter("classId"));
        assertEquals("王老师", text(detail.findViewById(R.id.user_name_tv)));
        assertEquals("班主任", text(detail.findViewById(R.id.relation_tv)));
        assertEquals("职务", text(detail.findViewById(R.id.position_tv)));
        // The number is dialed only after the confirm, so the dial intent is read after pressing
        // the positive button.
        detail.findViewById(R.id.phone_number_tv).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is "tel:" followed by the contact's mobile from the first row.
        assertEquals("tel:13800000001", dial.getData().toString());
    }

    @Test
    public void anEmptyBookShowsNoDataAndAFailureShowsItsMessage() throws Exception {
        // An empty array must bring up the no-data view.
        api.answerDatas(BOOK, "[]");
        AddressBookActivity empty = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);

        // A non-success code must surface the server message as a toast.
        api.answerCode(BOOK, "500", "班级不存在");
        Robolectric.buildActivity(AddressBookActivity.class).setup();
        waitFor(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The background is compared by the resource id its drawable was created from, which tells
     * teacher from parent without drawing anything.
     */
    private static void assertRow(View row, String name, String tag, int background) {
        assertEquals(name, text(row.findViewById(R.id.name_tv)));
        assertEquals(tag, text(row.findViewById(R.id.send_type_tv)));
        assertEquals(background, shadowOf(row.findViewById(R.id.send_type_tv).getBackground()).getCreatedFromResId());
    }

    /**
     * Takes a View directly, so rows and detail fields can be read without their activity.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
