/*
 * Drives ConsumptionRecordActivity under Robolectric against canned server answers for the
 * expenditure-type list and the month-grouped spending records. Each test checks the form fields
 * the screen sends, the rendered day rows, the month label and total above the list, and the
 * screen a click starts. open() registers both answers before building the activity. The last test
 * shows that the record request waits on the type list: if the type list fails, no record request
 * goes out. The day() and month() builders write the JSON, so each test states only dates and
 * amounts. The picker steps reuse RechargeRecordActivityTest.pick.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.ApiStandIn;

/** Spending records of a card by day, grouped by month; a day opens its daily statement. */
public class ConsumptionRecordActivityTest extends AppTestCase {

    /**
     * Endpoint paths serve two purposes: they register answers, and they look up the requests the
     * activity sent.
     */
    private static final String TYPES = "oneHardware/v1/getCardExpenditureTypeList";
    private static final String RECORDS = "oneHardware/v1/getCardExpenditureRecord";

    /**
     * Builds one daily entry with a fixed category name. The amount string passes through
     * unchanged so the test can check how the screen formats it, for example "12.5" shown as
     * "-12.50元".
     */
    private static String day(String date, String amount) {
        return "{\"date\":\"" + date + "\",\"expenditureAmount\":\"" + amount + "\",\"expenditureName\":\"餐饮\"}";
    }

    /**
     * The days must already be comma-joined, and an empty string gives a month with no entries.
     */
    private static String month(String total, String days) {
        return "{\"expenditureTotal\":\"" + total + "\",\"expenditureLists\":[" + days + "]}";
    }

    /**
     * Both answers go in before setup(), so they are in place when the activity starts loading.
     * Two categories are offered, so that pick(1) in the picker test lands on "e2".
     */
    private Activity open(String months) {
        api.answerDatas(TYPES, "{\"expenditureTypeListList\":[{\"expenditureTypeId\":\"e1\",\"expenditureName\":\"餐饮\"},"
                + "{\"expenditureTypeId\":\"e2\",\"expenditureName\":\"超市\"}]}");
        api.answerDatas(RECORDS, "{\"monthConsumptionLists\":[" + months + "]}");
        // "c9" is the card id that the test later expects back in the record request and in the
        // statement intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumptionRecordActivity.class).putExtra("cardId", "c9");
        return Robolectric.buildActivity(ConsumptionRecordActivity.class, intent).setup().get();
    }

    @Test
    public void spendingShowsByMonthWithTheLabelFollowingTheListAndADayOpensItsStatement() throws Exception {
        // May gets 12 entries: the 28th, then the 20th down to the 10th (11 more). That fills
        // positions 0 to 11, so April's single day sits at position 12, which is the position
        // scrolled to below.
        StringBuilder may = new StringBuilder(day("2023-05-28", "12.5"));
        for (int d = 20; d > 9; d--) {
            may.append(',').append(day("2023-05-" + d, "10"));
        }
        // May comes before April. The totals "122.5" and "8" are passed as given, not summed by
        // the screen, and they appear unchanged in the header.
        Activity activity = open(month("122.5", may.toString()) + "," + month("8", day("2023-04-20", "8")));
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        // The test waits until more than one row is laid out, because the load completes after
        // setup() returns.
        waitFor(() -> list.getChildCount() > 1);
        assertEquals("0", api.lastRequest(TYPES).getFormField("system"));
        ApiStandIn.Request sent = api.lastRequest(RECORDS);
        assertEquals("c9", sent.getFormField("cardId"));
        // An unfiltered first load leaves date and expenditureTypeId empty. This screen asks for
        // 100 entries per request, where the recharge screen asks for 20.
        assertEquals("", sent.getFormField("date"));
        assertEquals("100", sent.getFormField("dataCount"));
        assertEquals("", sent.getFormField("expenditureTypeId"));
        assertEquals("2023-05-28", text(list.getChildAt(0), R.id.tv_time));
        // Spending is shown negative with two decimals ("12.5" becomes "-12.50元"), while the month
        // total at the top keeps the server's string ("122.5元").
        assertEquals("-12.50元", text(list.getChildAt(0), R.id.tv_extra));
        // The label follows the month of the first visible row: "2023-05-28" gives "2023年05月".
        assertEquals("2023年05月", text(activity, R.id.month_tv));
        assertEquals("122.5元", text(activity, R.id.extra_tv));

        // Scrolling April's entry into view must move both the label and the total to April,
        // "2023年04月" and "8元".
        list.scrollToPosition(12);
        waitFor(() -> "2023年04月".equals(text(activity, R.id.month_tv)));
        assertEquals("8元", text(activity, R.id.extra_tv));

        // After the scroll, the last laid-out child is April's day, so the statement intent must
        // carry "2023-04-20" together with the card id.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent next = nextStartedActivity();
        assertEquals(ConsumptionBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2023-04-20", next.getStringExtra("date"));
        assertEquals("c9", next.getStringExtra("cardId"));
    }

    @Test
    public void theCategoryAndMonthPickersReloadTheRecords() throws Exception {
        Activity activity = open(month("8", day("2023-04-20", "8")));
        // Waiting for the first load makes request counts 2 and 3 below match exactly one reload
        // per picker.
        waitFor(() -> api.requests(RECORDS).size() == 1);
        activity.findViewById(R.id.classfity_tv).performClick();
        // Index 1 is the second category, so the reload must send "e2" and the label must read
        // "超市".
        RechargeRecordActivityTest.pick(1);
        waitFor(() -> api.requests(RECORDS).size() == 2);
        assertEquals("e2", api.lastRequest(RECORDS).getFormField("expenditureTypeId"));
        assertEquals("超市", text(activity, R.id.classfity_tv));

        activity.findViewById(R.id.calendar_iv).performClick();
        // Index -1 submits the month picker unchanged, so the test expects the first day of the
        // current month in the form "yyyy-MM-01".
        RechargeRecordActivityTest.pick(-1);
        waitFor(() -> api.requests(RECORDS).size() == 3);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01",
                api.lastRequest(RECORDS).getFormField("date"));
    }

    @Test
    public void noSpendingShowsNoDataLoadMoreIsOffAndAFailingCategoryListStopsTheLoad() throws Exception {
        // An empty monthConsumptionLists must give the no-data view, a hidden content area and a
        // "0元" total.
        Activity activity = open("");
        waitFor(() -> activity.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.content_ll).getVisibility());
        assertEquals("0元", text(activity, R.id.extra_tv));
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipe_refresh_view)).setLoadingMore(true);
        // The always-true wait gives the load-more trigger a turn before the count is checked. A
        // single request then shows that load-more stayed off with no data.
        waitFor(() -> true);
        assertEquals(1, api.requests(RECORDS).size());

        // Clearing first means the null at the end concerns only the second activity.
        api.clearRequests();
        // Code "500" on the type list must show its message as a toast and keep the record request
        // from being sent.
        api.answerCode(TYPES, "500", "分类获取失败");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumptionRecordActivity.class).putExtra("cardId", "c9");
        Robolectric.buildActivity(ConsumptionRecordActivity.class, intent).setup();
        waitFor(() -> "分类获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(api.lastRequest(RECORDS));
    }
}
