/*
 * Shows the chosen student's homework in a ListView inside a pull-to-refresh layout, with a "no
 * data" panel for empty results. initView registers with EventBus, shows a progress dialog and
 * wires pull-to-refresh. initData, pull-to-refresh and "refresh_main_info" events of type 0 or 3
 * all call getHomeworkList, which queries UTeachService on an IO thread and handles the answer on
 * the main thread. On success the response list replaces the field and is passed to the adapter
 * through setAdapter; on success or failure the dialog and both spinners are stopped. Views are
 * bound in onCreateView and unbound in onDestroyView, while EventBus registration lasts until
 * onDestroy.
 */
package com.teltevex.upartnerlearnparent.Fragment.UTeach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teltevex.upartnerlearnparent.Adapter.UTeach.HomeworkListAdapter;
import com.teltevex.upartnerlearnparent.Bean.CallBackBean;
import com.teltevex.upartnerlearnparent.Bean.ResultBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.HomeworkListBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.Utils.ToastUtils;
import com.teltevex.upartnerlearnparent.View.BaseFragment;
import com.teltevex.upartnerlearnparent.View.MProgressDialog;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.api.UTeachService;
import com.teltevex.upartnerlearnparent.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.net.ApiManager;
import com.teltevex.upartnerlearnparent.net.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class HomeWorkFragment extends BaseFragment {

    @BindView(R.id.homework_lv)
    ListView homeworkLv;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    /**
     * Returned by ButterKnife.bind in onCreateView; unbind in onDestroyView nulls the four bound
     * view fields.
     */
    Unbinder unbinder;

    /**
     * Shown in initView and dismissed by both request callbacks and in onDestroyView, so every use
     * checks for null.
     */
    private MProgressDialog mDialog;

    /**
     * Built lazily on the first successful load; later loads hand their list to this same adapter.
     */
    private HomeworkListAdapter adapter;

    /**
     * Reassigned to the server's list on each success, so the adapter built on the first load
     * holds that first list object.
     */
    List<HomeworkListBean> list = new ArrayList<HomeworkListBean>();



    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; without it upDateInfo never receives
        // "refresh_main_info" posts.
        EventBus.getDefault().register(this);
        mDialog = MProgressDialog.show(mActivity);
        mDialog.show();

        initEvent();
    }

    /**
     * Delivered on the main thread for posts tagged "refresh_main_info"; only refresh types 0 and
     * 3 reload, all others are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_main_info")
    private void upDateInfo(MainInfoRefreshEvent event) {
        switch (event.getRefreshType()) {
            case 0:
                getHomeworkList();
                break;
            case 3:
                getHomeworkList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        getHomeworkList();
    }


    private void initEvent() {
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeworkList();
            }
        });
    }

    /**
     * Sends the shared user id, the chosen student id and an empty third argument; bindToLifecycle
     * ties the subscription to the fragment's lifecycle, and observeOn moves the callbacks to the
     * main thread so they can update views.
     */
    private void getHomeworkList() {
        ApiManager.getInstance().getApiUTeachService(UTeachService.class)
                .getSubjectTaskList(UsiApplication.getUisapplication().getSharedUseId(),
                        UsiApplication.getUisapplication().getChoseStudentId(),
                        "").subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<List<HomeworkListBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<List<HomeworkListBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<HomeworkListBean>> listCallBackBean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Both spinners are reset whatever started the request, since the same
                        // method serves first load, events and pull-to-refresh.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // Empties the previous list object before the field is pointed at the
                        // response's list.
                        list.clear();
                        list = listCallBackBean.getDatas();
                        // A non-empty result hides the no-data panel; an empty one shows it.
                        if (list.size() > 0) {
                            homeworkLv.setVisibility(View.VISIBLE);
                            noDataLl.setVisibility(View.GONE);
                        } else {
                            homeworkLv.setVisibility(View.VISIBLE);
                            noDataLl.setVisibility(View.VISIBLE);
                        }
                        setAdapter();
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        ToastUtils.showToast(resultBean.getMsg());

                    }
                });
    }


    /**
     * The first call creates the adapter on the current list and attaches it; later calls pass the
     * new list to addList and refresh the ListView.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new HomeworkListAdapter(getActivity(), list);
            homeworkLv.setAdapter(adapter);
        } else {
            adapter.addList(list);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_work;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the root view returned by the base class and keeps the
        // Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed before unbinding because the dialog can still be showing when the view goes
        // away.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        unbinder.unbind();
    }
}
