/*
 * Shows a paged list of classes for one school chosen earlier, and passes a tapped class on to
 * SearchAndAddStudentActivity. LaunchActivity packs the school bean and login flag into the
 * intent; onCreate binds views, registers with EventBus, shows a progress dialog, then reads the
 * extras and requests page 1. Pull-to-refresh and load-more both call getClassList through the
 * shared page and isRefresh fields, and the response callback uses them to decide whether to
 * replace or append rows and whether more pages may exist. The activity finishes itself when a
 * "close_app_login_activity" event arrives.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.ClassListBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.SchoolListBean;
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

public class ClassListActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.school_name_tv)
    TextView schoolNameTv;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.school_rv)
    RecyclerView contentListRv;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;


    /**
     * Its id keys every class request, and the whole bean is passed on when a class is tapped.
     */
    private SchoolListBean.SchoolDetailBean bean;//学校数据
    private CommonRecyclerAdapter mAdapter;
    /**
     * True when the next response should replace the list instead of appending to it; the refresh
     * and load-more listeners set it before each request.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent with each request; load-more raises it before asking and a failed
     * load-more lowers it back.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean isLogin;
    /**
     * Backing list shared with mAdapter, so it is changed in place and never replaced.
     */
    private List<ClassListBean.ClassDetailBean> classList = new ArrayList<>();
    private MProgressDialog mDialog;

    /**
     * The extras keys "schoolBean" and "isLogin" must match those read in initData; the bean
     * travels as a Serializable.
     */
    public static void LaunchActivity(Activity context, SchoolListBean.SchoolDetailBean bean, boolean isLogin) {
        Intent intent = new Intent(context, ClassListActivity.class);
        intent.putExtra("schoolBean", bean);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        ButterKnife.bind(this);
        // Registration lets closeActivity receive its tagged event; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mDialog = MProgressDialog.show(this);
        mDialog.show();
        // initData runs before initAdapter, so the request starts before the adapter exists; its
        // result is delivered later on the main thread, after onCreate has set mAdapter.
        initData();
        initAdapter();
        initEvent();
    }

    private void initData() {
        if (getIntent() != null) {
            bean = (SchoolListBean.SchoolDetailBean) getIntent().getSerializableExtra("schoolBean");
            isLogin = getIntent().getBooleanExtra("isLogin", false);
            schoolNameTv.setText(bean.getName());
            getClassList(bean.getId());
        }
    }

    /**
     * Called by EventBus on the main thread when a String is posted under this tag; the message
     * text is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "close_app_login_activity")
    private void closeActivity(String msg) {
        finish();
    }

    @Override
    public void setTitileColor(int titileColor) {
    }

    private void initAdapter() {
        // Each row shows the grade name followed directly by the class name, e.g. "Grade 3" and
        // "Class 2" display as "Grade 3Class 2".
        mAdapter = new CommonRecyclerAdapter<ClassListBean.ClassDetailBean>(this, classList, R.layout.item_school_list_layou) {
            @Override
            public void bindView(CommonRecyclerHolder holder, final ClassListBean.ClassDetailBean item, int position) {
                holder.setText(R.id.school_name_tv, item.getGradeName() + item.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A class with an empty name is refused with a toast, and no navigation
                        // happens.
                        if (TextUtils.isEmpty(item.getName())) {
                            ToastUtils.showToast("班级名字不能为空!");
                            return;
                        }
                        // Passes the school, the chosen class and the login flag on unchanged.
                        SearchAndAddStudentActivity.LaunchActivity(ClassListActivity.this, bean, item, isLogin);
                    }
                });
            }
        };
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentListRv.setLayoutManager(mLayoutManager);
        contentListRv.setAdapter(mAdapter);
    }

    private void initEvent() {
        title.setLeftToBack(this);
        //下拉刷新
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and marks the response to replace the current rows.
                isRefresh = true;
                page = 1;
                getClassList(bean.getId());
            }
        });
        //上拉加载更多
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request so it asks for the next page; onFailure rolls
                // it back.
                isRefresh = false;
                page++;
                getClassList(bean.getId());
            }
        });
    }


    private void getClassList(String schoolId) {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getClassList(schoolId, page, pageSize)
                .subscribeOn(Schedulers.io())//被观察者线程
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())//回调线程
                .subscribe(new SubscriberCallBack<CallBackBean<ClassListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ClassListBean> bean) {
                        // The dialog and both spinners are cleared first, so loading stops even
                        // when the response carries no data.
                        mDialog.dismiss();
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // When the response has null data, the list is left as it is.
                        if (bean.getDatas() != null) {
                            // On refresh the old rows are cleared before adding, so a
                            // pull-to-refresh does not duplicate entries.
                            if (isRefresh) {
                                classList.clear();
                            }
                            classList.addAll(bean.getDatas().getRow());
                            // The empty text and the list swap visibility: with zero rows after
                            // merging, only noDataTv shows.
                            noDataTv.setVisibility(classList.size() == 0 ? View.VISIBLE : View.GONE);
                            contentListRv.setVisibility(classList.size() == 0 ? View.GONE : View.VISIBLE);
                            // A page shorter than pageSize counts as the last one. For example, 13
                            // rows with pageSize 20 turns load-more off; a full page turns it on.
                            swipeRefreshView.setLoadMoreEnabled(bean.getDatas().getRow().size() >= pageSize);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        mDialog.dismiss();
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // Only a failed load-more undoes the increment. E.g. a request for page 3
                        // fails, page returns to 2, and the next load-more asks for page 3 again.
                        if (!isRefresh) {
                            page--;
                        }
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so the finished activity receives no more tagged events.
        EventBus.getDefault().unregister(this);
    }
}
