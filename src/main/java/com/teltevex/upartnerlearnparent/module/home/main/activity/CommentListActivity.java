package com.teltevex.upartnerlearnparent.module.home.main.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.CenterAlignImageSpan;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.module.home.main.bean.CommentBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Subscription;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Shows a paged list of one student's teacher comments, with pull to refresh and load more. Unread
 * rows get a red dot, which is cleared when the detail screen reports a comment as read.
 */
public class CommentListActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;

    private int currentPage = 1;
    private int pageSize = 10;
    private List<CommentBean.CommentItemBean> commentBeans = new ArrayList<>();
    private String studentId;
    private MProgressDialog mProgressDialog;

    public static void launchActivity(Activity activityContext) {
        Intent intent = new Intent(activityContext, CommentListActivity.class);
        activityContext.startActivity(intent);
    }

    /**
     * Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launchActivity(Application app, String studentId) {
        Intent intent = new Intent(app, CommentListActivity.class);
        intent.putExtra("studentId", studentId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    /**
     * A reused instance takes the new studentId and reruns init(). That resets the listeners and
     * the adapter and requests the page currentPage holds.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.studentId = intent.getStringExtra("studentId");
        init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The dialog is created here; each request shows it on subscribe and dismisses it when
        // finished.
        mProgressDialog = MProgressDialog.show(this);
        this.studentId = getIntent().getStringExtra("studentId");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null)
            mProgressDialog.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setTitileColor(int titileColor) {

    }

    private void init() {
        titleView.setLeftToBack(this);
        initSwipeLayout();
        initRecycler();
        requestComment();
    }

    private void initSwipeLayout() {
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onSuccess replace the list instead of appending to it.
                currentPage = 1;
                requestComment();
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request goes out.
                currentPage++;
                requestComment();
            }
        });
    }

    private void initRecycler() {
        commentList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the commentBeans list, so changes to that list plus
        // notifyDataSetChanged redraw the rows.
        final CommonRecyclerAdapter<CommentBean.CommentItemBean> adapter = new CommonRecyclerAdapter<CommentBean.CommentItemBean>(this, commentBeans, R.layout.layout_comment_list_item, R.drawable.data_empty) {
            @Override
            public void bindView(CommonRecyclerHolder holder, CommentBean.CommentItemBean item, int position) {
                TextViewFZLT_JT content = (TextViewFZLT_JT) holder.getView(R.id.content_tv);
                TextViewFZLT_ZhunHei voice = (TextViewFZLT_ZhunHei) holder.getView(R.id.voice_tv);
                // The divider is hidden under the last row only.
                holder.getView(R.id.division).setVisibility(position == commentBeans.size()-1 ? View.GONE : View.VISIBLE);
                holder.setText(R.id.teacher_name_tv, item.getSubjectName() + item.getTeacherName() + "老师");
                if (item.getCreateTime().length() >= 3) {
                    holder.setText(R.id.date_tv, item.getCreateTime().substring(0, item.getCreateTime().length() - 3));
                }
                // A row with no text but an audio file shows the fixed voice label. All other rows
                // show the comment text.
                if (TextUtils.isEmpty(item.getComment()) && !TextUtils.isEmpty(item.getFileUrl())) {
                    content.setVisibility(View.GONE);
                    voice.setVisibility(View.VISIBLE);
                    setTextStatus(voice, "【语音评语】", item.getStatus());
                } else {
                    content.setVisibility(View.VISIBLE);
                    voice.setVisibility(View.GONE);
                    setTextStatus(content, item.getComment(), item.getStatus());
                }
            }
        };
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                CommentDetailsActivity.launchActivity(CommentListActivity.this, commentBeans.get(position));
            }
        });
        commentList.setAdapter(adapter);
    }

    private void setTextStatus(TextView view, String content, int status) {
        // Empty content leaves the view's current text as it is.
        if (TextUtils.isEmpty(content)) return;
        // Status 1 shows plain text. Any other status prefixes two spaces and replaces the first
        // one with a 5dp red dot. For example, "  Good" becomes dot, space, "Good".
        if (status == 1) {
            view.setLineSpacing(0, 1);
            view.setText(content);
        } else {
            String redPrompt = "  ";
            String text = redPrompt + content;
            SpannableString spannableString = new SpannableString(text);
            Drawable drawable = getResources().getDrawable(
                    R.drawable.img_red_prompt);
            int dp5 = DensityUtil.dip2px(this, 5);
            drawable.setBounds(0, 0, dp5, dp5);
            spannableString.setSpan(new CenterAlignImageSpan(drawable), 0,
                    1, 1);
            // Adds 12 px of extra spacing between lines while the dot is shown.
            view.setLineSpacing(12,1);
            view.setText(spannableString);
        }
    }

    private void requestComment() {
        // Falls back to the application's current student when none came with the intent.
        if (TextUtils.isEmpty(studentId)) {
            studentId = UsiApplication.getUisapplication().getStudentId();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("studentId", studentId);
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getCommentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        if (mProgressDialog != null) {
                            mProgressDialog.show();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // The list is made visible after every request, whether it succeeded or
                        // failed.
                        if (commentList.getVisibility() == View.GONE) {
                            commentList.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<CommentBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<CommentBean> commentBeanCallBackBean) {
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // getDatas() and getRecords() must be non-null here.
                        List<CommentBean.CommentItemBean> records = commentBeanCallBackBean.getDatas().getRecords();
                        // A page with fewer records than pageSize is treated as the last one. With
                        // pageSize 10, 7 records turn load more off and 10 keep it on.
                        if (records.size() < pageSize) {
                            swipeRefreshView.setLoadMoreEnabled(false);
                        } else {
                            swipeRefreshView.setLoadMoreEnabled(true);
                        }
                        if (currentPage == 1) {
                            commentBeans.clear();
                        }
                        commentBeans.addAll(records);
                        commentList.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ResultBean msg) {
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // A failed load-more goes back, so the next pull asks for the same page.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        ToastUtils.showToast(msg.getMsg());
                    }
                });
    }

    /**
     * Receives the id that CommentDetailsActivity posts after a successful read. It sets status 1
     * on the first matching row so that row's red dot disappears.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "comment_read_succeed")
    private void sendPkSucceed(String id) {
        if (TextUtils.isEmpty(id)) return;
        for (CommentBean.CommentItemBean bean : commentBeans) {
            if (bean.getId().equals(id)) {
                bean.setStatus(1);
                break;
            }
        }
        commentList.getAdapter().notifyDataSetChanged();
    }
}
