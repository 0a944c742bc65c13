/*
 * Checks RechargeOrConsumptionDetailsActivity for both kinds of entry. It launches the activity
 * through its static launchActivity from a bare host activity, then builds the activity from the
 * intent the host started. uiType 1 carries a recharge bean and uiType 2 a spending bean, with the
 * other bean passed as null. fields() joins seven text views in screen order with "|", so one
 * assertion covers the whole card. A second test only checks that the report screen inflates its
 * web view and that the list-by-type screen opens from its launcher.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.ConsumptionBooklistBean;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.RechargeRecordBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/** One recharge or spending entry in detail, and the report and list-by-type screens. */
public class RechargeOrConsumptionDetailsActivityTest extends AppTestCase {

    @Test
    public void aRechargeAndASpendingEntryShowTheirDetailsWithTheStudentNumber() throws Exception {
        // The student number comes from the application, not from either bean, and shows up as the
        // fifth field.
        UsiApplication.getUisapplication().setStudentNo("NO7");
        // The host exists only so shadowOf(host) can capture the intent that launchActivity
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeRecordBean.RechargeRecordListBean recharge = new RechargeRecordBean.RechargeRecordListBean();
        recharge.setRechargeName("微信");
        recharge.setSerialNumber("SN1");
        recharge.setCardNum("8800");
        recharge.setRechargeAmount("50");
        recharge.setDate("2023-05-03 10:00");
        // uiType 1 selects the recharge layout and title "充值详情". The spending bean is null here.
        RechargeOrConsumptionDetailsActivity.launchActivity(host, 1, recharge, null);
        Activity details = Robolectric.buildActivity(RechargeOrConsumptionDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("充值详情", ((TitleView) details.findViewById(R.id.title)).mTitleCenterTV.getText().toString());
        // The amount "50" is formatted as "50.00元", while the payment name, serial, card number
        // and date pass through unchanged.
        assertEquals("充值金额|微信|SN1|8800|NO7|50.00元|2023-05-03 10:00", fields(details));

        // For spending, the merchant takes the second field where the recharge view shows the
        // payment name.
        ConsumptionBooklistBean.SpendingWaterList spending = new ConsumptionBooklistBean.SpendingWaterList();
        spending.setMerchant("一食堂");
        spending.setSerialNumber("W1");
        spending.setCardNum("8800");
        // The spending bean keeps its amount under setRechargeAmount. "12.5" is expected as
        // "12.50元".
        spending.setRechargeAmount("12.5");
        spending.setDate("2023-05-20 12:01");
        // uiType 2 with a null recharge bean selects the spending title "消费详情".
        RechargeOrConsumptionDetailsActivity.launchActivity(host, 2, null, spending);
        details = Robolectric.buildActivity(RechargeOrConsumptionDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("消费详情", ((TitleView) details.findViewById(R.id.title)).mTitleCenterTV.getText().toString());
        assertEquals("消费金额|一食堂|W1|8800|NO7|12.50元|2023-05-20 12:01", fields(details));
    }

    @Test
    public void theReportAndTheListByTypeOpen() throws Exception {
        // The report screen only needs to inflate with its web view present; no server answer is
        // set up for it.
        Activity report = Robolectric.buildActivity(RechargeOrConsumptionReportActivity.class).setup().get();
        assertNotNull(report.findViewById(R.id.content_web));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeOrConsumptionLaundrylistActivity.launchActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(Robolectric.buildActivity(RechargeOrConsumptionLaundrylistActivity.class, next).setup().get()
                .findViewById(android.R.id.content));
    }

    /**
     * The id order must match the order of the expected strings, and only the first value goes in
     * without a leading "|".
     */
    private static String fields(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.type_tv, R.id.merchant_way_tv, R.id.serial_number_tv, R.id.one_cartoon_tv,
                R.id.student_id_tv, R.id.consumption_amount_tv, R.id.time_tv}) {
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) a.findViewById(id)).getText());
        }
        return sb.toString();
    }
}
