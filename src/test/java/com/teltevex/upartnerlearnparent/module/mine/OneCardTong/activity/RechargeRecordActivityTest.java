/*
 * Drives RechargeRecordActivity against canned answers for the recharge-type list and the
 * month-grouped recharge records. Beyond the form fields and rendered rows, the tests cover paging
 * from the last shown date, refresh, the type and month pickers, failure toasts and the "本月"
 * label. open() registers both answers and builds the activity with card "c9". row() and month()
 * build the JSON, so each test states only dates, amounts and serials. pick() and find() operate
 * the picker dialog by walking its view tree. pick() is static and package-private because
 * ConsumptionRecordActivityTest calls it as well.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.RechargeRecordBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubs.server.ApiStandIn;

/** Recharge records of a card, grouped by month, filtered by type and month, paged by date. */
public class RechargeRecordActivityTest extends AppTestCase {

    /**
     * The same paths register answers and look up the requests sent to them.
     */
    private static final String TYPES = "oneHardware/v1/getCardRechargeTypeList";
    private static final String RECORDS = "oneHardware/v1/getCardRechargeRecord";

    /**
     * The serial tells rows apart, so a click can be traced to the bean it sends. The payment name
     * and card number are fixed.
     */
    private static String row(String date, String amount, String serial) {
        return "{\"date\":\"" + date + "\",\"rechargeAmount\":\"" + amount + "\",\"rechargeName\":\"微信\",\"serialNumber\":\""
                + serial + "\",\"cardNum\":\"8800\"}";
    }

    /**
     * The rows must already be comma-joined. The total is passed as a string and shown as given.
     */
    private static String month(String total, String rows) {
        return "{\"rechargeTotal\":\"" + total + "\",\"rechargeLists\":[" + rows + "]}";
    }

    /**
     * Answers go in before setup(), so they are ready when loading starts. Two types are offered,
     * so that pick(1) yields "t2".
     */
    private Activity open(String records) {
        api.answerDatas(TYPES, "{\"rechargeTypeListList\":[{\"rechargeTypeId\":\"t1\",\"rechargeName\":\"微信\"},"
                + "{\"rechargeTypeId\":\"t2\",\"rechargeName\":\"现金\"}]}");
        api.answerDatas(RECORDS, "{\"monthRecordLists\":[" + records + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeRecordActivity.class).putExtra("cardId", "c9");
        return Robolectric.buildActivity(RechargeRecordActivity.class, intent).setup().get();
    }

    @Test
    public void rechargeRecordsShowByMonthAndARowOpensItsDetails() throws Exception {
        // May has 12 rows: the 28th at 50, then eleven days at 10. That adds up to 50 + 11 × 10 =
        // 160, matching the total passed below.
        StringBuilder may = new StringBuilder(row("2023-05-28 10:00", "50", "SN1"));
        for (int day = 20; day > 9; day--) {
            may.append(',').append(row("2023-05-" + day + " 09:00", "10", "SN" + day));
        }
        Activity activity = open(month("160", may.toString()) + "," + month("20", row("2023-04-20 08:00", "20", "SN0")));
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        waitFor(() -> list.getChildCount() > 1);
        assertEquals("0", api.lastRequest(TYPES).getFormField("system"));
        ApiStandIn.Request sent = api.lastRequest(RECORDS);
        assertEquals("c9", sent.getFormField("cardId"));
        assertEquals("", sent.getFormField("date"));
        // The recharge screen asks for 20 records per request, and a first load leaves date and
        // rechargeTypeId empty.
        assertEquals("20", sent.getFormField("dataCount"));
        assertEquals("", sent.getFormField("rechargeTypeId"));
        assertEquals("2023-05-28 10:00", text(list.getChildAt(0), R.id.tv_time));
        // Recharges are shown positive with two decimals: "50" becomes "+50.00元".
        assertEquals("+50.00元", text(list.getChildAt(0), R.id.tv_extra));
        assertEquals("2023年05月", text(activity, R.id.month_tv));
        // The header shows the first row's month and the server's total as given.
        assertEquals("160元", text(activity, R.id.extra_tv));

        // Row 0 is the 28th, so the details intent must carry uiType 1 and the bean with serial
        // "SN1" under "data".
        list.getChildAt(0).performClick();
        Intent next = nextStartedActivity();
        assertEquals(RechargeOrConsumptionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("uiType", 0));
        assertEquals("SN1", ((RechargeRecordBean.RechargeRecordListBean) next.getSerializableExtra("data")).getSerialNumber());
    }

    @Test
    public void theTypeAndMonthPickersReloadTheRecords() throws Exception {
        Activity activity = open(month("50", row("2023-05-03 10:00", "50", "SN1")));
        // Waiting for the first request makes counts 2 and 3 each match one picker reload.
        waitFor(() -> api.requests(RECORDS).size() == 1);
        activity.findViewById(R.id.classfity_tv).performClick();
        pick(1);
        waitFor(() -> api.requests(RECORDS).size() == 2);
        // Index 1 in the type picker is the second type: id "t2", shown as "现金".
        assertEquals("t2", api.lastRequest(RECORDS).getFormField("rechargeTypeId"));
        assertEquals("现金", text(activity, R.id.classfity_tv));

        activity.findViewById(R.id.calendar_iv).performClick();
        // Index -1 submits the month picker as shown, so the expected date is the first day of the
        // current month in the form "yyyy-MM-01".
        pick(-1);
        waitFor(() -> api.requests(RECORDS).size() == 3);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime()) + "-01",
                api.lastRequest(RECORDS).getFormField("date"));
        // Changing the month keeps the type filter chosen earlier.
        assertEquals("t2", api.lastRequest(RECORDS).getFormField("rechargeTypeId"));
    }

    @Test
    public void loadMorePagesFromTheLastDateAndRefreshStartsOver() throws Exception {
        // Two rows, the last one dated "2023-05-01 09:00", which load-more must send as its date.
        Activity activity = open(month("150", row("2023-05-03 10:00", "50", "SN1") + "," + row("2023-05-01 09:00", "100", "SN2")));
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        waitFor(() -> list.getChildCount() == 2);
        // The answer is replaced before load-more, so the next page returns one April row to
        // append.
        api.answerDatas(RECORDS, "{\"monthRecordLists\":[" + month("20", row("2023-04-20 08:00", "20", "SN3")) + "]}");
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipe_refresh_view)).setLoadingMore(true);
        // Three rows means the page was appended to the two already shown, not swapped in.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("2023-05-01 09:00", api.lastRequest(RECORDS).getFormField("date"));

        ((SwipeToLoadLayout) activity.findViewById(R.id.swipe_refresh_view)).setRefreshing(true);
        // Refresh is the third request. The list shrinks to the single April row of the current
        // answer, and the date goes back to empty.
        waitFor(() -> api.requests(RECORDS).size() == 3 && list.getChildCount() == 1);
        assertEquals("", api.lastRequest(RECORDS).getFormField("date"));
    }

    @Test
    public void aTypePickAfterAFailedLoadMoreReplacesTheRecords() throws Exception {
        Activity activity = open(month("150", row("2023-05-03 10:00", "50", "SN1") + "," + row("2023-05-01 09:00", "100", "SN2")));
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        waitFor(() -> list.getChildCount() == 2);
        // A failing load-more shows the server message and leaves the two rows.
        api.answerCode(RECORDS, "500", "记录获取失败");
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipe_refresh_view)).setLoadingMore(true);
        waitFor(() -> "记录获取失败".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh answer is registered before the type pick, so the reload has something to show.
        api.answerDatas(RECORDS, "{\"monthRecordLists\":[" + month("20", row("2023-04-20 08:00", "20", "SN3")) + "]}");
        activity.findViewById(R.id.classfity_tv).performClick();
        pick(1);
        // A single row after the third request shows that the pick replaced the list instead of
        // appending to the earlier two.
        waitFor(() -> api.requests(RECORDS).size() == 3 && list.getChildCount() == 1);
        assertEquals("t2", api.lastRequest(RECORDS).getFormField("rechargeTypeId"));
        assertEquals("2023-04-20 08:00", text(list.getChildAt(0), R.id.tv_time));
    }

    @Test
    public void emptyRecordsShowNoDataAndAFailingTypeListStopsTheLoad() throws Exception {
        // An empty monthRecordLists must give the no-data view, a hidden content area and a "0元"
        // total.
        Activity activity = open("");
        waitFor(() -> activity.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.content_ll).getVisibility());
        assertEquals("0元", text(activity, R.id.extra_tv));

        // Clearing first means the null at the end concerns only the second activity.
        api.clearRequests();
        // A failing type list must show its message and keep the record request from being sent.
        api.answerCode(TYPES, "500", "类型获取失败");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeRecordActivity.class).putExtra("cardId", "c9");
        Robolectric.buildActivity(RechargeRecordActivity.class, intent).setup();
        waitFor(() -> "类型获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(api.lastRequest(RECORDS));
    }

    @Test
    public void theMonthLabelSaysThisMonthOnlyForTheCurrentMonthOfTheCurrentYear() throws Exception {
        // A row in the current month is expected to label the group "本月".
        Calendar now = Calendar.getInstance();
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(now.getTime());
        Activity activity = open(month("5", row(thisMonth + "-02 10:00", "5", "SN1")));
        waitFor(() -> "本月".equals(text(activity, R.id.month_tv)));

        // Moving back exactly one year keeps the month the same, so a full "yyyy年MM月" label shows
        // that the year is compared as well, not just the month.
        now.add(Calendar.YEAR, -1);
        Activity yearAgo = open(month("5", row(new SimpleDateFormat("yyyy-MM").format(now.getTime()) + "-02 10:00", "5", "SN1")));
        String label = new SimpleDateFormat("yyyy年MM月").format(now.getTime());
        waitFor(() -> label.equals(text(yearAgo, R.id.month_tv)));
    }

    /** Chooses the option at index (-1 keeps the shown one) in the picker dialog and submits it. */
    static void pick(int index) {
        // The picker is taken to be the most recent dialog shown.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With index -1 the picker's value is left as it is, so its starting selection is
        // submitted.
        if (index >= 0) {
            ((NumberPicker) find(root, NumberPicker.class, null)).setValue(index);
        }
        // The confirm button is found by its text "确定", not by id.
        find(root, TextView.class, "确定").performClick();
    }

    /**
     * Depth-first search that returns the first view in pre-order of the given type. A null text
     * accepts any such view. A non-null text is read through a TextView cast, so a caller passing
     * text must pass a TextView type.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        // Returns null when nothing in the subtree matches, which lets the parent's loop go on to
        // the next child.
        return null;
    }
}
