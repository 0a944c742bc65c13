/*
 * Shows a class's group activity feed as a paged list that can be refreshed and extended, loading
 * each page from the network. The class id comes from the launching intent and falls back to the
 * application's current class id when it is empty. Pull-to-refresh resets to page 1 and replaces
 * the list, while load-more asks for the next page and appends it. A failed load-more steps the
 * page back. Each row gets a badge chosen by its dynamic type, and after every successful page the
 * student's dynamics are marked read.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.GroupDynamicListBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GroupDynamicsActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.content_list_rv)
    RecyclerView contentListRv;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_view)
    SwipeToLoadLayout swipeRefreshView;
    private CommonRecyclerAdapter mAdapter;

    /**
     * Page numbers start at 1, and each request asks for pageSize rows; isRefresh tells the
     * response handler whether to clear the list before adding rows.
     */
    private int page = 1;
    private int pageSize = 10;
    private boolean isRefresh = true;

    private String classId;

    /**
     * The adapter is built on this same list, so clearing it or adding to it and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    List<GroupDynamicListBean.GroupDynamicBean> lists = new ArrayList<>();

    /**
     * The dialog is shown in onCreate and dismissed by either network callback.
     */
    MProgressDialog mDialog;





    /**
     * No classId extra is passed here, so getGroupDynamics falls back to the application's class
     * id.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, GroupDynamicsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set because the activity is started from an Application context
     * rather than from an Activity.
     */
    public static void launchActivity(Application application,String classId) {
        Intent intent = new Intent(application, GroupDynamicsActivity.class);
        intent.putExtra("classId",classId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * Reuses the running activity for a new class: it replaces classId, goes back to page 1 in
     * refresh mode, and rebuilds the listeners and adapter before loading.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        classId = intent.getStringExtra("classId");
        page = 1;
        isRefresh = true;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_dynamics);
        mDialog = MProgressDialog.show(this);
        mDialog.show();
        ButterKnife.bind(this);

        // May be null when started through launchActivity(Activity); getGroupDynamics handles that
        // case.
        classId = getIntent().getStringExtra("classId");
        init();
    }

    /**
     * Listeners and the adapter must be in place before the first request, because the response
     * handler calls mAdapter.notifyDataSetChanged.
     */
    private void init() {
        inteEvent();
        initAdapter();
        getGroupDynamics();
    }

    private void inteEvent() {
        titleView.setLeftToBack(this);
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                getGroupDynamics();
            }
        });

        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                page++;
                getGroupDynamics();
            }
        });

    }

    private void initAdapter() {
        mAdapter = new CommonRecyclerAdapter<GroupDynamicListBean.GroupDynamicBean>(this, lists, R.layout.item_group_dynamics_layout,
                R.drawable.data_empty) {
            @Override
            public void bindView(CommonRecyclerHolder holder, GroupDynamicListBean.GroupDynamicBean bean, int position) {
                holder.setText(R.id.name_tv, bean.getStudentName());
                holder.setText(R.id.send_time_tv, bean.getTime());
                holder.setText(R.id.content_tv, bean.getDetail());
                UserAvatarView view = holder.getView(R.id.user_images_iv);
                view.setUserAvatar(bean.getStudentAvatar(), bean.getOrnamentationUrl(), bean.getSex());

                TextViewFZLT_JT view1 = holder.getView(R.id.num_tv);
                view1.setVisibility(View.GONE);
                switch (bean.getType()) {
                    case 1:
                        // For type 1 the remark is shown as a level, so remark "3" displays "V3".
                        holder.setText(R.id.medal_tv, "V" + bean.getRemark());
                        holder.getView(R.id.medal_tv).setBackgroundResource(R.drawable.icon_dengji);
                        break;
                    case 2:
                        holder.setText(R.id.medal_tv, "");
                        // The remark must be non-empty JSON that AppUtils.isJson accepts as a
                        // GoalTypeBean; otherwise the row shows the default goal image with no
                        // count.
                        if (TextUtils.isEmpty(bean.getRemark()) || !AppUtils.isJson(bean.getRemark(), GoalTypeBean.class)) {
                            holder.getView(R.id.medal_tv).setBackgroundResource(R.drawable.group_developments_1);
                            view1.setVisibility(View.GONE);
                        } else {
                            GoalTypeBean goalBean = new Gson().fromJson(bean.getRemark(), GoalTypeBean.class);
                            setGoalImage(holder.getView(R.id.medal_tv),goalBean.getGoalType());

                            // The count only appears when amount is above 1. For example, goalType
                            // 4 with amount 3 shows "×3", and goalType 3 with amount 2 shows "＋2".
                            if(goalBean.getAmount() > 1){
                                view1.setVisibility(View.VISIBLE);
                                // These goal types show the amount as a multiplier, the others as an addition
                                if(goalBean.getGoalType() ==2 || goalBean.getGoalType() == 4 || goalBean.getGoalType() == 6 || goalBean.getGoalType() == 9 || goalBean.getGoalType() == 11 ){
                                    view1.setText("×"+goalBean.getAmount());
                                }else{
                                    view1.setText("＋"+goalBean.getAmount());
                                }

                            }

                        }
                        break;
                    case 3:
                        holder.setText(R.id.medal_tv, "");
                        holder.getView(R.id.medal_tv).setBackgroundResource(R.drawable.group_developments_3);
                        break;
                    case 4:
                        holder.setText(R.id.medal_tv, "");
                        holder.getView(R.id.medal_tv).setBackgroundResource(R.drawable.icon_optimality);
                        break;
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        contentListRv.setLayoutManager(manager);
        contentListRv.setAdapter(mAdapter);
    }

    /**
     * Maps a goal type to a medal image. Types 5 and 6 reuse the images for 3 and 4, so type 9
     * gives icon_medals_7. Unknown types fall back to icon_medals_1.
     */
    private void setGoalImage(View view ,int type) {
        switch (type) {
            case 1:
                view.setBackgroundResource(R.drawable.icon_medals_1);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.icon_medals_2);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.icon_medals_3);
                break;
            case 4:
                view.setBackgroundResource(R.drawable.icon_medals_4);
                break;
            case 5:
                view.setBackgroundResource(R.drawable.icon_medals_3);
                break;
            case 6:
                view.setBackgroundResource(R.drawable.icon_medals_4);
                break;
            case 7:
                view.setBackgroundResource(R.drawable.icon_medals_5);
                break;
            case 8:
                view.setBackgroundResource(R.drawable.icon_medals_6);
                break;
            case 9:
                view.setBackgroundResource(R.drawable.icon_medals_7);
                break;
            case 10:
                view.setBackgroundResource(R.drawable.icon_medals_8);
                break;
            case 11:
                view.setBackgroundResource(R.drawable.icon_medals_9);
                break;
            default:
                view.setBackgroundResource(R.drawable.icon_medals_1);
        }
    }

    /**
     * Loads the page in page for classId. The result goes through the isRefresh and page fields
     * that the swipe listeners set just before calling this method.
     */
    private void getGroupDynamics() {
        if(TextUtils.isEmpty(classId)){
            classId = UsiApplication.getUisapplication().getClassId();
        }
        // The request runs on the io scheduler, and callbacks come back on the main thread.
        // bindToLifecycle ends the subscription along with the activity's lifecycle, so late
        // responses do not touch released views.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getGroupDynamics(classId,page,pageSize)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<GroupDynamicListBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after either success or failure, so the list becomes visible
                        // whatever the outcome.
                        if (contentListRv.getVisibility() == View.GONE) {
                            contentListRv.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<GroupDynamicListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<GroupDynamicListBean> bean) {
                        // Both spinner states are stopped because the same handler serves refresh
                        // and load-more.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        if(mDialog != null)
                            mDialog.dismiss();

                        if(isRefresh)
                            lists.clear();
                        lists.addAll(bean.getDatas().getRows());
                        // A page shorter than pageSize is taken as the last one. For example, 7
                        // rows with pageSize 10 turns load-more off, while a full 10 rows keeps it
                        // on.
                        if (bean.getDatas().getRows().size() < pageSize) {
                            swipeRefreshView.setLoadMoreEnabled(false);
                        } else {
                            swipeRefreshView.setLoadMoreEnabled(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Runs after every successful page, including load-more pages, not only
                        // the first load.
                        readDynamics();
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        if(mDialog != null)
                            mDialog.dismiss();
                        // page was already increased in onLoadMore, so it is stepped back. If
                        // loading page 3 fails, page returns to 2, and the next pull asks for page
                        // 3 again.
                        if (!isRefresh)
                            page--;
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    /**
     * Sends the current student id to mark dynamics as read. Its success result is ignored, and a
     * failure only shows the server message.
     */
    private void readDynamics() {
        ApiManager.getInstance().getApiSimpleService(ApiService.class).setDynamicsRead(UsiApplication.getUisapplication().getStudentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean>() {
                    @Override
                    public void onSuccess(CallBackBean bean) {
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    @Override
    public void setTitileColor(int color) {

    }

    // Goal info parsed from the remark of a type 2 dynamic
    class GoalTypeBean{
        /**
         * goalType picks the medal image through setGoalImage and decides between "×" and "＋".
         * amount is displayed only when it is greater than 1.
         */
        private int goalType;
        private int amount;

        public int getGoalType() {
            return goalType;
        }

        public void setGoalType(int goalType) {
            this.goalType = goalType;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
