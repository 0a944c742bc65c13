/*
 * Shows the student's homework grouped by subject: an outer vertical list holds one row per
 * subject, and each row has its own horizontal list of tasks. One request method fills the shared
 * list and is reached from first load, pull-to-refresh and main-info refresh events. A progress
 * dialog opened in initView is closed by the first reply, whether it succeeds or fails. The
 * EventBus registration made in initView is undone in onDestroy.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.headRecycleView.HeaderRecyclerView;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.activity.SubjectHomeworkListActivity;
import com.teltevex.upartnerlearnparent.module.study.adapter.SubjectListAdapter;
import com.teltevex.upartnerlearnparent.module.study.bean.HomeworkListBean;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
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

public class HomeWorkFragment extends BaseFragment {

    /**
     * Built in initAdapter on the same list instance as the list field, so changing that list and
     * calling notifyDataSetChanged is enough to redraw.
     */
    private CommonRecyclerAdapter myAdapter;

    /**
     * Created and shown once in initView. Each reply dismisses it, so refreshes after the first
     * one do not show it again.
     */
    private MProgressDialog mDialog;
    @BindView(R.id.homework_lv)
    RecyclerView homeworkLv;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;


    /**
     * Its contents are replaced on each successful reply; a failed reply leaves the old rows in
     * place.
     */
    List<HomeworkListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_work;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {


        // Registration lets upDateInfo receive events; onDestroy must unregister to match.
        EventBus.getDefault().register(this);

        mDialog = MProgressDialog.show(mActivity);
        mDialog.show();
        initEvent();
        initAdapter();
    }

    private void initAdapter() {

        // The outer adapter binds each subject row; its nested list, spacers and more button are
        // set up again each time the row is bound.
        myAdapter = new CommonRecyclerAdapter<HomeworkListBean>(getContext(), list, R.layout.adapter_homework_list_item, R.drawable.data_empty) {
            @Override
            public void bindView(CommonRecyclerHolder holder, final HomeworkListBean item, int position) {
                holder.setText(R.id.project_name_tv, item.getSubjectName());
                // The nested list gets a new layout manager and a new SubjectListAdapter on every
                // bind, so a reused row never keeps the tasks of the subject it showed before.
                final HeaderRecyclerView view = (HeaderRecyclerView) holder.getView(R.id.project_rv);
                view.setLayoutManager(new LinearLayoutManager(HomeWorkFragment.this.getContext(), LinearLayoutManager.HORIZONTAL, false));
                view.setAdapter(new SubjectListAdapter(item.getTaskList(), HomeWorkFragment.this.getActivity()));
                //增加头部
                if (0 == view.getHeadersCount()) {
                    View emptyView = new View(HomeWorkFragment.this.getContext());
                    emptyView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(HomeWorkFragment.this.getContext(), 10), ViewGroup.LayoutParams.MATCH_PARENT));
                    view.addHeaderView(emptyView);
                }
                //增加尾部
                if (0 == view.getFootersCount()) {
                    View emptyView = new View(HomeWorkFragment.this.getContext());
                    emptyView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(HomeWorkFragment.this.getContext(), 10), ViewGroup.LayoutParams.MATCH_PARENT));
                    view.addFooterView(emptyView);
                }

                // The more button opens the full homework list for this row's subject, passing its
                // id and name; the listener is replaced on each bind, so it always points at the
                // current item.
                holder.getView(R.id.load_more_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SubjectHomeworkListActivity.launchActivity(HomeWorkFragment.this.getActivity(),item.getSubjectId(),item.getSubjectName());
                    }
                });

            }
        };

        homeworkLv.setLayoutManager(new LinearLayoutManager(getContext()));
        homeworkLv.setAdapter(myAdapter);
    }

    /**
     * 更新数据
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_main_info")
    private void upDateInfo(MainInfoRefreshEvent refreshEvent) {

        // Only refresh types 0 and 3 reload the list; any other type is ignored. The missing break
        // after case 3 has no effect because it is the last case.
        switch (refreshEvent.getRefreshType()) {
            case 0:
                getHomeworkList();
                break;
            case 3:
                getHomeworkList();
        }
    }

    @Override
    protected void initData() {
        getHomeworkList();

    }


    /**
     * Pull-to-refresh makes the same request as first load and refresh events, so the whole
     * subject list is reloaded, not appended to.
     */
    private void initEvent() {
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                getHomeworkList();
            }
        });

    }

    private void getHomeworkList() {
        // The request runs on the io scheduler, is bound to the fragment lifecycle, and delivers
        // its result on the main thread, where the views and the list are changed.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class).getSubjectTaskList(UsiApplication.getUisapplication().getStudentId())
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<List<HomeworkListBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after either success or failure, so the list becomes
                        // visible after the first reply whatever its outcome.
                        if (homeworkLv.getVisibility() == View.GONE) {
                            homeworkLv.setVisibility(View.VISIBLE);
                        }


                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<List<HomeworkListBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<HomeworkListBean>> bean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Both swipe states are reset on every reply, so a pull or a load-more
                        // gesture never stays stuck spinning.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // Clearing before addAll replaces the rows instead of appending them; for
                        // example, two subjects followed by a reply with three subjects leaves
                        // three rows, not five.
                        list.clear();
                        list.addAll(bean.getDatas());
                        myAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        // A failure keeps the rows already shown and only closes the dialog and
                        // the swipe states before showing the server's message.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        ToastUtils.showToast(bean.getMsg());

                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A list answer that never came leaves the dialog up; it goes with the fragment.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
