/*
 * Loads the per-subject study report list for the currently chosen student and shows it in a
 * ListView, or an empty-state layout when the server returns no rows. getStudyReportList is the
 * single fetch path, started by initData on first display, by pull-to-refresh on the swipe layout,
 * and by a refresh_main_info EventBus event of type 3. Each response dismisses the progress dialog
 * opened in initView, stops the swipe indicators, swaps in the new list and hands it to the
 * adapter. ButterKnife binds the view fields in onCreateView and unbinds them in onDestroyView.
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

import com.teltevex.upartnerlearnparent.Adapter.UTeach.StudyReportAdapter;
import com.teltevex.upartnerlearnparent.Bean.CallBackBean;
import com.teltevex.upartnerlearnparent.Bean.ResultBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.NewestTaskListBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.SubjectReportListBean;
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

public class StudyReportFragment extends BaseFragment {

    @BindView(R.id.study_report_lv)
    ListView studyReportLv;
    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    /**
     * Set in onCreateView and released in onDestroyView, which fails with a null pointer if
     * binding never happened.
     */
    Unbinder unbinder;
    private MProgressDialog mDialog;
    private StudyReportAdapter adapter;
    List<NewestTaskListBean> homeworkList = new ArrayList<>();
    /**
     * Holds the latest server list; each successful response replaces the reference rather than
     * refilling it.
     */
    List<SubjectReportListBean> list = new ArrayList<>();

    public StudyReportFragment() {
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so no event reloads into released
        // views; keep the two paired when moving either one.
        EventBus.getDefault().register(this);
        // The dialog opens as soon as the view is built and stays up until the first response,
        // success or failure, dismisses it.
        mDialog = MProgressDialog.show(mActivity);
        mDialog.show();
        initEvent();
    }

    /**
     * Runs on the main thread because the reload touches views; refresh types other than 3 are
     * ignored here.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_main_info")
    private void upDateInfo(MainInfoRefreshEvent event) {
        switch (event.getRefreshType()) {
            case 3:
                getStudyReportList();
                break;
        }
    }

    @Override
    protected void initData() {
        getStudyReportList();
    }

    private void initEvent() {
        //下拉刷新
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getStudyReportList();

            }
        });
    }


    /*获取科目学情列表*/
    private void getStudyReportList() {
        // Both ids are read at call time, so a refresh after switching student fetches that
        // student's report.
        String userId = UsiApplication.getUisapplication().getSharedUseId();
        String studentId = UsiApplication.getUisapplication().getChoseStudentId();
        // Work runs on the io scheduler, bindToLifecycle ties the request to this fragment's
        // lifecycle, and observeOn moves the callbacks onto the main thread before they touch
        // views.
        ApiManager.getInstance().getApiUTeachService(UTeachService.class)
                .getSubjectReportList(userId, studentId)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<List<SubjectReportListBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<List<SubjectReportListBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<SubjectReportListBean>> listCallBackBean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Both the refresh and load-more indicators are reset on success and on
                        // failure, so neither spinner stays visible after a response.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // clear() empties the previous list object, which the first adapter was
                        // built with, before the field is pointed at the new response list.
                        list.clear();
                        list = listCallBackBean.getDatas();
                        // A list of size 0 shows the no-data layout and hides the ListView; any
                        // rows reverse that.
                        if (list.size() > 0) {
                            noDataLl.setVisibility(View.GONE);
                            studyReportLv.setVisibility(View.VISIBLE);
                        } else {
                            noDataLl.setVisibility(View.VISIBLE);
                            studyReportLv.setVisibility(View.GONE);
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
                        // On failure the previous list and visibility stay as they were; only the
                        // server message is shown.
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }

    private void setAdapter() {
        // The first load builds the adapter around the list; later loads pass the new list to
        // addList and then notify the adapter.
        if (adapter == null) {
            adapter = new StudyReportAdapter(getActivity(), list);
            studyReportLv.setAdapter(adapter);
        } else {
            adapter.addList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_report;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has inflated the layout, because the view lookups need
        // that root view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

}
