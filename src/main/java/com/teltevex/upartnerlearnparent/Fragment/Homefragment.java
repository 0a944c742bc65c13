/*
 * Builds the parent home screen: a pull-to-refresh list of forum articles whose header holds an
 * image banner, a row of newest tasks, a row of newest reports, shortcut icons and an
 * unread-message dot. initView finds the views and shows a progress dialog, and initData then
 * starts independent network requests for each section. Each request runs on the io scheduler,
 * delivers on the main thread and fills a field list before a set...Adapter method redraws that
 * section. Refreshing, loading more and "refresh_main_info" bus events all re-run the same fetch
 * methods. The isRefresh, pageIndex and pageSize fields are shared between the article request and
 * the refresh and load-more listeners.
 */
package com.teltevex.upartnerlearnparent.Fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.teltevex.upartnerlearnparent.Activity.H5Activity;
import com.teltevex.upartnerlearnparent.Activity.MessageTypeListActivity;
import com.teltevex.upartnerlearnparent.Adapter.UTeach.ArticleListAdapter;
import com.teltevex.upartnerlearnparent.Adapter.UTeach.NewestReportAdapter;
import com.teltevex.upartnerlearnparent.Adapter.UTeach.NewestTaskAdapter;
import com.teltevex.upartnerlearnparent.Bean.CallBackBean;
import com.teltevex.upartnerlearnparent.Bean.MessagecountBean;
import com.teltevex.upartnerlearnparent.Bean.ResultBean;
import com.teltevex.upartnerlearnparent.Bean.SlideshowBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.ArticleListBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.GetHomeworkInfoBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.NewestTaskListBean;
import com.teltevex.upartnerlearnparent.Bean.UTeach.ReportListBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.Utils.AppLog;
import com.teltevex.upartnerlearnparent.Utils.ToastUtils;
import com.teltevex.upartnerlearnparent.View.BaseFragment;
import com.teltevex.upartnerlearnparent.View.Lunbo.LocalImageHolderView;
import com.teltevex.upartnerlearnparent.View.MProgressDialog;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.View.headRecycleView.HeaderRecyclerView;
import com.teltevex.upartnerlearnparent.api.ApiService;
import com.teltevex.upartnerlearnparent.api.UTeachService;
import com.teltevex.upartnerlearnparent.event.GoToFragmentEvent;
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

/**
 * Registers itself on the EventBus for main-info refresh events and posts "go_to_purpose_fragment"
 * events to switch to other screens; it also acts as the click listener for the header icons and
 * the item-click listener for the article list.
 */
public class Homefragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MProgressDialog mDialog;
    private HeaderRecyclerView newestTaskRv;
    private HeaderRecyclerView newestReportRv;
    private List<GetHomeworkInfoBean.DatasBean.ToDoTaskListBean> allList = new ArrayList<>();
    private ListView contentListRv;
    private SwipeRefreshHeaderView swipeRefreshHeader;
    private SwipeLoadMoreFooterView swipeLoadMoreFooter;
    private SwipeToLoadLayout swipeRefreshView;
    private View headView;
    ConvenientBanner convenientBanner;//轮播图控件

    private RelativeLayout mMessageRootRl;

    private View taskFootView;
    private View reportFootView;
    private LinearLayout newestTaskLl;
    private LinearLayout newestReportLl;

    private ImageView taskIv;
    private ImageView reportIv;
    private ImageView messageIv;
    private ImageView parentSchoolIv;
    private ImageView homeworkUnreadIv;//作业未读

    ArrayList<SlideshowBean.BannerListBean> pnglist = new ArrayList<>();//轮播图图片数据
    List<ReportListBean.ReportBean> reportList = new ArrayList<>();//最新报告
    List<NewestTaskListBean.TaskBean> taskList = new ArrayList<>();//最新任务

    private ArticleListAdapter articleListAdapter;
    private NewestTaskAdapter taskAdapter;
    private NewestReportAdapter reportAdapter;
    List<ArticleListBean.ArticleListDetailBean> articleList = new ArrayList<>();
    /**
     * When true, the next article answer replaces articleList; when false, it is appended. Only
     * refresh (pull or event 3) sets it true, and only load-more sets it false.
     */
    private boolean isRefresh = true;
    /**
     * One-based article page number sent to getArticleList; pull-to-refresh and event 3 reset it
     * to 1, load-more adds one and a failed load-more takes it back.
     */
    private int pageIndex = 1;
    /**
     * Articles requested per page.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The dialog stays up until the first task, report or article answer or failure dismisses
        // it; the message-count and banner requests never touch it.
        mDialog = MProgressDialog.show(mActivity);
        mDialog.show();
        // Paired with unregister in onDestroy, so upDateInfo only receives events between these
        // two lifecycle points.
        EventBus.getDefault().register(this);
        swipeRefreshHeader = (SwipeRefreshHeaderView) view.findViewById(R.id.swipe_refresh_header);
        contentListRv = (ListView) view.findViewById(R.id.content_list_rv);
        swipeLoadMoreFooter = (SwipeLoadMoreFooterView) view.findViewById(R.id.swipe_load_more_footer);
        swipeRefreshView = (SwipeToLoadLayout) view.findViewById(R.id.swipe_refresh_view);
        // The header is inflated without a parent and added to the ListView as its only header
        // view, which shifts every article to list position index + 1 (see onItemClick).
        headView = LayoutInflater.from(getContext()).inflate(R.layout.header_home_layout, null);
        convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);

        taskIv = (ImageView) headView.findViewById(R.id.task_iv);
        reportIv = (ImageView) headView.findViewById(R.id.report_iv);
        messageIv = (ImageView) headView.findViewById(R.id.message_iv);
        parentSchoolIv = (ImageView) headView.findViewById(R.id.parent_school_iv);
        homeworkUnreadIv = (ImageView) headView.findViewById(R.id.homework_unread_iv);

        mMessageRootRl = (RelativeLayout) headView.findViewById(R.id.message_root_rl);
        newestTaskLl = (LinearLayout) headView.findViewById(R.id.newest_task_ll);
        newestReportLl = (LinearLayout) headView.findViewById(R.id.newest_report_ll);
        newestTaskRv = (HeaderRecyclerView) headView.findViewById(R.id.newest_task_rv);
        newestReportRv = (HeaderRecyclerView) headView.findViewById(R.id.newest_report_rv);

        contentListRv.addHeaderView(headView);

        // Footer for the task row, shown only when a full page of six tasks came back; tapping it
        // opens the task screen.
        taskFootView = LayoutInflater.from(getContext()).inflate(R.layout.footer_newest_task_layout, newestTaskLl, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newestTaskRv.setLayoutManager(linearLayoutManager);
        newestTaskRv.setItemAnimator(new DefaultItemAnimator());

        // The report footer is inflated with the task container as its layout parent but is not
        // attached, so it only takes its layout params from it.
        reportFootView = LayoutInflater.from(getContext()).inflate(R.layout.footer_newest_report_layout, newestTaskLl, false);
        LinearLayoutManager linearLayoutManagerReport = new LinearLayoutManager(getContext());
        linearLayoutManagerReport.setOrientation(LinearLayoutManager.HORIZONTAL);
        newestReportRv.setLayoutManager(linearLayoutManagerReport);
        newestReportRv.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initData() {
        // The six calls run in this order, but the requests complete in any order because each is
        // asynchronous. inteEvent uses the header views found in initView, so it must run after
        // that method.
        getMsgCount();
        getNewestTask();
        getNewestReport();
        getParentSchool();
        inteEvent();
        getSlideshow();
    }


    /**
     * Runs on the main thread for events posted with the "refresh_main_info" tag; any refresh type
     * other than 0, 1, 3 or 5 is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_main_info")
    private void upDateInfo(MainInfoRefreshEvent event) {
        switch (event.getRefreshType()) {
            case 0:
                getNewestTask();
                break;
            case 1:
                getNewestReport();
                break;
            // Full reload: resets paging so the article list is replaced by page 1, and re-fetches
            // every section except the banner.
            case 3:
                isRefresh = true;
                pageIndex = 1;
                getNewestTask();
                getNewestReport();
                getParentSchool();
                getMsgCount();
                break;
            case 5:
                getMsgCount();
                break;
        }
    }

    /**
     * Shows the unread dot only for a positive count, e.g. a count of 3 makes it VISIBLE and 0
     * makes it GONE; a missing data or count object also hides it.
     */
    private void getMsgCount() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getMessagecountsshow(UsiApplication.getUisapplication().getSharedToken())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<MessagecountBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<MessagecountBean> bean) {
                        if (null == bean.getDatas() || null == bean.getDatas().getMessageCountDto()) {
                            homeworkUnreadIv.setVisibility(View.GONE);
                        } else {
                            homeworkUnreadIv.setVisibility(bean.getDatas().getMessageCountDto().getCount() > 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        AppLog.e(bean.getMsg());
                    }
                });
    }

    /**
     * 获取最新任务
     */
    private void getNewestTask() {
        // Always asks for page 1 with six tasks, so the home row never holds more than one page;
        // the last argument is an empty string.
        ApiManager.getInstance().getApiUTeachService(UTeachService.class)
                .getTaskList(UsiApplication.getUisapplication().getSharedUseId(), UsiApplication.getUisapplication().getChoseStudentId(), 1, 6, "")
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<NewestTaskListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<NewestTaskListBean> bean) {
                        // Whichever of the three dismissing requests answers first closes the
                        // dialog; later calls find it already closed.
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        taskList.clear();
                        // The field now points at the list from the answer, not at the old list
                        // instance.
                        taskList = bean.getDatas().getTaskList();

                        setNewestTaskAdapter();
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * A full page (six tasks) means more exist, so the "more" footer is kept; e.g. 4 tasks leave
     * it hidden, 6 show it. With zero tasks the row is hidden but the adapter is still updated
     * below.
     */
    private void setNewestTaskAdapter() {
        if (taskList.size() <= 0) {
            newestTaskRv.setVisibility(View.GONE);
        } else {
            // The footer call that runs last decides the result: with fewer than six tasks the
            // footer is removed last, and with six or more it is added last after a remove.
            if (taskList.size() < 6) {
                newestTaskRv.setVisibility(View.VISIBLE);
                taskFootView.setVisibility(View.INVISIBLE);
                newestTaskRv.addFooterView(taskFootView);
                newestTaskRv.removeFooterView(taskFootView);
            } else {
                newestTaskRv.setVisibility(View.VISIBLE);
                taskFootView.setVisibility(View.VISIBLE);
                newestTaskRv.removeFooterView(taskFootView);
                newestTaskRv.addFooterView(taskFootView);
            }
        }

        // The listener is set again on every reload; each time it replaces the previous one, so
        // each tap posts exactly one event (purpose 1, sub-purpose 0).
        taskFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPurposeFragment(1, 0);
            }
        });

        // The adapter is created once, on the first answer's list, and later answers are passed to
        // addList followed by a full redraw.
        if (taskAdapter == null) {
            taskAdapter = new NewestTaskAdapter(taskList, getActivity());
            newestTaskRv.setAdapter(taskAdapter);
        } else {
            taskAdapter.addList(taskList);
            taskAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取最新报告
     */
    private void getNewestReport() {
        // Same paging as the task row: page 1 with six reports.
        ApiManager.getInstance().getApiUTeachService(UTeachService.class)
                .getNewestReport(UsiApplication.getUisapplication().getSharedUseId(), UsiApplication.getUisapplication().getChoseStudentId(), 1, 6)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ReportListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ReportListBean> bean) {
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        // An empty report list hides the row in setNewestReportAdapter.
                        reportList = bean.getDatas().getReportList();

                        setNewestReportAdapter();
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * Mirrors setNewestTaskAdapter for reports: with fewer than six items the row has no visible
     * footer, and with six or more it ends with the footer added. The footer posts purpose 1,
     * sub-purpose 1.
     */
    private void setNewestReportAdapter() {
        if (reportList.size() <= 0) {
            newestReportRv.setVisibility(View.GONE);
        } else {
            if (reportList.size() < 6) {
                newestReportRv.setVisibility(View.VISIBLE);
                reportFootView.setVisibility(View.INVISIBLE);
                newestReportRv.addFooterView(reportFootView);
                newestReportRv.removeFooterView(reportFootView);
            } else {
                newestReportRv.setVisibility(View.VISIBLE);
                reportFootView.setVisibility(View.VISIBLE);
                newestReportRv.removeFooterView(reportFootView);
                newestReportRv.addFooterView(reportFootView);
            }
        }

        reportFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPurposeFragment(1, 1);
            }
        });

        // The first answer creates the adapter on that list, and later answers go through addList
        // followed by notifyDataSetChanged.
        if (reportAdapter == null) {
            reportAdapter = new NewestReportAdapter(getActivity(), reportList);
            newestReportRv.setAdapter(reportAdapter);
        } else {
            reportAdapter.addList(reportList);
            reportAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取家校论坛文章列表
     */
    private void getParentSchool() {
        // Requests pageIndex with pageSize items; e.g. the second load-more after a refresh asks
        // for page 3 with 10 articles.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getArticleList(UsiApplication.getUisapplication().getSharedUseId(), pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ArticleListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ArticleListBean> bean) {
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        // Both the refresh and load-more spinners are stopped, whichever gesture
                        // started the request.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // On refresh the old articles are dropped before page 1 is added; on
                        // load-more the new page is appended to the end.
                        if (isRefresh) {
                            articleList.clear();
                        }
                        articleList.addAll(bean.getDatas().getArticleList());
                        setArticleListAdapter();

                        if (bean.getDatas().getArticleList().size() < pageSize) {
                            //没有更多
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // Undoes the increment from onLoadMore, so a failed request for page 3
                        // sets pageIndex back to 2 and the next load-more asks for page 3 again. A
                        // failed refresh keeps pageIndex at 1.
                        if (!isRefresh) {
                            pageIndex--;
                        }

                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * The ListView adapter is built once over articleList, so it must be set after the header was
     * added in initView; later calls hand the whole articleList to addList and redraw.
     */
    private void setArticleListAdapter() {
        if (articleListAdapter == null) {
            articleListAdapter = new ArticleListAdapter(getActivity(), articleList);
            contentListRv.setAdapter(articleListAdapter);
        } else {
            articleListAdapter.addList(articleList);
            articleListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts a GoToFragmentEvent tagged "go_to_purpose_fragment"; here purpose 1 with sub-purpose 0
     * is used for tasks and 1 with sub-purpose 1 for reports.
     */
    private void goToPurposeFragment(int purpose, int sonPurpose) {
        GoToFragmentEvent goToFragmentEvent = new GoToFragmentEvent();
        goToFragmentEvent.setPurpose(purpose);
        goToFragmentEvent.setSonPurpose(sonPurpose);
        EventBus.getDefault().post(goToFragmentEvent, "go_to_purpose_fragment");
    }

    /**
     * Wires the article-list click, the refresh and load-more gestures and the header icon clicks
     * to this fragment.
     */
    private void inteEvent() {
        contentListRv.setOnItemClickListener(this);
        // Pull-to-refresh reloads every section except the banner and restarts article paging at
        // page 1.
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageIndex = 1;
                getMsgCount();
                getNewestTask();
                getNewestReport();
                getParentSchool();
            }
        });
        // Load-more fetches only the next article page; the other sections stay as they are.
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                pageIndex++;
                getParentSchool();
            }
        });

        mMessageRootRl.setOnClickListener(this);
        taskIv.setOnClickListener(this);
        reportIv.setOnClickListener(this);
        parentSchoolIv.setOnClickListener(this);
    }

    /**
     * Binds the banner to pnglist and opens the tapped banner's link in H5Activity titled "详情". It
     * is called again after each banner answer.
     */
    private void setshowLunbo() {
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, pnglist)
                .setPageIndicator(new int[]{R.drawable.yuan_lunbo02, R.drawable.yuan_lunbo01})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position is the banner page index, which matches the index in pnglist.
                        SlideshowBean.BannerListBean bannerBean = pnglist.get(position);
                        if (bannerBean != null) {
                            String bannerLink = bannerBean.getUrl();
                            if (!TextUtils.isEmpty(bannerLink)) {
                                if (!bannerLink.startsWith("http")) {
                                    bannerLink = "http://" + bannerLink;
                                }
                                H5Activity.launchActivity(getContext(), "详情", bannerLink, isInner(bannerLink));
                            }
                        }
                    }
                });
    }

    /**
     * Compares the start of the link with a fixed in-app web prefix; the answer is passed to
     * H5Activity as its last argument.
     */
    private boolean isInner(String bannerLink) {
        //链接是否是内部链接
        return bannerLink.startsWith("http://app.example/appweb/");
    }

    /**
     * 获取轮播图列表
     */
    private void getSlideshow() {
        // Uses the shared token, like getMsgCount, whereas the task, report and article requests
        // send the user id.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getSlideshow(UsiApplication.getUisapplication().getSharedToken())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<SlideshowBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<SlideshowBean> bean) {
                        // The list is emptied first, so an answer with no banners leaves the
                        // banner with no pages.
                        pnglist.clear();
                        // The banner pages are set again after every answer, even an empty one,
                        // because the banner holds pnglist itself.
                        if (bean.getDatas().getBannerList().size() > 0) {
                            for (int i = 0; i < bean.getDatas().getBannerList().size(); i++) {
                                pnglist.add(bean.getDatas().getBannerList().get(i));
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

    @Override
    public void onResume() {
        // Auto-scrolling runs only while the fragment is resumed, with a 3000 ms interval, and
        // onPause stops it.
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Task and report icons post the same events as the two row footers; icons without a case
        // here do nothing.
        switch (v.getId()) {
            case R.id.task_iv:
                goToPurposeFragment(1, 0);
                break;

            case R.id.report_iv:
                goToPurposeFragment(1, 1);
                break;

            case R.id.parent_school_iv:
                // Opens a relative page path, marked as inner with true, titled with the
                // parent_school string.
                H5Activity.launchActivity(mActivity, mActivity.getString(R.string.parent_school),
                        "parents/pages/jiaxiao/index.html", true);
                break;

            case R.id.message_root_rl:
                MessageTypeListActivity.launchActivity(getActivity());
                break;
        }
    }

    /**
     * Maps a ListView position to an article by subtracting the header, e.g. position 3 opens
     * articleList.get(2). Positions beyond the article count are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header, which has no article behind it
        if (position < 1 || position > articleList.size()) {
            return;
        }
        if (articleList.get(position - 1) != null) {
            String bannerLink = articleList.get(position - 1).getUrl();
            if (!bannerLink.startsWith("http")) {
                bannerLink = "http://" + bannerLink;
            }
            H5Activity.launchActivity(parent.getContext(), "详情", bannerLink, isInner(bannerLink));
        }
    }
}
