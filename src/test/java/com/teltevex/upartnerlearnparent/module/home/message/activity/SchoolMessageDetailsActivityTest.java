/*
 * Exercises the school-notice details screen, reached the way a parent reaches it. openNotice
 * loads a one-notice list, clicks its row and builds the details activity from the intent that
 * click started. The comments and read-mark paths are answered before opening because the screen
 * requests them during setup. content() forces a layout so view holders exist for the header,
 * comment and footer rows. The tests check the header fields and comment rows, the read request
 * and the category reload it triggers, the comment popup's empty and filled sends, and that a
 * failed comment load sends no read mark.
 */
package com.teltevex.upartnerlearnparent.module.home.message.activity;

import static com.teltevex.upartnerlearnparent.module.home.message.activity.SchoolNoticeActivityTest.notice;
import static com.teltevex.upartnerlearnparent.module.home.message.activity.SchoolNoticeActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One school notice with its comments: opening it marks it read; the parent can add a comment. */
public class SchoolMessageDetailsActivityTest extends AppTestCase {

    private static final String COMMENTS = "parent/message/v1/getSchoolMessage";
    private static final String READ = "parent/message/v1/school/read";
    private static final String ADD = "parent/message/v1/insertSchoolMessageComment";

    /**
     * Builds one comment entry in which only the name and roleId vary. roleId B is expected to
     * show the class-teacher string as the relation.
     */
    private static String comment(String user, String role) {
        return "{\"avatarUrl\":\"\",\"roleId\":\"" + role + "\",\"username\":\"" + user + "\",\"className\":\"一班\","
                + "\"createTime\":\"05-01 09:00\",\"content\":\"收到\"}";
    }

    /** Opens the notice from the school notice list, as a parent does. */
    private SchoolMessageDetailsActivity openNotice() throws Exception {
        api.answerDatas(SchoolNoticeActivityTest.LIST, "{\"schoolMessageList\":[" + notice("n1", "2") + "]}");
        SchoolNoticeActivity list = Robolectric.buildActivity(SchoolNoticeActivity.class).setup().get();
        // The adapter count includes the header views, so a count above the header count means at
        // least one notice row is present.
        waitFor(() -> SchoolNoticeActivityTest.list(list).getAdapter().getCount() > SchoolNoticeActivityTest.list(list).getHeaderViewsCount());
        int position = SchoolNoticeActivityTest.list(list).getHeaderViewsCount();
        // Clicks at the adapter position of the first notice, which sits after the headers; the id
        // argument is not checked.
        SchoolNoticeActivityTest.list(list).performItemClick(row(list, 0), position, 0);
        Intent intent = nextStartedActivity();
        return Robolectric.buildActivity(SchoolMessageDetailsActivity.class, intent).setup().get();
    }

    /**
     * A RecyclerView binds rows only after measure and layout. An exact 1000 by 4000 pixel size
     * lays out every row of these short lists, so findViewHolderForAdapterPosition returns
     * non-null holders.
     */
    private static SwipeMenuRecyclerView content(SchoolMessageDetailsActivity activity) {
        SwipeMenuRecyclerView rv = activity.findViewById(R.id.content_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    @Test
    public void theNoticeShowsWithItsCommentsAndIsMarkedRead() throws Exception {
        api.answerDatas(COMMENTS, "{\"schoolMessageComment\":[" + comment("李老师", "B") + "," + comment("张妈妈", "D") + "]}");
        api.answerDatas(READ, "null");
        api.answerDatas(MessageTypeListActivityTest.NEWEST, "{\"messageListInfoDtoList\":[]}");
        // Built before the notice is opened so it is alive to receive the reload that the read
        // mark triggers. Its own first load already makes one NEWEST request.
        MessageTypeListActivity categories = Robolectric.buildActivity(MessageTypeListActivity.class).setup().get();
        SchoolMessageDetailsActivity activity = openNotice();
        // Four adapter items: the notice header, the two comments and one footer. The later test
        // confirms this, with 3 items for one comment.
        waitFor(() -> content(activity).getAdapter() != null && content(activity).getAdapter().getItemCount() == 4);
        View header = content(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("通知n1", text(header, R.id.details_title_tv));
        assertEquals("内容n1", text(header, R.id.details_content_tv));
        // notice() gives an empty sendName, which is expected to show the administrator string
        // after the label.
        assertEquals("发  布  人：" + activity.getString(R.string.administrator), text(header, R.id.send_name_tv));
        assertEquals("接  收  人：全体家长", text(header, R.id.receive_role_tv));
        // The header counts the returned comments, and the no-comments text stays hidden when
        // there are any.
        assertEquals("评论 2", text(header, R.id.comment_num_tv));
        assertEquals(View.GONE, header.findViewById(R.id.no_content_tv).getVisibility());
        View teacher = content(activity).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("李老师", text(teacher, R.id.user_name_tv));
        assertEquals(activity.getString(R.string.class_teacher), text(teacher, R.id.relation_tv));
        assertEquals("收到", text(teacher, R.id.content_tv));
        assertEquals("n1", api.lastRequest(COMMENTS).getFormField("id"));
        // awaitRequest blocks for up to 5000 ms because the read mark is sent asynchronously,
        // after the comments load.
        assertEquals("n1", api.awaitRequest(READ, 5000).getFormField("messageId"));
        // the read notice makes the categories reload their counts
        waitFor(() -> api.requests(MessageTypeListActivityTest.NEWEST).size() >= 2);
    }

    @Test
    public void aCommentIsSentAndTheCommentsReload() throws Exception {
        // This user id is read back later from the comment request's userId field.
        UsiApplication.getUisapplication().setUserId("u1");
        api.answerDatas(COMMENTS, "{\"schoolMessageComment\":[]}");
        api.answerDatas(READ, "null");
        api.answerDatas(ADD, "{}");
        SchoolMessageDetailsActivity activity = openNotice();
        waitFor(() -> content(activity).getAdapter() != null);
        View header = content(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, header.findViewById(R.id.no_content_tv).getVisibility());

        // Clicking the comment bar opens a popup whose content view holds the input at child 0 and
        // the send button at child 1.
        activity.findViewById(R.id.comment_rl).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup bar = (ViewGroup) popup.getContentView();
        // Sending empty text only shows the prompt toast and makes no request.
        bar.getChildAt(1).performClick();
        assertEquals(activity.getString(R.string.please_enter_comments), ShadowToast.getTextOfLatestToast());
        assertEquals(0, api.requests(ADD).size());

        // The comments answer is replaced before sending, so the reload that follows a successful
        // comment returns one comment.
        api.answerDatas(COMMENTS, "{\"schoolMessageComment\":[" + comment("张妈妈", "D") + "]}");
        ((EditText) bar.getChildAt(0)).setText("已阅");
        bar.getChildAt(1).performClick();
        assertEquals("已阅", api.awaitRequest(ADD, 5000).getFormField("content"));
        assertEquals("n1", api.lastRequest(ADD).getFormField("schoolMessageId"));
        assertEquals("u1", api.lastRequest(ADD).getFormField("userId"));
        // Three items: the header, one comment and the footer. The input is expected to be cleared
        // once the send succeeds.
        waitFor(() -> content(activity).getAdapter().getItemCount() == 3);
        assertEquals("", ((EditText) bar.getChildAt(0)).getText().toString());
        assertEquals("评论 1", text(content(activity).findViewHolderForAdapterPosition(0).itemView, R.id.comment_num_tv));
        assertEquals(1, content(activity).getFooterItemCount());
    }

    @Test
    public void aFailingCodeShowsItsMessageAndMarksNothingRead() throws Exception {
        // Only the comments path fails and READ is left unanswered. The assert expects no read
        // request at all after the failure.
        api.answerCode(COMMENTS, "500", "详情不存在");
        openNotice();
        waitFor(() -> "详情不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api.requests(READ).isEmpty());
    }
}
