/*
 * Lists the current user's own circle posts in pages, with pull-to-refresh, load-more, a publish
 * button and praise on each post. getCirclrList fetches each page. The isRefresh and time fields,
 * set by whichever trigger fired, decide whether a response replaces or extends the list and which
 * cursor is sent. Tagged EventBus events reload the feed or raise a post's counters by index. The
 * adapter is created only once the list first has posts, and after that it is updated in place.
 */
package com.teltevex.upartnerlearnparent.Fragment.ClassCircle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teltevex.upartnerlearnparent.Activity.classcircle.IssueDynamicActivity;
import com.teltevex.upartnerlearnparent.Adapter.classcircle.ClassCircleAdapter;
import com.teltevex.upartnerlearnparent.Bean.CallBackBean;
import com.teltevex.upartnerlearnparent.Bean.ResultBean;
import com.teltevex.upartnerlearnparent.Bean.classcircle.ClassCircleListBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.Utils.ToastUtils;
import com.teltevex.upartnerlearnparent.View.BaseFragment;
import com.teltevex.upartnerlearnparent.View.MProgressDialog;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.api.ApiService;
import com.teltevex.upartnerlearnparent.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.net.ApiManager;
import com.teltevex.upartnerlearnparent.net.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MyCircleFragment extends BaseFragment implements ClassCircleAdapter.OnclickListener{
    private SwipeRefreshHeaderView swipeRefreshHeader;
    private ListView contentListRv;
    private SwipeLoadMoreFooterView swipeLoadMoreFooter;
    private SwipeToLoadLayout swipeRefreshView;
    /**
     * The one list the adapter is built on. Responses are merged into it in place rather than
     * replacing it.
     */
    private ArrayList<ClassCircleListBean.ClassCircleBean> list = new ArrayList<>();
    private LinearLayout noDataLl;
    private Button circleFb;
    private ClassCircleAdapter adapter;
    /**
     * Set by every trigger before a request. true makes the response replace the list and scroll
     * to the top, false appends it.
     */
    private boolean isRefresh = false;
    /**
     * Empty for a fresh load, otherwise the create time of the oldest post shown, which is sent as
     * the paging cursor.
     */
    private String time = "";
    private MProgressDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_circle;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Shown when the view is set up and closed by the first request that finishes.
        mDialog = MProgressDialog.show(mActivity);
        mDialog.show();
        swipeRefreshHeader = (SwipeRefreshHeaderView) view.findViewById(R.id.swipe_refresh_header);
        contentListRv = (ListView) view.findViewById(R.id.content_list_rv);
        swipeLoadMoreFooter = (SwipeLoadMoreFooterView) view.findViewById(R.id.swipe_load_more_footer);
        swipeRefreshView = (SwipeToLoadLayout) view.findViewById(R.id.swipe_refresh_view);
        noDataLl = (LinearLayout) view.findViewById(R.id.no_data_ll);
        circleFb = (Button) view.findViewById(R.id.circle_fb);
        circleFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 3 to the publishing screen, matching the refresh type that upDateInfo
                // reacts to.
                IssueDynamicActivity.launchActivity(getActivity(),3);
            }
        });
    }

    private void inteEvent() {
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the cursor so the reply starts a new list from the first page.
                isRefresh = true;
                time = "";
                getCirclrList();
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                // With no posts loaded, time is still empty, because only refreshes empty the list
                // and they also clear time, so this fetches the first page.
                if (list.size() > 0) {
                    time = list.get(list.size() - 1).getCreateTime();
                }
                getCirclrList();
            }
        });
    }

    @Override
    protected void initData() {
        inteEvent();
        // isRefresh is false here, but the list is empty, so the first page simply fills it.
        getCirclrList();
    }

    @Subscriber(tag = "publish_dynamic_success", mode = ThreadMode.MAIN)
    private void upDateClassCircle(String type) {//发布动态成班级动态成功
        // After a publish the feed is reloaded from the start.
        time = "";
        isRefresh = true;
        getCirclrList();
    }

    @Subscriber(tag = "refresh_class_circle_comments_info", mode = ThreadMode.MAIN)
    private void upDateCommentCounts(int positon) {//刷新评论数
        // The index must still match the post in list. The count goes up by one locally and is not
        // refetched.
        list.get(positon).setCommentCount(list.get(positon).getCommentCount() + 1);
        adapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "refresh_class_circle_praises_info", mode = ThreadMode.MAIN)
    private void upDatePraiseCounts(int positon) {//刷新点赞数
        // Sets the liked flag to "1", adds one to the like count, and redraws.
        list.get(positon).setIsLike("1");
        list.get(positon).setLikeCount(list.get(positon).getLikeCount() + 1);
        adapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "refresh_main_info", mode = ThreadMode.MAIN)
    private void upDateInfo(MainInfoRefreshEvent event) {
        // Only refresh type 3 triggers a reload, and any other type is ignored.
        switch (event.getRefreshType()) {
            case 3://班级动态刷新
                time = "";
                isRefresh = true;
                getCirclrList();
                break;

        }
    }

    private void getCirclrList() {
        // Uses getMineCircleList with the shared user id and the current cursor, running on the IO
        // scheduler and tied to the fragment lifecycle.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getMineCircleList(UsiApplication.getUisapplication().getSharedUseId(),
                time).subscribeOn(Schedulers.io()).compose(this.<CallBackBean<ClassCircleListBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<CallBackBean<ClassCircleListBean>>() {
            @Override
            public void onSuccess(CallBackBean<ClassCircleListBean> bean) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Stops both indicators, since one callback handles refresh and load-more alike.
                swipeRefreshView.setRefreshing(false);
                swipeRefreshView.setLoadingMore(false);
                // Example: 10 shown plus 5 from a load-more gives 15, while a refresh leaves only
                // the 5 returned.
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(bean.getDatas().getTalkList());
                if (list.size() > 0) {
                    noDataLl.setVisibility(View.GONE);
                    contentListRv.setVisibility(View.VISIBLE);
                    // setAdapter is reached only when posts exist. When the list ends up empty,
                    // the adapter is not touched and only the empty view is shown.
                    setAdapter();
                } else {
                    noDataLl.setVisibility(View.VISIBLE);
                    contentListRv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ResultBean bean) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                swipeRefreshView.setRefreshing(false);
                swipeRefreshView.setLoadingMore(false);
                ToastUtils.showToast(bean.getMsg());
            }
        });
    }

    /**
     * Creates the adapter over the shared list on the first call. After that it passes the list to
     * addList and redraws, and it scrolls to the top after a refresh.
     */
    public void setAdapter() {
        if (adapter == null) {
            adapter = new ClassCircleAdapter(getActivity(), list,this);
            contentListRv.setAdapter(adapter);
        } else {
            adapter.addList(list);
            adapter.notifyDataSetChanged();
        }
        if (isRefresh) {
            contentListRv.setSelection(0);
        }
    }

    @Override
    public void clickPraise(int position) {
        classPraise(position);
    }

    private void classPraise(final int position){
        // The post is captured now, so the response updates that post even if the list reloads.
        final ClassCircleListBean.ClassCircleBean item = list.get(position);
        ApiManager.getInstance().getApiSimpleService(ApiService.class).classPraise(item.getId()).subscribeOn(Schedulers.io())
                .compose(MyCircleFragment.this.<CallBackBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<CallBackBean>() {
            @Override
            public void onSuccess(CallBackBean bean) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // The captured post is marked liked and its count raised locally, with no reload.
                item.setIsLike("1");
                item.setLikeCount(item.getLikeCount()+1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResultBean bean) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                ToastUtils.showToast(bean.getMsg());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the tagged events stop reaching this fragment.
        EventBus.getDefault().unregister(this);
    }
}
