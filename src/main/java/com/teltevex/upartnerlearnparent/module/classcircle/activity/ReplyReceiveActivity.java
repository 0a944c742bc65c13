/*
 * Shows a paged list of replies and praises received for a student, and can be opened from another
 * activity or from the application with a student id. onCreate shows a progress dialog, binds the
 * views and reads the student id, falling back to the application's current one. It then wires
 * pull-to-refresh and load-more, sets up the adapter, requests page 1 and clears the app's
 * notifications. Each successful response either replaces or extends the shared lists field,
 * depending on isRefresh. The page number is rolled back when a load-more request fails.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.activity;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.bean.ListBaseBean;
import com.teltevex.upartnerlearnparent.common.utils.RelationUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.ReplyReceiveBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 回复接收列表
 */
public class ReplyReceiveActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.content_list_rv)
    RecyclerView contentListRv;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;

    /**
     * Adapter built over lists; responses change that same list object in place and then call
     * notifyDataSetChanged, so lists must not be reassigned.
     */
    private CommonRecyclerAdapter mAdapter;
    /**
     * One-based page number. Load-more raises it before the request and onFailure lowers it again,
     * so after page 2 fails it is back at 1 and the next load-more asks for page 2 again.
     */
    private int page = 1;                  //页数
    private int pageSize = 10;              //每页条数
    /**
     * True means the next successful response replaces lists, false means it appends. The
     * listeners set it just before each request, and it starts true so the first load from init
     * replaces.
     */
    private boolean isRefresh = true;
    MProgressDialog mDialog;
    List<ReplyReceiveBean> lists = new ArrayList<>();
    /**
     * Taken from the "studentId" extra in init, or from the application when that extra is missing
     * or empty.
     */
    String studentId = "";

    /**
     * Passes no studentId extra, so init uses the application's current student id.
     */
    public static void launchActivity(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity,
                ReplyReceiveActivity.class));
    }

    /**
     * An Application context has no task of its own, so Android requires FLAG_ACTIVITY_NEW_TASK to
     * start an activity from it.
     */
    public static void launchActivity(Application application, String studentId) {
        Intent i = new Intent(application, ReplyReceiveActivity.class);
        i.putExtra("studentId", studentId);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_receive);
        // Shown before the first request; onSuccess and onFailure both dismiss it.
        mDialog = MProgressDialog.show(this);
        mDialog.show();
        // Views must be bound before init, which uses titleView, swipeRefreshView and
        // contentListRv.
        ButterKnife.bind(this);
        init();
        cancelNotifyAll();
    }

    /**
     * cancelAll removes every notification this app has posted, not only reply notifications.
     */
    public void cancelNotifyAll() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    private void init() {
        titleView.setLeftToBack(this);
        if (getIntent() != null) {
            studentId = getIntent().getStringExtra("studentId");
        }
        if (TextUtils.isEmpty(studentId)) {
            studentId = UsiApplication.getUisapplication().getStudentId();
        }
        // Listeners and the adapter are set up before the first request, so the first response
        // fills an adapter that already exists.
        inteEvent();
        initAdapter();
        getReplyReceiveList();
    }

    /**
     * Left empty, so the base class's title colour handling is replaced by doing nothing.
     */
    @Override
    public void setTitileColor(int colorId) {
    }

    private void initAdapter() {
        mAdapter = new CommonRecyclerAdapter<ReplyReceiveBean>(
                ReplyReceiveActivity.this,
                lists, R.layout.adapter_reply_receive) {
            @Override
            public void bindView(CommonRecyclerHolder holder, final ReplyReceiveBean item, final int position) {
                holder.setText(R.id.name_tv, item.getUsername());
                setRelation(holder, item);
                holder.setText(R.id.send_time_tv, item.getCreateTime());
                holder.setText(R.id.comment_content_tv, item.getCommentContent());
                holder.setText(R.id.content_tv, item.getContent());
                // Type 1 shows the comment text and hides the praise icon, and any other type does
                // the reverse. Both views are set on every bind because holders are reused for
                // other rows.
                holder.getView(R.id.praise_img).setVisibility(item.getType() == 1 ? View.GONE : View.VISIBLE);
                holder.getView(R.id.comment_content_tv).setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
                ((UserAvatarView) holder.getView(R.id.user_images_iv)).setUserAvatar(item.getAvatarUrl(), item.getOrnamentationUrl(), item.getSex());
                holder.getView(R.id.content_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the item id, this row's adapter position
                        // and the constant 2.
                        CircleDetailActivity.launchActivity(ReplyReceiveActivity.this, item.getId(), position, 2);
                    }
                });
            }
        };
        LinearLayoutManager rlayoutManager = new LinearLayoutManager(this);
        rlayoutManager.setOrientation(OrientationHelper.VERTICAL);
        contentListRv.setLayoutManager(rlayoutManager);
        contentListRv.setAdapter(mAdapter);
    }

    public void setRelation(CommonRecyclerHolder holder, ReplyReceiveBean item) {
        // Role "160" gets the parent background, with relation text built from the item's
        // relation. Any other role, including null or empty, gets the teacher background with an
        // empty relation argument.
        if (!TextUtils.isEmpty(item.getRoleId()) && TextUtils.equals("160", item.getRoleId())) {
            holder.getView(R.id.send_type_tv).setBackgroundResource(R.drawable.bg_note_parent);
            holder.setText(R.id.send_type_tv, RelationUtils.getRelation(item.getRoleId(), item.getRelation()));
        } else {
            holder.getView(R.id.send_type_tv).setBackgroundResource(R.drawable.bg_note_teacher);
            holder.setText(R.id.send_type_tv, RelationUtils.getRelation(item.getRoleId(), ""));
        }
    }

    private void inteEvent() {
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1 and marks the response as a replacement of the whole
                // list.
                isRefresh = true;
                page = 1;
                getReplyReceiveList();
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                // Example: after page 1 holds 10 rows, this asks for page 2 and onSuccess appends
                // up to 10 more, giving up to 20.
                page = page + 1;
                getReplyReceiveList();
            }
        });
    }

    /*获得收到的回复列表（分页）*/
    private void getReplyReceiveList() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getReplyReceiveLists(studentId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<ListBaseBean<ReplyReceiveBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ListBaseBean<ReplyReceiveBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<ListBaseBean<ReplyReceiveBean>> resultBean) {
                        if (ReplyReceiveActivity.this.mDialog != null) {
                            ReplyReceiveActivity.this.mDialog.dismiss();
                        }
                        // Both indicators are stopped whichever gesture started the request.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        if (isRefresh) {
                            lists.clear();
                        }
                        lists.addAll(resultBean.getDatas().getRows());
                        // The empty view and the list switch on the size after merging, so an
                        // empty load-more page leaves earlier rows visible.
                        noDataLl.setVisibility(lists.size() > 0 ? View.GONE : View.VISIBLE);
                        contentListRv.setVisibility(lists.size() > 0 ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                        // After every successful load, posts the string "0" under the tag
                        // REFRESH_COMMENT_OR_PRAISE to any subscriber of that tag.
                        EventBus.getDefault().post("0", "REFRESH_COMMENT_OR_PRAISE");
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        if (ReplyReceiveActivity.this.mDialog != null) {
                            ReplyReceiveActivity.this.mDialog.dismiss();
                        }
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // Only a failed load-more undoes its page increment, and the rows already
                        // loaded stay in place. A failed refresh leaves page at 1.
                        if (!isRefresh) {
                            page = page - 1;
                        }
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }
}
