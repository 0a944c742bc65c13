/*
 * Lists one subject's tasks in a grid, 12 per page, with pull-down to reload and pull-up to
 * append. The subject id and name come from the launching intent. Every fetch goes through
 * getHomeworkList, and isRefresh decides whether its result replaces `list` or extends it.
 * pageIndex is advanced before a load-more and stepped back if that request fails. Bus messages
 * with the main-info refresh tag also trigger fetches. setAdapter builds the adapter on the first
 * data and afterwards hands it the accumulated list.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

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
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.home.main.bean.NewestTaskListBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.adapter.SubjectHomeWorkListAdapter;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 某一学科的作业列表
 */
public class SubjectHomeworkListActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView   title;
    @BindView(R.id.content_list_rv)
    GridView    contentListRv;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout        swipeRefreshView;
    @BindView(R.id.title_line_view)
    View        titleLineView;

    private String subjectName;
    private String subjectId;
    private SubjectHomeWorkListAdapter adapter;
    /**
     * Holds every loaded page in order. It is cleared only when a refresh response arrives, so the
     * old rows stay until new data replaces them.
     */
    List<NewestTaskListBean.TaskBean> list = new ArrayList<>();
    private int  pageIndex = 1;
    private int  pageSize  = 12;//单科目任务列表的默认加载数量为12
    /**
     * Together with pageIndex this describes the pending request: true with page 1 replaces the
     * list, false with a later page appends to it.
     */
    private boolean isRefresh = true;
    private MProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_list);
        // Binding must come before initEvent and initData, which use the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mDialog = MProgressDialog.show(this);
        //进入页面即显示加载对话框
        mDialog.show();
        initEvent();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            subjectName = getIntent().getStringExtra("subjectName");
            subjectId = getIntent().getStringExtra("subjectId");
            // The title is the subject name followed by a fixed suffix.
            title.mTitleCenterTV.setText(subjectName+"学习任务");
            getHomeworkList();
        }
    }

    @Subscriber(tag = "refresh_main_info", mode = ThreadMode.MAIN)
    private void upDateInfo(MainInfoRefreshEvent event) {
        // Type 0 reloads from page 1 like a pull-down. Type 3 requests again with pageIndex and
        // isRefresh as they are. Other types are ignored.
        switch (event.getRefreshType()){
            case 0:
                isRefresh = true;
                pageIndex = 1;
                getHomeworkList();
                break;
            case 3:
                getHomeworkList();
                break;
            default:break;
        }
    }

    private void initEvent() {
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh() {
                swipeRefreshView.setRefreshing(true);
                isRefresh = true;
                pageIndex = 1;
                getHomeworkList();
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore() {
                isRefresh = false;
                // Example: after pages 1 and 2 are loaded, pull-up sets pageIndex to 3. If that
                // request fails, onFailure sets it back to 2, so the next pull-up asks for page 3
                // again.
                pageIndex++;
                getHomeworkList();
            }
        });
        title.setLeftToBack(this);
    }

    private void getHomeworkList() {
        ApiManager.getInstance().getApiSimpleService(UTeachService.class).getTaskList(
                UsiApplication.getUisapplication().getStudentId(),pageIndex,pageSize,subjectId)
                .subscribeOn(Schedulers.io()).compose(this.<CallBackBean<NewestTaskListBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<CallBackBean<NewestTaskListBean>>(){

            @Override public void onSuccess(CallBackBean<NewestTaskListBean> callBackBean) {
                if (mDialog != null){
                    mDialog.dismiss();
                }
                swipeRefreshView.setRefreshing(false);
                swipeRefreshView.setLoadingMore(false);
                if (isRefresh){
                    list.clear();
                }
                list.addAll(callBackBean.getDatas().getTaskList());
                // Example: with pageSize 12, a page of 12 keeps pull-up enabled and a page of 5
                // disables it. A last page of exactly 12 leaves it on, and the next, shorter page
                // turns it off.
                if (callBackBean.getDatas().getTaskList().size() < pageSize){
                    swipeRefreshView.setLoadMoreEnabled(false);
                } else {
                    swipeRefreshView.setLoadMoreEnabled(true);
                }
                setAdapter();
            }

            @Override public void onFailure(ResultBean resultBean) {
                if (mDialog != null){
                    mDialog.dismiss();
                }
                swipeRefreshView.setRefreshing(false);
                swipeRefreshView.setLoadingMore(false);
                // Only a failed load-more past page 1 is rolled back. A failed refresh keeps page
                // 1 and leaves the old list shown.
                if (!isRefresh && pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtils.showToast(resultBean.getMsg());
            }
        });
    }

    private void setAdapter() {
        // The first response creates the adapter over `list`. Later responses pass it the same
        // list, which by then holds every loaded page.
        if (adapter == null){
            adapter = new SubjectHomeWorkListAdapter(this,list);
            contentListRv.setAdapter(adapter);
        }else {
            adapter.addList(list);
            adapter.notifyDataSetChanged();
        }
    }

    public static void launchActivity(Context context, String subjectId, String subjectName) {
        Intent intent = new Intent(context, SubjectHomeworkListActivity.class);
        // These extra keys must match the ones initData reads.
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("subjectName", subjectName);
        context.startActivity(intent);
    }

    @Override public void setTitileColor(int color) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so refresh messages stop reaching this screen.
        EventBus.getDefault().unregister(this);
    }
}
