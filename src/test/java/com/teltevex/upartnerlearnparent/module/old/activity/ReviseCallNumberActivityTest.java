/*
 * Checks the caller form on its own: the num extra picks adding (1) or editing (2), and the name
 * is sent joined with the picked relation as name_relation. For editing, the intent carries the
 * equipmentId, the stored name, the number under the naberm key and the relation under touxian,
 * and the form is filled from them. Each test sets the answer before tapping complete_tv, because
 * that tap sends the request; add() builds the intent for the adding mode.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Adding (num 1) or editing (num 2) a number allowed to call the device, sent as "name_relation". */
public class ReviseCallNumberActivityTest extends AppTestCase {

    private static final String ADD = "parent/secure/v1/addAllowTelephone";
    private static final String UPDATE = "parent/secure/v1/updateAllowTelephone";

    private Activity open(Intent intent) {
        UsiApplication.getUisapplication().setToken("t1");
        return Robolectric.buildActivity(ReviseCallNumberActivity.class, intent).setup().get();
    }

    private static Intent add() {
        return new Intent(RuntimeEnvironment.getApplication(), ReviseCallNumberActivity.class).putExtra("num", 1);
    }

    private static void type(Activity activity, String name, String number) {
        ((EditText) activity.findViewById(R.id.name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.number_et)).setText(number);
    }

    @Test
    public void aCallerIsAddedWithTheChosenRelation() throws Exception {
        api.answerDatas(ADD, "{}");
        Activity activity = open(add());
        // A new caller starts with the first relation, touxian01, selected.
        assertTrue(activity.findViewById(R.id.touxian01_iv).isSelected());
        type(activity, "张三", "13900000001");
        activity.findViewById(R.id.touxian02_lay).performClick();
        assertTrue(activity.findViewById(R.id.touxian02_iv).isSelected());
        activity.findViewById(R.id.complete_tv).performClick();
        waitFor(activity::isFinishing);
        Map<String, String> sent = api.lastRequest(ADD).getForm();
        // 张三 with the touxian02 relation is sent as 张三_妈妈.
        assertEquals("张三_妈妈", sent.get("name"));
        assertEquals("13900000001", sent.get("telephone"));
    }

    @Test
    public void aCallerIsEditedWithItsRelationPreselected() throws Exception {
        api.answerDatas(UPDATE, "{}");
        Activity activity = open(new Intent(RuntimeEnvironment.getApplication(), ReviseCallNumberActivity.class)
                .putExtra("num", 2).putExtra("equipmentId", "e1").putExtra("name", "李四_奶奶")
                .putExtra("naberm", "13900000002").putExtra("touxian", "x_奶奶"));
        // The edit mode shows its own title.
        assertEquals("修改允许来电", ((TextView) activity.findViewById(R.id.tyy_tv)).getText().toString());
        assertEquals("李四", ((EditText) activity.findViewById(R.id.name_et)).getText().toString());
        // The relation after the underscore of the touxian extra, 奶奶 in x_奶奶, selects touxian04.
        assertTrue(activity.findViewById(R.id.touxian04_iv).isSelected());
        activity.findViewById(R.id.complete_tv).performClick();
        waitFor(activity::isFinishing);
        Map<String, String> sent = api.lastRequest(UPDATE).getForm();
        assertEquals("e1", sent.get("equipmentId"));
        // Nothing was retyped, so the sent name and number are the ones from the intent.
        assertEquals("李四_奶奶", sent.get("name"));
        assertEquals("13900000002", sent.get("telephone"));
    }

    @Test
    public void anIncompleteCallerIsNotSentAndARefusedOneKeepsTheForm() throws Exception {
        Activity activity = open(add());
        // An empty number stops the send with a toast, so no request is recorded.
        type(activity, "张三", "");
        activity.findViewById(R.id.complete_tv).performClick();
        assertEquals("请输入完整信息！", ShadowToast.getTextOfLatestToast());
        assertNull(api.lastRequest(ADD));

        // The same screen is reused after the failed check; the answer set now serves the retry.
        api.answerCode(ADD, "500", "号码已存在");
        type(activity, "张三", "13900000001");
        activity.findViewById(R.id.complete_tv).performClick();
        waitFor(() -> "号码已存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused add leaves the form open for another try.
        assertFalse(activity.isFinishing());
    }
}
