/*
 * Shows a paged feed of class-circle posts for the shared user id, with pull-to-refresh,
 * load-more, a publish button and a praise action on each post. Every load goes through
 * getCirclrList. The fields isRefresh and time carry the mode and the paging cursor from the
 * trigger to the response: a refresh clears time so the response replaces the list, and a
 * load-more sends the last post's create time so the response is appended. EventBus events either
 * reload the feed or raise counters on a post chosen by list position. The listeners and callbacks
 * use the views assigned in initView.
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

public class ClassCircleFragment extends BaseFragment implements ClassCircleAdapter.OnclickListener {
    private SwipeRefreshHeaderView swipeRefreshHeader;
    private ListView contentListRv;
    private SwipeLoadMoreFooterView swipeLoadMoreFooter;
    private SwipeToLoadLayout swipeRefreshView;
    /**
     * Backing list shared with the adapter: the same instance is passed to ClassCircleAdapter, and
     * onSuccess changes it in place.
     */
    private ArrayList<ClassCircleListBean.ClassCircleBean> list = new ArrayList<>();
    private LinearLayout noDataLl;
    private Button circleFb;
    private ClassCircleAdapter adapter;
    /**
     * Read in onSuccess and setAdapter when a response arrives, so each trigger must set it before
     * calling getCirclrList: true replaces the list and scrolls to the top, false appends.
     */
    private boolean isRefresh = false;
    /**
     * Paging cursor sent with each list request: empty for a fresh load, otherwise the create time
     * of the last loaded post.
     */
    private String time = "";
    private MProgressDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_circle;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The dialog opens before the views are looked up and is dismissed by whichever request
        // completes first, whether it succeeds or fails.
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
                // Opens the publishing screen with 3, the same value that upDateInfo reloads on.
                IssueDynamicActivity.launchActivity(getActivity(),3);
            }
        });
    }

    private void inteEvent() {
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the cursor, so the first page is requested and the result
                // replaces the list.
                isRefresh = true;
                time = "";
                getCirclrList();
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                // Only refreshes clear the list, and they also clear time, so with an empty list
                // time is already empty and this loads the first page.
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
        // The first load runs with isRefresh false. The list is still empty, so appending gives
        // the same result as replacing.
        getCirclrList();
    }

    @Subscriber(tag = "publish_dynamic_success", mode = ThreadMode.MAIN)
    private void upDateClassCircle(String type) {//发布动态成班级动态成功
        // A successful publish reloads from the first page, so the new post appears at the top of
        // a fresh list.
        time = "";
        isRefresh = true;
        getCirclrList();
    }

    @Subscriber(tag = "refresh_class_circle_comments_info", mode = ThreadMode.MAIN)
    private void upDateCommentCounts(int positon) {//刷新评论数
        // positon is an index into list as it is now. The comment count is raised by one locally,
        // without asking the server.
        list.get(positon).setCommentCount(list.get(positon).getCommentCount() + 1);
        adapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "refresh_class_circle_praises_info", mode = ThreadMode.MAIN)
    private void upDatePraiseCounts(int positon) {//刷新点赞数
        // Marks the post liked with "1" and adds one to its like count, then redraws.
        list.get(positon).setIsLike("1");
        list.get(positon).setLikeCount(list.get(positon).getLikeCount() + 1);
        adapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "refresh_main_info", mode = ThreadMode.MAIN)
    private void upDateInfo(MainInfoRefreshEvent event) {
        // Only refresh type 3 is handled, and other types fall through with no effect.
        switch (event.getRefreshType()) {
            case 3://班级动态刷新
                time = "";
                isRefresh = true;
                getCirclrList();
                break;

        }
    }

    private void getCirclrList() {
        // Fetches the page for the shared user id and cursor on the IO scheduler, binds it to this
        // fragment's lifecycle, and delivers the result on the main thread.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getAllCircleList(UsiApplication.getUisapplication().getSharedUseId(),
                time).subscribeOn(Schedulers.io()).compose(this.<CallBackBean<ClassCircleListBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<CallBackBean<ClassCircleListBean>>() {
            @Override
            public void onSuccess(CallBackBean<ClassCircleListBean> bean) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // The same callback serves refresh and load-more, so both swipe indicators are
                // stopped.
                swipeRefreshView.setRefreshing(false);
                swipeRefreshView.setLoadingMore(false);
                // Example: after a load-more, 10 loaded posts plus 10 returned gives 20. After a
                // refresh, the list holds only the 10 returned.
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(bean.getDatas().getTalkList());
                if (list.size() > 0) {
                    noDataLl.setVisibility(View.GONE);
                    contentListRv.setVisibility(View.VISIBLE);
                } else {
                    noDataLl.setVisibility(View.VISIBLE);
                    contentListRv.setVisibility(View.GONE);
                }
                // Runs even when the list is empty, so the adapter always sees the latest
                // contents.
                setAdapter();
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
     * The first call creates the adapter around the shared list. Later calls pass that list to
     * addList and redraw. After a refresh the view jumps back to the first row.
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
        // The post is taken when the request starts, so the response updates that same post even
        // if the list has been reloaded by then.
        final ClassCircleListBean.ClassCircleBean item = list.get(position);
        ApiManager.getInstance().getApiSimpleService(ApiService.class).classPraise(item.getId()).subscribeOn(Schedulers.io())
                .compose(ClassCircleFragment.this.<CallBackBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<CallBackBean>() {
            @Override
            public void onSuccess(CallBackBean bean) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Updates the captured post locally instead of reloading the feed.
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
        // Pairs with the register call in initView and stops the tagged events from reaching this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
