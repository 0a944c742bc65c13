/*
 * Lists a subject's study reports in pages, with pull-to-refresh and load-more. onCreate binds the
 * views, shows a progress dialog and wires the listeners, then initData reads the subject extras
 * and requests page 1. Refresh resets pageIndex to 1 and sets isRefresh. Load-more advances
 * pageIndex and clears isRefresh. getReportList does the request on an io thread and handles the
 * result on the main thread. On success it replaces or extends the shared list and then updates
 * the adapter. On failure it undoes the page advance. Tapping a row does nothing.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.adapter.SubjectReportListAdapter;
import com.teltevex.upartnerlearnparent.module.study.bean.ReportToSubjectListBean;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SubjectReportListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.title_line_view)
    View titleLineView;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.content_list_rv)
    ListView contentListRv;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;

    /**
     * Holds every page loaded so far; it is cleared only when a refresh succeeds.
     */
    List<ReportToSubjectListBean.MonthList> list = new ArrayList<>();
    private SubjectReportListAdapter adapter;
    /**
     * Pages are numbered from 1, and each request asks for 12 rows.
     */
    private int pageIndex = 1;
    private int pageSize = 12;
    private String subjectName;
    private String subjectId; // 科目id
    /**
     * Starts true, so the first response replaces the list instead of appending to it.
     */
    private boolean isRefresh = true;
    private MProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_report_list);
        // 绑定 ButterKnife
        ButterKnife.bind(this);
        // 初始化默认 ProgressDialog
        mDialog = MProgressDialog.show(this);
        mDialog.show();
        initEvent();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            subjectName = getIntent().getStringExtra("subjectName");
            subjectId = getIntent().getStringExtra("subjectId");
            // With no subjectName extra, string concatenation makes the title read "null学习报告".
            title.mTitleCenterTV.setText(subjectName + "学习报告");
            // 获取报告数据
            getReportList();
        }
    }

    private void initEvent() {
        contentListRv.setOnItemClickListener(this);
        // 下拉刷新
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh refetches from page 1 and replaces the list when the response arrives.
                isRefresh = true;
                pageIndex = 1;
                getReportList();
            }
        });
        // 加载更多
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page and appends it; for example, after pages 1 and
                // 2 it requests page 3.
                isRefresh = false;
                pageIndex++;
                getReportList();
            }
        });
        title.setLeftToBack(this);
    }

    private void getReportList() {
        // The request is keyed by user id, student id, page, page size and subject id.
        ApiManager.getInstance()
                .getApiSimpleService(UTeachService.class)
                .getReportList(
                        UsiApplication.getUisapplication().getUseId(),
                        UsiApplication.getUisapplication().getStudentId(),
                        pageIndex,
                        pageSize,
                        subjectId)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<ReportToSubjectListBean>>bindToLifecycle())  // 绑定界面的生命周期
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ReportToSubjectListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ReportToSubjectListBean> t) {
                        //关闭Dialog
                        if (mDialog != null) mDialog.dismiss();
                        // Both indicators are stopped whichever gesture started the request.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);

                        if (isRefresh) {
                            list.clear();
                        }
                        // The page's rows are appended. For example, two full pages give 24
                        // entries. An empty page leaves the list unchanged while pageIndex stays
                        // advanced.
                        list.addAll(t.getDatas().getClassList());
                        // 刷新列表
                        setAdapter();
                    }

                    @Override
                    public void onFailure(ResultBean t) {
                        //关闭Dialog
                        if (mDialog != null) mDialog.dismiss();
                        //关闭加载
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // A failed load-more steps back so the same page is requested again.
                        if (!isRefresh && pageIndex > 1) {
                            // If a load-more from page 2 to 3 fails, pageIndex goes back to 2. The
                            // guard above keeps it from dropping below 1.
                            pageIndex--;
                        }
                        // The server's message for the failure is shown as a toast.
                        ToastUtils.showToast(t.getMsg());
                    }
                });
    }

    /**
     * The first call creates the adapter over the shared list. Later calls pass that same list to
     * addList and then redraw.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new SubjectReportListAdapter(this, list);
            contentListRv.setAdapter(adapter);
        } else {
            adapter.addList(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The project name and id are stored under the subjectName and subjectId keys that initData
     * reads.
     */
    public static void launchActivity(Context context, String projectName, String projectId) {
        Intent intent = new Intent(context, SubjectReportListActivity.class);
        intent.putExtra("subjectName", projectName);
        intent.putExtra("subjectId", projectId);
        context.startActivity(intent);
    }

    @Override
    public void setTitileColor(int themeType) {

    }

    /**
     * Row taps are received but have no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
