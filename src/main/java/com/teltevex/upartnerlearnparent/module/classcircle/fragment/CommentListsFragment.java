/*
 * Shows the paged list of comments for one item whose id comes from the fragment arguments, and
 * lets the user report other people's comments. initData wires the listeners and adapter, then
 * asks getCommentLists for page 1. Two load-more paths advance page and call getCommentLists
 * again: the footer pull and a scroll to the bottom. The "refresh_comment_list" event resets to
 * page 1. Each response either replaces or extends the shared lists, depending on the refresh flag
 * captured when its request was made. The adapter reads lists directly, so every change ends with
 * notifyDataSetChanged.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.bean.ListBaseBean;
import com.teltevex.upartnerlearnparent.common.utils.RelationUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.CommentDetailBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CommentListsFragment extends BaseFragment {

    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.content_list_rv)
    RecyclerView contentListRv;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;

    /**
     * Created once in initData before the first request. getCommentLists and impeach show it, and
     * their callbacks dismiss it.
     */
    MProgressDialog mDialog;

    /**
     * Holds the last requested page, counting from 1. Both load-more paths increment it,
     * updateInfo resets it to 1, and a failed load-more rolls it back.
     */
    private int page = 1;//页码

    private int pageSize = 10;// 每条数量

    private String id;

    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place
     * rather than replaced.
     */
    private List<CommentDetailBean> lists = new ArrayList();
    private CommonRecyclerAdapter commonListViewApapter;

    private boolean isRefresh = true;//刷新or加载 标识符  true是刷新  false是加载
    private boolean isLoadMore = false;// 是否加载更多
    private boolean isLoading = false;// 是否有请求未返回
    /**
     * Set from the event payload in updateInfo. The next successful response shows the success
     * toast only if it equals the event tag, then clears it so the toast appears once.
     */
    private String remindType = "";//刷新类型标识符

    /**
     * Holds only the rows of the most recent successful page. The scroll trigger compares its size
     * with pageSize to judge whether another page may exist.
     */
    List<CommentDetailBean> tempList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_lists;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The id is passed unchanged to every list request made by this fragment.
        id = getArguments().getString("id");
        // Paired with the unregister in onDestroyView; updateInfo only receives events while
        // registered.
        EventBus.getDefault().register(this);
        // The dialog must exist before getCommentLists runs, because that method calls show on it
        // at once.
        mDialog = MProgressDialog.show(getActivity());
        initEvent();
        // The adapter must be in place before the first response arrives, because onSuccess calls
        // notifyDataSetChanged on it.
        initAdapter();
        getCommentLists(id, page, pageSize);// 加载数据
    }

    private void initEvent() {
        // The footer path does not check isLoading or tempList, so it requests the next page
        // whenever the layout reports a load-more.
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                isRefresh = false;
                getCommentLists(id, page, pageSize);
            }
        });

//** 手动上拉加载更多 **
        contentListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
// canScrollVertically(1)表示是否还能向下滚动，false表示已经滚动到底部
                if (!recyclerView.canScrollVertically(1) && isLoadMore && !isLoading && tempList.size() == pageSize) { // 列表滚至底部且上一页已满
// 加载逻辑
                    page++;
                    isRefresh = false;
                    getCommentLists(id, page, pageSize);

                } else if (dy < 0) {
                    isLoadMore = false;// 上滑
                } else if (dy > 0) {
                    isLoadMore = true;// 下滑
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Runs on the main thread for events tagged "refresh_comment_list". It switches to refresh
     * mode at page 1, so the response replaces the whole list.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_comment_list")
    private void updateInfo(String remindType) {//刷新列表
        page = 1;
        isRefresh = true;
        this.remindType = remindType;
        getCommentLists(id, page, pageSize);
    }

    private void initAdapter() {
        commonListViewApapter = new CommonRecyclerAdapter<CommentDetailBean>(getContext(), lists, R.layout.adapter_circle_detail_item) {


            @Override
            public void bindView(CommonRecyclerHolder holder, final CommentDetailBean item, final int position) {
                // Fills the text fields of one row. setRelation below overwrites the send_type_tv
                // text set here and also picks its background.
                holder.setText(R.id.name_tv, item.getUsername());
                holder.setText(R.id.send_type_tv, item.getRelation());
                holder.setText(R.id.content_tv, item.getCommentContent());
                holder.setText(R.id.send_time_tv, item.getCreateTime());
                holder.setText(R.id.name_tv, item.getUsername());
                setRelation(holder, item);
                UserAvatarView userHead = holder.getView(R.id.user_iv);
                userHead.setUserAvatar(item.getAvatarUrl(), item.getOrnamentationUrl(), item.getSex());

                final TextView impeachTv = holder.getView(R.id.impeach_tv);
                // The report button is hidden when the app's current user id equals the comment
                // author's id, so users cannot report their own comments.
                impeachTv.setVisibility(UsiApplication.getUisapplication().getUseId().equals(item.getUserId()) ? View.GONE : View.VISIBLE);

                impeachTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for confirmation first; only the positive button dismisses the
                        // dialog and sends the report for this row's item.
                        new com.teltevex.upartnerlearnparent.common.widget.AlertDialog.Builder(CommentListsFragment.this.getContext())
                                .setTitle("举报")
                                .setMsg("内容涉及色情、暴恐、政治、低俗、推广等敏感信息，举报该内容？")
                                .setNegativeButton("取消", new com.teltevex.upartnerlearnparent.common.widget.AlertDialog.Builder.OnClickListener() {
                                    @Override
                                    public void onClick(com.teltevex.upartnerlearnparent.common.widget.AlertDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new com.teltevex.upartnerlearnparent.common.widget.AlertDialog.Builder.OnClickListener() {
                                    @Override
                                    public void onClick(com.teltevex.upartnerlearnparent.common.widget.AlertDialog dialog) {
                                        dialog.dismiss();
                                        impeach(item.getClassShowId(), item.getId());
                                    }
                                })
                                .onCreate()
                                .show();
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentListRv.setLayoutManager(linearLayoutManager);
        contentListRv.setAdapter(commonListViewApapter);
    }

    /**
     * Sends the report with the item's class-show id, the current user and student ids, and the
     * comment id. doFinally dismisses the progress dialog whether the call succeeds or fails.
     */
    private void impeach(String classshowId, String commentId) {
        mDialog.show();
        ApiManager.getInstance().getApiSimpleService(ApiService.class).impeach(classshowId, UsiApplication.getUisapplication().getUseId(), UsiApplication.getUisapplication().getStudentId(), commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mDialog.dismiss();
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean bean) {
                        ToastUtils.showToast("已举报");
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        ToastUtils.showToast(bean.getMsg());
                    }
                });

    }

    /**
     * Loads one page and merges it into lists on the main thread. The id, page and pageSize
     * parameters shadow the fields of the same names inside this method.
     */
    public void getCommentLists(String id, int page, int pageSize) {
        mDialog.show();
        isLoading = true;
        // Snapshots the mode and page at request time. A response that arrives after a later
        // refresh or load-more still merges and rolls back according to its own request.
        final boolean refresh = isRefresh;
        final int requestPage = page;
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getCommentLists(id, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ListBaseBean<CommentDetailBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<ListBaseBean<CommentDetailBean>> bean) {
                        mDialog.dismiss();
                        isLoading = false;
                        // tempList is replaced, not extended, so the scroll trigger only ever sees
                        // the size of the latest page.
                        tempList.clear();
                        tempList.addAll(bean.getDatas().getRows());

                        swipeRefreshView.setLoadingMore(false);// 结束上拉加载
                        swipeRefreshView.setRefreshing(false);// 结束下拉刷新
                        // Refresh responses clear the list before appending, so page 1 replaces
                        // the contents while later pages extend them.
                        if (refresh) {
                            lists.clear();
                        }
                        if (remindType.equals("refresh_comment_list")) {
                            remindType = "";
                            ToastUtils.showToast("评论成功");
                        }

                        lists.addAll(bean.getDatas().getRows());
                        // The empty-state view and the list are shown in turn based on the total
                        // row count, not on the size of this page.
                        noDataLl.setVisibility(lists.size() > 0 ? View.GONE : View.VISIBLE);
                        contentListRv.setVisibility(lists.size() > 0 ? View.VISIBLE : View.GONE);

                        commonListViewApapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        mDialog.dismiss();
                        isLoading = false;
                        // Rolls back a failed load-more so the same page is retried. Example: page
                        // went 2→3 and page 3 failed, so page returns to 2. If a refresh has
                        // already reset page to 1, page no longer equals the requested 3 and
                        // nothing is changed.
                        if (!refresh && CommentListsFragment.this.page == requestPage) {
                            CommentListsFragment.this.page--;
                        }
                        swipeRefreshView.setLoadingMore(false);// 结束上拉加载
                        swipeRefreshView.setRefreshing(false);// 结束下拉刷新
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * 身份: 角色为160时按家长显示，其余按教师显示
     */
    private void setRelation(CommonRecyclerHolder holder, CommentDetailBean dyData) {
        if (!TextUtils.isEmpty(dyData.getRoleId()) && TextUtils.equals("160", dyData.getRoleId())) {
            holder.getView(R.id.send_type_tv).setBackgroundResource(R.drawable.bg_note_parent);
            holder.setText(R.id.send_type_tv, RelationUtils.getRelation(dyData.getRoleId(), dyData.getRelation()));
        } else {

            holder.getView(R.id.send_type_tv).setBackgroundResource(R.drawable.bg_note_teacher);
            holder.setText(R.id.send_type_tv, RelationUtils.getRelation(dyData.getRoleId(), ""));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops delivery of refresh events once the view is gone, matching the register call in
        // initData.
        EventBus.getDefault().unregister(this);
    }
}
