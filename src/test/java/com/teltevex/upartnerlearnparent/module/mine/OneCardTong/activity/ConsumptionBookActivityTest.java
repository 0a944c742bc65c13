/*
 * Tests the daily spending statement for one card. open() sets the statement answer and starts the
 * activity with a day and a card id. entries() builds JSON with one entry per given date, each for
 * 12.5 and with serial number W plus its index. The tests check the request fields, the title and
 * row texts and the intent a row click starts. They also check load more paging from the last
 * entry's full date, refresh going back to the day from the intent, the empty view and a failed
 * refresh.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.ConsumptionBooklistBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiStandIn;

/** The daily statement of one day's spending, paged by date; an entry opens its details. */
public class ConsumptionBookActivityTest extends AppTestCase {

    private static final String BOOK = "oneHardware/v1/getCardExpenditureStatement";

    /**
     * Only the date and serial number vary per entry; the amount, name, merchant and card number
     * are fixed.
     */
    private static String entries(String... dates) {
        StringBuilder json = new StringBuilder("{\"spendingWaterList\":[");
        for (int i = 0; i < dates.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"date\":\"").append(dates[i]).append("\",\"rechargeAmount\":\"12.5\",")
                    .append("\"rechargeName\":\"午餐\",\"merchant\":\"一食堂\",\"serialNumber\":\"W").append(i)
                    .append("\",\"cardNum\":\"8800\"}");
        }
        return json.append("]}").toString();
    }

    private Activity open(String answer) {
        api.answerDatas(BOOK, answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumptionBookActivity.class)
                .putExtra("date", "2023-05-20").putExtra("cardId", "c9");
        return Robolectric.buildActivity(ConsumptionBookActivity.class, intent).setup().get();
    }

    @Test
    public void dailyStatementShowsTheDaysSpendingAndAnEntryOpensItsDetails() throws Exception {
        Activity activity = open(entries("2023-05-20 12:01", "2023-05-20 07:30"));
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        waitFor(() -> list.getChildCount() == 2);
        ApiStandIn.Request sent = api.lastRequest(BOOK);
        assertEquals("c9", sent.getFormField("cardId"));
        assertEquals("2023-05-20", sent.getFormField("date"));
        // The first request sends the card and day from the intent, a page size of 20 and an empty
        // expenditure type.
        assertEquals("20", sent.getFormField("dataCount"));
        assertEquals("", sent.getFormField("expenditureTypeId"));
        TitleView title = activity.findViewById(R.id.title_view);
        // The title is the day followed by a fixed suffix, and the right title button is hidden.
        assertEquals("2023-05-20消费流水", title.mTitleCenterTV.getText().toString());
        assertEquals(View.GONE, title.mRightButtonTV.getVisibility());
        View row = list.getChildAt(0);
        assertEquals("2023-05-20 12:01", ((TextView) row.findViewById(R.id.time_tv)).getText().toString());
        // An amount of 12.5 is shown as spending with two decimals, -12.50.
        assertEquals("-12.50", ((TextView) row.findViewById(R.id.extra_tv)).getText().toString());
        assertEquals("午餐", ((TextView) row.findViewById(R.id.extra_name_tv)).getText().toString());

        // Clicks the second row, W1, to show that the click opens the entry at that row.
        list.getChildAt(1).performClick();
        Intent next = nextStartedActivity();
        assertEquals(RechargeOrConsumptionDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details intent carries uiType 2 and the row's entry bean under the key data.
        assertEquals(2, next.getIntExtra("uiType", 0));
        assertEquals("W1", ((ConsumptionBooklistBean.SpendingWaterList) next.getSerializableExtra("data")).getSerialNumber());
    }

    @Test
    public void loadMorePagesFromTheLastEntryAndRefreshStartsAgainAtTheDay() throws Exception {
        Activity activity = open(entries("2023-05-20 12:01", "2023-05-20 07:30"));
        RecyclerView list = activity.findViewById(R.id.content_list_rv);
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_refresh_view);
        waitFor(() -> list.getChildCount() == 2);
        api.answerDatas(BOOK, entries("2023-05-19 18:00"));
        swipe.setLoadingMore(true);
        waitFor(() -> list.getChildCount() == 3);
        // Load more sends the last entry's full date and time, not just the day, and appends the
        // one-entry answer.
        assertEquals("2023-05-20 07:30", api.lastRequest(BOOK).getFormField("date"));

        api.answerDatas(BOOK, entries("2023-05-20 12:01"));
        swipe.setRefreshing(true);
        waitFor(() -> list.getChildCount() == 1);
        // Refresh requests from the intent's day again and replaces the rows with the single
        // answered entry.
        assertEquals("2023-05-20", api.lastRequest(BOOK).getFormField("date"));
    }

    @Test
    public void aDayWithoutSpendingShowsNoDataAndAFailureIsTold() throws Exception {
        Activity activity = open(entries());
        waitFor(() -> activity.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.content_ll).getVisibility());

        api.answerCode(BOOK, "500", "流水获取失败");
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipe_refresh_view);
        // Refreshing against the failing answer should show the message given with the code and
        // end the refreshing state.
        swipe.setRefreshing(true);
        waitFor(() -> "流水获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
    }
}
