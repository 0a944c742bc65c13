/*
 * Shows a feed of class-circle posts that can switch between the whole circle and the user's own
 * posts, with pull-to-refresh and load-more paging, a popup selector, a banner counting new
 * comments and likes, and a like action per post. Network calls run through RxJava on the io
 * scheduler and deliver on the main thread, where they fill the shared list and hand it to the
 * adapter. The fields isRefresh, isAllCircle and time are shared state: each trigger sets them
 * before calling a list request, and the success callback reads isRefresh to decide between
 * replacing and appending. EventBus messages trigger reloads or patch single posts in place, and a
 * function-control registry shows or hides the publish button.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.CommonPopupWindow;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.classcircle.activity.IssueDynamicActivity;
import com.teltevex.upartnerlearnparent.module.classcircle.activity.ReplyReceiveActivity;
import com.teltevex.upartnerlearnparent.module.classcircle.adapter.ClassCircleAdapter;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.ClassCircleBean;
import com.teltevex.upartnerlearnparent.module.classcircle.bean.NewestMsgCount;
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

/**
 * Description:  班级圈界面
 */

public class ClassCircleFragment extends BaseFragment implements ClassCircleAdapter.OnclickListener, CommonPopupWindow.OnPopupWindowListener, UserFunctionControl.ControlStateListener {

    private ListView contentListRv;
    private SwipeToLoadLayout swipeRefreshView;
    private LinearLayout noDataLl;
    /**
     * Backing data for the feed; the same instance is handed to the adapter on first load, and the
     * EventBus handlers and the like request index into it by row position.
     */
    private ArrayList<ClassCircleBean> list = new ArrayList<>();
    private Button circleFb;
    /**
     * True when the next list response should replace the list rather than append to it; it is
     * read when the response arrives, so it reflects whichever trigger ran last.
     */
    private boolean isRefresh = false;
    /**
     * Selects which endpoint refresh, load-more and reload events call: true for the whole circle,
     * false for the user's own posts.
     */
    private boolean isAllCircle = true;
    /**
     * Paging cursor sent with each list request; empty asks for the first page, otherwise it holds
     * the creation time of the last loaded post.
     */
    private String time = "";
    private RelativeLayout classCircleRl;
    private View subjectView;
    private CommonPopupWindow subjectPopupWindow;
    private TextView classCircleRb;
    private ImageView arrawIv;
    private RelativeLayout praiseLl;
    private ClassCircleAdapter adapter;
    private TextView praiseTv;
    private MProgressDialog mDialog;
    /**
     * Start and end of a viewing span, both formatted by TimeUtils.getCurTime2 and reported
     * together when the fragment is hidden.
     */
    String startTime = "";
    String endTime = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_circle;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        // The viewing span starts here for the first display, because onHiddenChanged only fires
        // on later hide and show changes.
        startTime = TimeUtils.getCurTime2(System.currentTimeMillis());
        // Registration lets the @Subscriber methods below receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The progress dialog stays up until a list request answers, with success or failure, and
        // dismisses it.
        mDialog = MProgressDialog.show(mActivity);
        mDialog.show();
        contentListRv = (ListView) contentView.findViewById(R.id.content_list_rv);
        swipeRefreshView = (SwipeToLoadLayout) contentView.findViewById(R.id.swipe_refresh_view);
        noDataLl = (LinearLayout) contentView.findViewById(R.id.class_circle_empty_layout);
        circleFb = (Button) contentView.findViewById(R.id.circle_fb);
        classCircleRl = (RelativeLayout) contentView.findViewById(R.id.class_circle_rl);
        classCircleRb = (TextView) contentView.findViewById(R.id.class_circle_rb);
        arrawIv = (ImageView) contentView.findViewById(R.id.arraw_iv);
        praiseLl = (RelativeLayout) contentView.findViewById(R.id.praise_ll);
        praiseTv = (TextView) contentView.findViewById(R.id.praise_tv);
        circleFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IssueDynamicActivity.launchActivity(ClassCircleFragment.this.getActivity(), 3);
            }
        });
        praiseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyReceiveActivity.launchActivity(ClassCircleFragment.this.getActivity());
            }
        });
    }

    @Override
    protected void initData() {
        // Listeners are attached before the first request starts; showPopClassList checks
        // subjectView, so a tap before initSubjectView has run shows nothing.
        inteEvent();
        // The first load uses the whole-circle list, matching the initial isAllCircle of true;
        // with isRefresh false and time empty it simply appends the first page to the empty list.
        getAllCirclrList();
        getNewestMessageCount();
        initSubjectView();
        initAuthority();
    }

    private void inteEvent() {
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the cursor and marks the answer as a replacement, then also
                // refetches the new-message count, which load-more does not do.
                isRefresh = true;
                time = "";
                if (isAllCircle)
                    getAllCirclrList();
                else
                    getMineCirclrList();
                getNewestMessageCount();
            }
        });
        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more uses the last post's creation time as the cursor; for example, with 10
                // posts loaded the request carries the 10th post's createTime and the answer is
                // appended after it. With an empty list the cursor keeps its previous value.
                isRefresh = false;
                if (list.size() > 0)
                    time = list.get(list.size() - 1).getCreateTime();
                if (isAllCircle)
                    getAllCirclrList();
                else
                    getMineCirclrList();
            }
        });
        classCircleRb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPopClassList();
            }
        });
        arrawIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPopClassList();
            }
        });
    }

    /**
     * A new popup window is built on every open from the same subjectView, and subjectPopupWindow
     * refers to the latest one, which the item click dismisses.
     */
    private void showPopClassList() {
        if (null != subjectView) {
            subjectPopupWindow = new CommonPopupWindow.Builder(getContext())
                    .cancelTouchout(true)
                    .isFocusable(true)
                    .setOnPopupWindowListener(this)
                    .view(subjectView)
                    .animStyle(R.style.PopAnimTopMiddle)
                    .build();
            subjectPopupWindow.showAsDropDown(classCircleRb);
        }
    }

    private void initSubjectView() {
        // Three fixed entries; their positions 0, 1 and 2 are what the click switch below matches
        // on.
        final List classlist = new ArrayList();
        classlist.add("班级圈");
        classlist.add("我的动态");
        classlist.add("收到的回复");
        subjectView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_class, null);
        RecyclerView classListRv = (RecyclerView) subjectView.findViewById(R.id.subject_rv);
        CommonRecyclerAdapter<String> mAdapter = new CommonRecyclerAdapter<String>(getContext(), classlist, R.layout.item_subject) {
            @Override
            public void bindView(CommonRecyclerHolder holder, String item, int position) {
                // The divider is hidden only on the last row; with three entries, position 2
                // equals size minus 1 and gets GONE.
                holder.getView(R.id.item_subject_line).setVisibility((position == classlist.size() - 1) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.item_subject_name_tv, item);
            }
        };
        classListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        classListRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // The popup closes before any branch runs, including position 2, which leaves the
                // feed and its state untouched and opens the reply screen instead.
                subjectPopupWindow.dismiss();
                switch (position) {
                    case 0:
                        // Switching source resets paging and marks the answer as a replacement, so
                        // the old source's posts are cleared when the new list arrives.
                        isRefresh = true;
                        isAllCircle = true;
                        time = "";
                        getAllCirclrList();
                        break;
                    case 1:
                        isRefresh = true;
                        isAllCircle = false;
                        time = "";
                        getMineCirclrList();
                        break;
                    case 2:
                        //增加埋点事件
                        BuriedPointDataManager.getInstance().setParam("查看收到的回复", 4, 240007, "ClassCircleFragment",
                                "ReplyReceiveActivity", UsiApplication.getUisapplication().getStudentId(), "", "", "", "");
                        ReplyReceiveActivity.launchActivity(getActivity());
                        break;
                }
            }
        });
    }

    //是否在首页中隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the viewing span and reports it with its start time through
        // BuriedPointDataManager; showing again starts a new span.
        if (hidden) {
            endTime = TimeUtils.getCurTime2(System.currentTimeMillis());
            //增加埋点事件
            BuriedPointDataManager.getInstance().setParam("查看班级圈", 5, 240001, "ClassCircleFragment", "ClassCircleFragment", UsiApplication.getUisapplication().getStudentId(), startTime, endTime, "", "");
        } else {
            startTime = TimeUtils.getCurTime2(System.currentTimeMillis());
        }
    }

    /**
     * Changes the alpha of the whole activity window, so 0.5 dims everything behind the popup and
     * 1.0 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onPopupShow(final boolean show) {
        // The dim or restore is applied 100 milliseconds later through a Handler on the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backgroundAlpha(show ? 0.5f : 1.0f);
            }
        }, 100);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "REFRESH_COMMENT_OR_PRAISE")
    private void upDateCommentOrPraiseCounts(String isHasComment) {
        // An empty string asks the server for a fresh count; otherwise the string must hold an
        // integer, or Integer.valueOf throws NumberFormatException. getNewestMessageCount posts on
        // this same tag, so its own result comes back here as a non-empty number and only toggles
        // the banner, leaving praiseTv unchanged.
        if (TextUtils.isEmpty(isHasComment)) {
            getNewestMessageCount();
        } else {
            int isHasCommentInt = Integer.valueOf(isHasComment);
            praiseLl.setVisibility(isHasCommentInt > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "publish_dynamic_success")
    private void upDateClassCircle(String dynamicId) {

        // A newly published post is picked up by reloading the first page of the current source
        // and replacing the list.
        time = "";
        isRefresh = true;
        if (isAllCircle)
            getAllCirclrList();
        else
            getMineCirclrList();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_class_circle_comments_info")
    private void upDateCommentCounts(int position) {
        // Bumps the count locally instead of reloading; position must be a valid index into list
        // and the adapter must already exist.
        list.get(position).setCommentCount(list.get(position).getCommentCount() + 1);
        adapter.notifyDataSetChanged();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_class_circle_praises_info")
    private void upDatePraiseCounts(int position) {
        // Marks the post as liked and adds one like locally, with the same preconditions on
        // position and adapter as the comment handler.
        list.get(position).setIsLike("1");
        list.get(position).setLikeCount(list.get(position).getLikeCount() + 1);
        adapter.notifyDataSetChanged();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_main_info")
    private void upDateInfo(MainInfoRefreshEvent event) {
        // Only refresh type 3 reloads the feed; every other type is ignored here.
        switch (event.getRefreshType()) {
            case 3:
                time = "";
                isRefresh = true;
                if (isAllCircle)
                    getAllCirclrList();
                else
                    getMineCirclrList();
                break;
        }
    }

    private void getNewestMessageCount() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getNewestMessageCount(UsiApplication.getUisapplication().getStudentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<NewestMsgCount>>() {
                    @Override
                    public void onSuccess(CallBackBean<NewestMsgCount> result) {
                        // result.getDatas() must be non-null here. A positive count shows the
                        // banner with the number between the two fixed text parts, for example 4,
                        // and zero or less hides it. The count is then posted as a string on
                        // REFRESH_COMMENT_OR_PRAISE for every subscriber of that tag.
                        int responseCount = result.getDatas().getCount();
                        if (responseCount > 0) {
                            praiseLl.setVisibility(View.VISIBLE);
                            praiseTv.setText("收到" + responseCount + "条新的评论/赞");
                        } else {
                            praiseLl.setVisibility(View.GONE);
                        }
                        EventBus.getDefault().post("" + responseCount, "REFRESH_COMMENT_OR_PRAISE");
                    }

                    @Override
                    public void onFailure(ResultBean msg) {
                        ToastUtils.showToast(msg.getMsg());
                    }
                });
    }

    private void getAllCirclrList() {
        String key = UsiApplication.getUisapplication().getUseId();
        String stud_id = UsiApplication.getUisapplication().getStudentId();
        // The request sends the user id, the student id and the current cursor; the label is
        // switched to the whole-circle entry only once the answer arrives.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getAllCircleList(key, stud_id, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<List<ClassCircleBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<ClassCircleBean>> result) {
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        classCircleRb.setText("班级圈");
                        // Both indicators are stopped, since the same callback serves refresh,
                        // load-more and direct reloads.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        // A replacement clears before adding, so a refresh returning 8 posts
                        // leaves exactly 8, while a load-more returning 5 after 10 leaves 15.
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(result.getDatas());
                        // The empty view and the list view swap on the combined list size, not on
                        // the size of this page, so an empty load-more page keeps the list
                        // visible.
                        if (list.size() > 0) {
                            noDataLl.setVisibility(View.GONE);
                            contentListRv.setVisibility(View.VISIBLE);
                        } else {
                            noDataLl.setVisibility(View.VISIBLE);
                            contentListRv.setVisibility(View.GONE);
                        }
                        // setAdapter runs even when the list is empty, so the adapter is told
                        // about a cleared list.
                        setAdapter();
                    }

                    @Override
                    public void onFailure(ResultBean msg) {
                        // Failure leaves the list and the cursor as they were, so a retry asks for
                        // the same page again.
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        ToastUtils.showToast(msg.getMsg());
                    }
                });
    }

    private void getMineCirclrList() {
        String key = UsiApplication.getUisapplication().getUseId();
        String stud_id = UsiApplication.getUisapplication().getStudentId();
        // Same flow as getAllCirclrList against the own-posts endpoint, except that each
        // successful answer also records a BuriedPointDataManager event and sets the label to the
        // second popup entry.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getMineCircleList(key, stud_id, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<List<ClassCircleBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<ClassCircleBean>> result) {
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        //增加埋点事件
                        BuriedPointDataManager.getInstance().setParam("查看我的动态", 4, 240006, "ClassCircleFragment",
                                "ClassCircleFragment", UsiApplication.getUisapplication().getStudentId(), "", "", "", "");
                        classCircleRb.setText("我的动态");
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(result.getDatas());
                        if (list.size() > 0) {
                            noDataLl.setVisibility(View.GONE);
                            contentListRv.setVisibility(View.VISIBLE);
                            // Here setAdapter runs only when the combined list has posts; an empty
                            // result just swaps in the empty view.
                            setAdapter();
                        } else {
                            noDataLl.setVisibility(View.VISIBLE);
                            contentListRv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(ResultBean msg) {
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        ToastUtils.showToast(msg.getMsg());
                    }
                });
    }

    /**
     * The first call creates the adapter over list and attaches it to the ListView; later calls
     * pass list to addList and notify. A replacement also jumps back to the first row, while
     * appended pages are not scrolled.
     */
    public void setAdapter() {
        if (adapter == null) {
            adapter = new ClassCircleAdapter(getActivity(), list, ClassCircleFragment.this);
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

    /**
     * The post is taken when the request starts, so the answer updates that post even if the list
     * has been reloaded meanwhile. The like and the extra count appear only after the server
     * accepts the request.
     */
    private void classPraise(final int position) {
        String key = UsiApplication.getUisapplication().getUseId();
        String stud_id = UsiApplication.getUisapplication().getStudentId();
        final ClassCircleBean item = list.get(position);
        ApiManager.getInstance().getApiSimpleService(ApiService.class).classPraise(item.getId(), key, stud_id)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean result) {
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        //增加埋点事件
                        BuriedPointDataManager.getInstance().setParam("点赞", 4, 240003, "ClassCircleFragment",
                                "CircleDetailActivity", UsiApplication.getUisapplication().getStudentId(), item.getId(), "1", "", "");
                        item.setIsLike("1");
                        item.setLikeCount(item.getLikeCount() + 1);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ResultBean msg) {
                        if (null != mDialog) {
                            mDialog.dismiss();
                        }
                        ToastUtils.showToast(msg.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations from initView and initAuthority, so neither EventBus nor the
        // function-control registry keeps calling into the destroyed fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UserFunctionControl.instance().unregister("Class_circle_release_dynamic", this);
    }

    private void initAuthority() {
        // Registers for later changes of the publish permission and also applies its current state
        // right away, so the button is set before any change arrives through controlState.
        UserFunctionControl.instance().register("Class_circle_release_dynamic", this);
        circleFb.setVisibility(UserFunctionControl.instance().getFuncControlState("Class_circle_release_dynamic") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void controlState(String tag, boolean visible) {
        // Only the publish-permission tag is handled; any other tag leaves the views alone.
        switch (tag) {
            case "Class_circle_release_dynamic":
                circleFb.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
