package com.teltevex.upartnerlearnparent.module.home.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensitySize;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.Lunbo.LocalImageHolderView;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.headRecycleView.HeaderRecyclerView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.constant.event.GoToFragmentEvent;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.home.main.activity.CommentListActivity;
import com.teltevex.upartnerlearnparent.module.home.main.adapter.ArticleListAdapter;
import com.teltevex.upartnerlearnparent.module.home.main.adapter.NewestReportAdapter;
import com.teltevex.upartnerlearnparent.module.home.main.adapter.NewestTaskAdapter;
import com.teltevex.upartnerlearnparent.module.home.main.bean.ArticleListBean;
import com.teltevex.upartnerlearnparent.module.home.main.bean.BannerListBean;
import com.teltevex.upartnerlearnparent.module.home.main.bean.CommentCountBean;
import com.teltevex.upartnerlearnparent.module.home.main.bean.NewestTaskListBean;
import com.teltevex.upartnerlearnparent.module.old.activity.H5Activity;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.StudyReportListBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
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

/**
 * Home tab: a banner, shortcut icons, the newest tasks and reports and a paged article list, all
 * inside one ListView header. Sections show or hide with the keys tracked by UserFunctionControl.
 */
public class Homefragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, UserFunctionControl.ControlStateListener {

    private ListView contentListRv;
    ConvenientBanner convenientBanner;
    ArrayList<BannerListBean> pnglist = new ArrayList<>();
    private MProgressDialog mDialog;
    private ImageView taskIv;
    private ImageView reportIv;
    private ImageView parentSchoolIv;
    private HeaderRecyclerView newestTaskRv;
    private HeaderRecyclerView newestReportRv;
    private RelativeLayout mCommentRootRl;
    private TextViewFZLT_JT commentNumTv;
    private LinearLayout newestTaskLl;
    private LinearLayout newestReportLl;
    private NewestReportAdapter reportAdapter;
    private NewestTaskAdapter taskAdapter;
    private ImageView noReportImg;
    private ImageView noTaskImg;
    List<StudyReportListBean> reportList = new ArrayList<>();
    List<NewestTaskListBean.TaskBean> taskList = new ArrayList<>();
    List<ArticleListBean> articleList = new ArrayList<>();
    private View headView;
    private View taskFootView;
    private View reportFootView;
    /**
     * Paging state for the article list only. isRefresh tells getParentSchool whether to replace
     * articleList or append to it.
     */
    private boolean isRefresh = true;
    private int pageIndex = 1;
    private int pageSize = 10;
    private SwipeToLoadLayout swipeRefreshView;
    private ArticleListAdapter articleListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The dialog is shown once here. Whichever request finishes first dismisses it, so it does
        // not wait for all of them.
        mDialog = MProgressDialog.show(mActivity);
        mDialog.show();
        // Registered here and unregistered in onDestroy; the @Subscriber methods receive events
        // only in between.
        EventBus.getDefault().register(this);
        contentListRv = rootView.findViewById(R.id.content_list_rv);
        swipeRefreshView = rootView.findViewById(R.id.swipe_refresh_view);
        headView = LayoutInflater.from(getContext()).inflate(R.layout.header_home_layout, null);
        convenientBanner = headView.findViewById(R.id.convenientBanner);
        // Fixes the banner at a 2:1 ratio, e.g. a 1080 px wide screen gives a 540 px high banner.
        convenientBanner.getLayoutParams().height = DensitySize.getScreenWidth(getContext()) / 2;//适配banner高度
        convenientBanner.requestLayout();
        taskIv = headView.findViewById(R.id.task_iv);
        reportIv = headView.findViewById(R.id.report_iv);
        parentSchoolIv = headView.findViewById(R.id.parent_school_iv);
        mCommentRootRl = headView.findViewById(R.id.comment_root_rl);
        commentNumTv = headView.findViewById(R.id.comment_num_tv);
        newestTaskLl = headView.findViewById(R.id.newest_task_ll);
        newestReportLl = headView.findViewById(R.id.newest_report_ll);
        newestTaskRv = headView.findViewById(R.id.newest_task_rv);
        newestReportRv = headView.findViewById(R.id.newest_report_rv);
        noTaskImg = headView.findViewById(R.id.no_task_img);
        noReportImg = headView.findViewById(R.id.no_report_img);
        // The header is added before setAdapter below; on older ListView versions a header added
        // after the adapter is set is rejected.
        contentListRv.addHeaderView(headView);

        // Inflated with a parent but not attached, so the footer keeps the layout params from its
        // XML.
        taskFootView = LayoutInflater.from(getContext()).inflate(R.layout.footer_newest_task_layout, newestTaskLl, false);
        newestTaskRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        newestTaskRv.setItemAnimator(new DefaultItemAnimator());
        reportFootView = LayoutInflater.from(getContext()).inflate(R.layout.footer_newest_report_layout, newestTaskLl, false);
        newestReportRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        newestReportRv.setItemAnimator(new DefaultItemAnimator());

        // Must run after every header view is looked up, since it sets their visibility straight
        // away.
        initAuthority();

        // Blank leading views give the two horizontal lists a left inset of 13 dp and 15 dp.
        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 13), ViewGroup.LayoutParams.MATCH_PARENT));
        newestTaskRv.addHeaderView(view);
        View view1 = new View(getContext());
        view1.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 15), ViewGroup.LayoutParams.MATCH_PARENT));
        newestReportRv.addHeaderView(view1);
        articleListAdapter = new ArticleListAdapter(getActivity(), articleList);
        // educational_counseling shows or hides the article rows, not the list whose header holds
        // the sections above them. Its current state is applied here, where the adapter exists.
        contentListRv.setAdapter(UserFunctionControl.instance().getFuncControlState("educational_counseling") ? articleListAdapter : null);

    }

    @Override
    protected void initData() {
        getNewestTask();
        getNewestReport();
        getParentSchool();
        inteEvent();
        getSlideshow();
        getCommentCount();
    }

    /**
     * Refresh types: 0 reloads tasks, 1 reloads reports, 3 reloads everything except the banner
     * and restarts article paging at page 1. Other values do nothing.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_main_info")
    private void upDateInfo(MainInfoRefreshEvent event) {
        switch (event.getRefreshType()) {
            case 1:
                getNewestReport();
                break;
            case 0:
                getNewestTask();
                break;
            case 3:
                isRefresh = true;
                pageIndex = 1;
                getNewestTask();
                getNewestReport();
                getParentSchool();
                getCommentCount();
                break;
        }
    }

    //获取最近任务列表
    private void getNewestTask() {
        // Asks for page 1 with 6 items. setNewestTaskAdapter uses the same 6 to decide whether the
        // "more" footer shows.
        String id = UsiApplication.getUisapplication().getStudentId();
        ApiManager.getInstance().getApiSimpleService(UTeachService.class)
                .getTaskList(id, 1, 6, "")
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<NewestTaskListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<NewestTaskListBean> newestTaskListCallBackBean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        taskList.clear();
                        // The field now points at the list from the response; the adapter gets it
                        // again through addList or its constructor.
                        taskList = newestTaskListCallBackBean.getDatas().getTaskList();
                        setNewestTaskAdapter();
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        newestTaskRv.setVisibility(View.GONE);
                        noTaskImg.setVisibility(View.VISIBLE);
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    //设置任务列表adapter
    private void setNewestTaskAdapter() {
        // Empty shows the placeholder image. Fewer than 6 means everything fit, so the footer is
        // taken off. Exactly 6 means there may be more, so the footer links to the full task list.
        if (taskList.size() <= 0) {
            newestTaskRv.setVisibility(View.GONE);
            noTaskImg.setVisibility(View.VISIBLE);
            return;
        } else if (taskList.size() < 6) {

            newestTaskRv.setVisibility(View.VISIBLE);
            noTaskImg.setVisibility(View.GONE);
            taskFootView.setVisibility(View.INVISIBLE);
            // Net effect is that no footer is attached for a short list, whatever the state left
            // by the last refresh.
            newestTaskRv.addFooterView(taskFootView);
            newestTaskRv.removeFooterView(taskFootView);
        } else {
            newestTaskRv.setVisibility(View.VISIBLE);
            noTaskImg.setVisibility(View.GONE);
            taskFootView.setVisibility(View.VISIBLE);
            // Removing before adding leaves one footer when this runs again on refresh.
            newestTaskRv.removeFooterView(taskFootView);
            newestTaskRv.addFooterView(taskFootView);
        }
        taskFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPurposeFragment(1, 1);
            }
        });
        // The adapter is created on the first load only. Later loads hand it the new list and
        // redraw.
        if (taskAdapter == null) {

            taskAdapter = new NewestTaskAdapter(taskList, getActivity());
            newestTaskRv.setAdapter(taskAdapter);
        } else {
            taskAdapter.addList(taskList);
            taskAdapter.notifyDataSetChanged();
        }
    }

    //获取最近报告
    private void getNewestReport() {
        String id = UsiApplication.getUisapplication().getStudentId();
        // Same 6-item page as the task request; setNewestReportAdapter relies on that size.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class)
                .getStudyReportList(id, 1, 6)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<List<StudyReportListBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<StudyReportListBean>> listCallBackBean) {
                        // The report request also ends the swipe indicators, because a
                        // pull-to-refresh triggers it too.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        reportList = listCallBackBean.getDatas();
                        setNewestReportAdapter();

                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        newestReportRv.setVisibility(View.GONE);
                        noReportImg.setVisibility(View.VISIBLE);
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    //设置报告列表adapter
    private void setNewestReportAdapter() {
        // Same rules as the task section: empty shows the placeholder, fewer than 6 drops the
        // footer, 6 shows a footer that opens the reports.
        if (reportList.size() <= 0) {
            newestReportRv.setVisibility(View.GONE);
            noReportImg.setVisibility(View.VISIBLE);
            return;
        } else if (reportList.size() < 6) {
            newestReportRv.setVisibility(View.VISIBLE);
            noReportImg.setVisibility(View.GONE);
            reportFootView.setVisibility(View.INVISIBLE);
            newestReportRv.addFooterView(reportFootView);
            newestReportRv.removeFooterView(reportFootView);
        } else {
            newestReportRv.setVisibility(View.VISIBLE);
            noReportImg.setVisibility(View.GONE);
            reportFootView.setVisibility(View.VISIBLE);
            newestReportRv.removeFooterView(reportFootView);
            newestReportRv.addFooterView(reportFootView);
        }
        reportFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPurposeFragment(1, 2);
            }
        });
        if (reportAdapter == null) {
            reportAdapter = new NewestReportAdapter(getActivity(), reportList);
            newestReportRv.setAdapter(reportAdapter);
        } else {
            reportAdapter.addList(reportList);
            reportAdapter.notifyDataSetChanged();
        }
    }

    //获取父母大学
    private void getParentSchool() {
        // pageIndex starts at 1 and pageSize is 10. Load-more raises pageIndex before calling
        // here, and refresh resets it.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getArticleList(UsiApplication.getUisapplication().getUseId(), pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<List<ArticleListBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<ArticleListBean>> listCallBackBean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // A refresh replaces the list. A load-more appends the new page to what is
                        // already shown.
                        if (isRefresh)
                            articleList.clear();
                        articleList.addAll(listCallBackBean.getDatas());
                        // A short page is taken as the last one, e.g. 7 of 10 items turns
                        // load-more off. A full page of 10 keeps it on.
                        if (listCallBackBean.getDatas().size() < pageSize) {
                            swipeRefreshView.setLoadMoreEnabled(false);
                        } else {
                            swipeRefreshView.setLoadMoreEnabled(true);
                        }
                        articleListAdapter.addList(articleList);
                        articleListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        if (!isRefresh)
                            pageIndex--;
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    //跳转到特定Fragment
    private void goToPurposeFragment(int purpose, int sonPurpose) {
        // Posted with the tag "go_to_purpose_fragment" for a subscriber elsewhere to switch tabs.
        // purpose 1 is used with sonPurpose 1 for tasks and 2 for reports.
        GoToFragmentEvent goToFragmentEvent = new GoToFragmentEvent();
        goToFragmentEvent.setPurpose(purpose);
        goToFragmentEvent.setSonPurpose(sonPurpose);
        EventBus.getDefault().post(goToFragmentEvent, "go_to_purpose_fragment");
    }

    /**
     * Called from initData after the views exist, so the listeners are set once per view.
     */
    private void inteEvent() {
        contentListRv.setOnItemClickListener(this);
        // Pull-to-refresh reloads every section, including the banner, and restarts article
        // paging.
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageIndex = 1;
                getNewestTask();
                getNewestReport();
                getParentSchool();
                getSlideshow();
                getCommentCount();
            }
        });
        // Load-more fetches only the next article page. The other sections keep what they show.
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                pageIndex++;
                getParentSchool();
            }
        });

        mCommentRootRl.setOnClickListener(this);
        taskIv.setOnClickListener(this);
        reportIv.setOnClickListener(this);
        parentSchoolIv.setOnClickListener(this);
    }

    /**
     * Rebuilds the banner pages from pnglist. Called after every successful slideshow request,
     * even when it returned no items.
     */
    private void setshowLunbo() {
        convenientBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, pnglist)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.yuan_lunbo02, R.drawable.yuan_lunbo01})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The click is logged with the article id and URL before the page opens.
                        BuriedPointDataManager.getInstance()
                                .setParam("查看banner", 4, 220001, "HomeFragment", "HomeFragment",
                                        pnglist.get(position).getArticleId(), pnglist.get(position).getUrl(), "", "", "");

                        BannerListBean bean = pnglist.get(position);
                        if (bean != null) {
                            String url = bean.getUrl();
                            if (TextUtils.isEmpty(url)) return;
                            if (!url.startsWith("http"))
                                url = "http://" + url;
                            H5Activity.launchActivity(getActivity(), "详情", url, isInner(url));
                        }
                    }
                });
    }


    /**
     * The result is passed to H5Activity as its last argument. Only URLs under this exact prefix
     * count as inner.
     */
    private boolean isInner(String url) {
        return url.startsWith(ApiManager.baseUrl("https://app.example/appweb/"));
    }

    private void getSlideshow() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getSlideshow(UsiApplication.getUisapplication().getUseId(), "0")
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<List<BannerListBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<BannerListBean>> listCallBackBean) {
                        // pnglist is cleared and refilled in place. The banner was given this same
                        // list object in setshowLunbo.
                        pnglist.clear();
                        if (listCallBackBean.getDatas().size() > 0) {
                            for (int i = 0; i < listCallBackBean.getDatas().size(); i++) {
                                pnglist.add(listCallBackBean.getDatas().get(i));
                            }
                        }
                        setshowLunbo();
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    private void getCommentCount() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getCommentCount(UsiApplication.getUisapplication().getStudentId())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<CommentCountBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<CommentCountBean> commentCountBeanCallBackBean) {
                        if (commentCountBeanCallBackBean == null) return;
                        // The badge is capped at 99. Text size drops from 8 to 7 for two digits,
                        // e.g. 5 shows "5" at size 8, 150 shows "99" at size 7, and 0 hides the
                        // badge.
                        int msgCount = commentCountBeanCallBackBean.getDatas().getUnreadCommentCount() > 99 ? 99 : commentCountBeanCallBackBean.getDatas().getUnreadCommentCount();
                        commentNumTv.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
                        commentNumTv.setText(String.valueOf(msgCount));
                        commentNumTv.setTextSize(commentCountBeanCallBackBean.getDatas().getUnreadCommentCount() > 9 ? 7 : 8);
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * Reloads the badge count after comments are marked read elsewhere.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "comment_read_succeed")
    private void sendPkSucceed(String msg) {
        getCommentCount();
    }


    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.task_iv:  //任务
                goToPurposeFragment(1, 1);
                BuriedPointDataManager.getInstance()
                        .setParam("点击首页任务入口", 4, 220002, "HomeFragment", "HomeFragment",
                                UsiApplication.getUisapplication().getStudentId(), "", "", "", "");
                break;
            case R.id.report_iv:  //报告
                goToPurposeFragment(1, 2);
                BuriedPointDataManager.getInstance()
                        .setParam("点击首页报告入口", 4, 220003, "HomeFragment", "SubjectReportActivity"
                                , UsiApplication.getUisapplication().getStudentId(), "", "", "", "");
                break;
            case R.id.parent_school_iv:  //父母大学
                BuriedPointDataManager.getInstance()
                        .setParam("查看父母大学", 4, 220005, "HomeFragment", "H5Activity"
                                , UsiApplication.getUisapplication().getStudentId(), "", "", "", "");
                // Opens with an empty URL and the inner flag set to true, unlike the banner and
                // article clicks.
                H5Activity.launchActivity(mActivity, mActivity.getString(R.string.parent_school), "", true);
                break;
            case R.id.comment_root_rl:  //评论消息
                CommentListActivity.launchActivity(mActivity);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //列表头部占据position 0
        if (position < 1 || position > articleList.size()) return;
        if (articleList.get(position - 1) != null) {
            String url = articleList.get(position - 1).getUrl();
            if (!url.startsWith("http"))
                url = "http://" + url;
            BuriedPointDataManager.getInstance()
                    .setParam("查看精选内容", 4, 220006, "HomeFragment", "H5Activity"
                            , UsiApplication.getUisapplication().getStudentId(), articleList.get(position - 1).getArticleId(), url, "", "");
            H5Activity.launchActivity(getActivity(), "详情", url, isInner(url));
        }
    }

    //是否跟随权限
    private void initAuthority() {
        // Each key registered here must also be unregistered in onDestroyView with the same
        // string, and must match a case in controlState.
        UserFunctionControl.instance().register("banner", this); //banner
        UserFunctionControl.instance().register("study_task", this); //最新任务
        UserFunctionControl.instance().register("study_report", this); //最新报告
        UserFunctionControl.instance().register("message", this); //消息
        UserFunctionControl.instance().register("parent_school", this); //父母大学
        UserFunctionControl.instance().register("educational_counseling", this); //家庭教育列表

        // Applies the current state once. controlState applies later changes with the same
        // key-to-view mapping.
        convenientBanner.setVisibility(UserFunctionControl.instance().getFuncControlState("banner") ? View.VISIBLE : View.GONE);
        taskIv.setVisibility(UserFunctionControl.instance().getFuncControlState("study_task") ? View.VISIBLE : View.GONE);
        reportIv.setVisibility(UserFunctionControl.instance().getFuncControlState("study_report") ? View.VISIBLE : View.GONE);
        mCommentRootRl.setVisibility(UserFunctionControl.instance().getFuncControlState("message") ? View.VISIBLE : View.GONE);
        parentSchoolIv.setVisibility(UserFunctionControl.instance().getFuncControlState("parent_school") ? View.VISIBLE : View.GONE);
        // study_task and study_report each control two views: the shortcut icon and the
        // newest-items section.
        newestTaskLl.setVisibility(UserFunctionControl.instance().getFuncControlState("study_task") ? View.VISIBLE : View.GONE);
        newestReportLl.setVisibility(UserFunctionControl.instance().getFuncControlState("study_report") ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by UserFunctionControl when a function's state changes. Keys with no case here are
     * ignored.
     */
    @Override
    public void controlState(String fun_type, boolean state) {
        switch (fun_type) {
            case "banner":
                convenientBanner.setVisibility(state ? View.VISIBLE : View.GONE);
                break;
            case "study_task":
                taskIv.setVisibility(state ? View.VISIBLE : View.GONE);
                newestTaskLl.setVisibility(state ? View.VISIBLE : View.GONE);
                break;
            case "study_report":
                reportIv.setVisibility(state ? View.VISIBLE : View.GONE);
                newestReportLl.setVisibility(state ? View.VISIBLE : View.GONE);
                break;
            case "message":
                mCommentRootRl.setVisibility(state ? View.VISIBLE : View.GONE);
                break;
            case "parent_school":
                parentSchoolIv.setVisibility(state ? View.VISIBLE : View.GONE);
                break;
            case "educational_counseling":
                contentListRv.setAdapter(state ? articleListAdapter : null);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //不使用后销毁监听
        UserFunctionControl.instance().unregister("banner", this);
        UserFunctionControl.instance().unregister("study_task", this);
        UserFunctionControl.instance().unregister("study_report", this);
        UserFunctionControl.instance().unregister("message", this);
        UserFunctionControl.instance().unregister("parent_school", this);
        UserFunctionControl.instance().unregister("educational_counseling", this);
    }
}
