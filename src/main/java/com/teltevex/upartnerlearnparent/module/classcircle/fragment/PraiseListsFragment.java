/*
 * Shows the paged list of users who praised one item; the item id comes from the fragment
 * arguments. initData wires the listeners and adapter, then asks getPraiseLists for page 1. Later
 * pages come from the footer pull and from scrolling to the bottom; both advance page. The
 * "refresh_praise_list" event reloads from page 1. Each response replaces or extends the shared
 * lists, depending on the refresh flag captured at request time, then notifies the adapter. Rows
 * have no report action.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.teltevex.upartnerlearnparent.R;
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
import com.teltevex.upartnerlearnparent.module.classcircle.bean.PraiseDetailBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PraiseListsFragment extends BaseFragment {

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

    MProgressDialog mDialog;

    /**
     * Holds the last requested page, counting from 1. Both load-more paths increment it,
     * updateInfo resets it to 1, and a failed load-more may roll it back.
     */
    private int page = 1;//页码

    private int pageSize = 10;// 每条数量

    private String id;

    /**
     * The same instance backs the adapter, so it is only cleared and appended in place.
     */
    private List<PraiseDetailBean> lists = new ArrayList();
    private CommonRecyclerAdapter commonListViewApapter;

    private boolean isRefresh = true;//刷新or加载 标识符  true是刷新  false是加载
    private boolean isLoadMore = false;// 是否加载更多
    private boolean isLoading = false;// 是否有请求未返回
    /**
     * Set by updateInfo. The next successful response shows the praise toast once if it equals the
     * event tag, then clears it.
     */
    private String remindType = "";//刷新类型标识符

    /**
     * Holds only the rows of the latest successful page; the scroll trigger compares its size with
     * pageSize.
     */
    List<PraiseDetailBean> tempList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_praise_lists;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        id = getArguments().getString("id");
        // Must stay paired with the unregister in onDestroyView; updateInfo only gets events in
        // between.
        EventBus.getDefault().register(this);
        mDialog = MProgressDialog.show(getActivity());
        initEvent();
        // The dialog and adapter must both exist before the first request, since getPraiseLists
        // shows the dialog and its callback notifies the adapter.
        initAdapter();
        getPraiseLists(id, page, pageSize);// 加载数据
    }

    private void initEvent() {
        // This path skips the isLoading and last-page-size checks that the scroll path makes.
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                isRefresh = false;
                getPraiseLists(id, page, pageSize);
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
                    getPraiseLists(id, page, pageSize);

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
     * Handles main-thread events tagged "refresh_praise_list" by reloading page 1 in refresh mode,
     * so the response replaces the list.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_praise_list")
    private void updateInfo(String remindType) {//刷新列表
        page = 1;
        isRefresh = true;
        this.remindType = remindType;
        getPraiseLists(id, page, pageSize);
    }

    private void initAdapter() {
        commonListViewApapter = new CommonRecyclerAdapter<PraiseDetailBean>(getContext(), lists, R.layout.adapter_praise_item) {


            @Override
            public void bindView(CommonRecyclerHolder holder, final PraiseDetailBean item, final int position) {
                holder.setText(R.id.name_tv, item.getUsername());
                // setRelation, called next, replaces this send_type_tv text and sets its
                // background by role.
                holder.setText(R.id.send_type_tv, item.getRelation());
                holder.setText(R.id.send_time_tv, item.getCreateTime());
                setRelation(holder, item);
                UserAvatarView userHead = holder.getView(R.id.user_iv);
                userHead.setUserAvatar(item.getAvatarUrl(), item.getOrnamentationUrl(), item.getSex());


            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentListRv.setLayoutManager(linearLayoutManager);
        contentListRv.setAdapter(commonListViewApapter);
    }


    /**
     * Loads one page of praise rows and merges them into lists on the main thread. Its id, page
     * and pageSize parameters shadow the fields of the same names.
     */
    public void getPraiseLists(String id, int page, int pageSize) {
        mDialog.show();
        isLoading = true;
        // Captures the mode at request time, so a response is merged the way its own request
        // intended.
        final boolean refresh = isRefresh;
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getPraiseLists(id, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ListBaseBean<PraiseDetailBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<ListBaseBean<PraiseDetailBean>> bean) {
                        mDialog.dismiss();
                        isLoading = false;
                        tempList.clear();
                        tempList.addAll(bean.getDatas().getRows());

                        swipeRefreshView.setLoadingMore(false);// 结束上拉加载
                        swipeRefreshView.setRefreshing(false);// 结束下拉刷新
                        // Refresh responses clear first, so page 1 replaces the list and later
                        // pages append.
                        if (refresh) {
                            lists.clear();
                        }
                        if (remindType.equals("refresh_praise_list")) {
                            remindType = "";
                            ToastUtils.showToast("点赞成功");
                        }

                        lists.addAll(bean.getDatas().getRows());
                        // Empty-state and list visibility follow the total row count after
                        // merging.
                        noDataLl.setVisibility(lists.size() > 0 ? View.GONE : View.VISIBLE);
                        contentListRv.setVisibility(lists.size() > 0 ? View.VISIBLE : View.GONE);

                        commonListViewApapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        mDialog.dismiss();
                        isLoading = false;
                        // Here page is the request's parameter, not the field. Example: a
                        // load-more for page 3 fails while the field is still 3, so the field
                        // drops to 2 and the next load retries page 3. A failed page-1 request
                        // never changes the field.
                        if (page > 1 && PraiseListsFragment.this.page == page) {
                            PraiseListsFragment.this.page--;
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
    private void setRelation(CommonRecyclerHolder holder, PraiseDetailBean dyData) {
        // Only a roleId of exactly "160" gets the parent background and passes the item's relation
        // to RelationUtils. Any other or empty value gets the teacher background with an empty
        // relation.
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
        // Stops refresh events reaching this fragment after its view is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
