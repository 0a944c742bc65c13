/*
 * Checks the card home screen in OneCardTongMainActivity. It asks for card info with the
 * application's student id, shows the balance with two decimals and the card number with a "CN:"
 * prefix, and each entry row starts a screen carrying the card id or student id. The second test
 * covers a null data answer and an error code: each is shown as a toast, and the card id passed on
 * falls back to empty.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The card home shows the balance and card number of the current student and opens its entries. */
public class OneCardTongMainActivityTest extends AppTestCase {

    /**
     * Endpoint used both to register the answer and to read back the sent request.
     */
    private static final String CARD_INFO = "oneHardware/v1/getCardInfo";

    @Test
    public void cardHomeShowsBalanceAndNumberAndOpensItsEntries() throws Exception {
        // The student id is set before the activity is built, so it is what goes out as studentId
        // and later as the message screen's extra.
        UsiApplication.getUisapplication().setStudentId("s1");
        api.answerDatas(CARD_INFO, "{\"cardId\":\"c9\",\"balance\":\"12.5\",\"cardNum\":\"8800\"}");
        Activity activity = Robolectric.buildActivity(OneCardTongMainActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.extra_tv);
        // "12.5" from the answer is expected as "12.50元", so the test waits for the formatted text
        // rather than the raw value.
        waitFor(() -> "12.50元".contentEquals(balance.getText()));
        assertEquals("s1", api.lastRequest(CARD_INFO).getFormField("studentId"));
        assertEquals("CN:8800", ((TextView) activity.findViewById(R.id.card_number_tv)).getText().toString());

        // Each click is followed at once by assertOpened, which takes the next started intent, so
        // the four checks cannot read each other's intents.
        activity.findViewById(R.id.recharge_record_ll).performClick();
        assertOpened(RechargeRecordActivity.class, "cardId", "c9");
        activity.findViewById(R.id.consume_record_ll).performClick();
        assertOpened(ConsumptionRecordActivity.class, "cardId", "c9");
        activity.findViewById(R.id.xiaoxi_ll).performClick();
        assertOpened(CardMessageActivity.class, "studentId", "s1");
        // This entry opens no screen; the test expects only the toast.
        activity.findViewById(R.id.one_cartoon_ll).performClick();
        waitFor(() -> "敬请期待！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noBoundCardOrAFailingAnswerIsToldAndLeavesTheCardIdEmpty() throws Exception {
        // Data "null" stands for a student with no card bound, which the screen reports by toast.
        api.answerDatas(CARD_INFO, "null");
        Activity activity = Robolectric.buildActivity(OneCardTongMainActivity.class).setup().get();
        waitFor(() -> "当前学生没有绑定一卡通".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.recharge_record_ll).performClick();
        // Even without a card, the recharge entry still opens, with cardId "".
        assertOpened(RechargeRecordActivity.class, "cardId", "");

        // A non-success code must surface the server's message as the toast.
        api.answerCode(CARD_INFO, "500", "卡服务异常");
        Robolectric.buildActivity(OneCardTongMainActivity.class).setup();
        waitFor(() -> "卡服务异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Compares the started component by class name and one string extra, enough to tell which
     * entry row fired.
     */
    private static void assertOpened(Class<? extends Activity> screen, String extra, String value) throws Exception {
        Intent next = nextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }
}
