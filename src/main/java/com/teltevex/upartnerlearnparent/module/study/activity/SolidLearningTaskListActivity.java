/*
 * Shows a student's solid-learning tasks in a RecyclerView, with the rows grouped under sticky
 * headers by the day part of each task's publish time. Tasks are fetched in batches. Each request
 * sends the publish time of the last loaded task as a cursor, and the results are appended to
 * mTaskList. After every change the adapter and the sticky-header decoration are refreshed. A
 * pull-down, or an event bus message with the refresh tag, resets the cursor and the list and
 * starts again; a pull-up fetches the next batch. Tapping a row opens one of three task screens,
 * chosen by the task's answer state.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.HomeworkTaskListBean;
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
 * 固学任务列表页面
 */

public class SolidLearningTaskListActivity extends BaseActivity {

    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mContentListRv;
    private ImageView mGoBackIv;
    private ImageView mEmptyIv;
    private TextView mTitleNameTv;
    /**
     * Paging cursor. It is empty for the first batch. After each successful non-empty response it
     * holds the publish time of the last task in mTaskList, and refreshData empties it again.
     */
    private String mCurrentLimitTime = "";
    /**
     * The one backing list shared by the response callbacks, the adapter, both view holders and
     * judgeEmptyIv. Responses only append to it, and only refreshData clears it.
     */
    private List<HomeworkTaskListBean.TaskItemBean> mTaskList = new ArrayList<>();
    private MProgressDialog mProgressDialog;
    /**
     * Kept as a field so every change to mTaskList can be followed by invalidateHeaders. The
     * decoration caches header views, and without that call headers could keep showing days from
     * the old data.
     */
    private StickyRecyclerHeadersDecoration mRecyclerViewHeadersDecor;

    @Override
    public void setTitileColor(int color) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_task_list);
        StatusBarUtils.setStatusLucency(this, true);
        // Registration lets refreshData receive the refresh tag; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // initView must run before initEvent and requestTaskList. Both use the views and the
        // decoration it assigns, and the response callbacks touch the adapter and the empty image.
        initView();
        initEvent();
        requestTaskList();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops refresh events from reaching a closing activity. Setting the
        // dialog to null makes the null checks in any later callback skip it.
        EventBus.getDefault().unregister(this);
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 启动当前的activity
     *
     * @param activity
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, SolidLearningTaskListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Created once and reused: requestTaskList shows it before every fetch, and both response
        // paths dismiss it.
        mProgressDialog = MProgressDialog.show(this);
        //无数据时的视图
        mEmptyIv = (ImageView) findViewById(R.id.empty_iv);
        //返回图标
        mGoBackIv = (ImageView) findViewById(R.id.back_iv);
        //标题名称
        mTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        mTitleNameTv.setText(R.string.solid_state_task_list);
        //可下拉刷新控件
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_refresh_view);
        //列表控制
        mContentListRv = (RecyclerView) findViewById(R.id.content_list_rv);
        mContentListRv.setLayoutManager(new LinearLayoutManager(this));
        // The same adapter instance backs both the rows and the sticky-header decoration, so
        // header ids and header views are read from the same mTaskList positions as the rows.
        MRvAdapter adapter = new MRvAdapter();
        mRecyclerViewHeadersDecor = new StickyRecyclerHeadersDecoration(adapter);
        mContentListRv.addItemDecoration(mRecyclerViewHeadersDecor);
        mContentListRv.setAdapter(adapter);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        //返回按钮的单击事件
        mGoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下拉刷新事件
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reuses the bus handler; refreshData ignores its string argument.
                refreshData("");
            }
        });
        //上拉加载更多事件
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pull-up keeps both mTaskList and mCurrentLimitTime, so the request continues
                // after the last loaded task.
                requestTaskList();
            }
        });
    }

    /**
     * Runs on the main thread both for bus messages with this tag and for pull-down. The cursor
     * and the list are reset, and the adapter and headers are notified, before the new request, so
     * the RecyclerView never holds positions past the emptied list. If the request then fails, the
     * list stays empty and the empty image is shown.
     */
    @Subscriber(tag = "refresh_solid_learning_task_list", mode = ThreadMode.MAIN)
    private void refreshData(String str) {
        mCurrentLimitTime = "";
        mTaskList.clear();
        mContentListRv.getAdapter().notifyDataSetChanged();
        mRecyclerViewHeadersDecor.invalidateHeaders();
        requestTaskList();
    }

    /**
     * 请求任务列表
     */
    private void requestTaskList() {
        // The dialog is null only after onDestroy, so the check skips showing it on a closing
        // screen.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        // Fetches on the IO scheduler and delivers on the main thread. bindToLifecycle disposes
        // the subscription together with the activity.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class)
                .getTaskList(UsiApplication.getUisapplication().getStudentId(), mCurrentLimitTime, "1")
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<HomeworkTaskListBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<HomeworkTaskListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<HomeworkTaskListBean> homeworkTaskListBeanCallBackBean) {
                        //取消刷新正在加载
                        mSwipeToLoadLayout.setRefreshing(false);
                        // Both indicators are cleared whatever started the request, including the
                        // first load from onCreate.
                        mSwipeToLoadLayout.setLoadingMore(false);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // A response without datas or without a task list leaves mTaskList and the
                        // cursor untouched, so the next pull-up repeats the same query.
                        if (homeworkTaskListBeanCallBackBean.getDatas() != null && homeworkTaskListBeanCallBackBean.getDatas().getTaskList() != null) {
                            mTaskList.addAll(homeworkTaskListBeanCallBackBean.getDatas().getTaskList());
                            mContentListRv.getAdapter().notifyDataSetChanged();
                            //更新吸顶头部
                            mRecyclerViewHeadersDecor.invalidateHeaders();
                            // Example: if the list holds three tasks after appending, the cursor
                            // becomes the third task's publish time, and the next pull-up sends
                            // it. An empty batch on an empty list leaves the cursor as it was.
                            if (mTaskList.size() > 0) {
                                //设置截止的查询当前时间，即最后一个时间
                                mCurrentLimitTime = mTaskList.get(mTaskList.size() - 1).getPublishTime();
                            }
                        }
                        //判断是否要显示无数据界面
                        judgeEmptyIv();
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        //取消刷新正在加载
                        mSwipeToLoadLayout.setRefreshing(false);
                        mSwipeToLoadLayout.setLoadingMore(false);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        //判断是否要显示无数据界面
                        judgeEmptyIv();
                        // The error message from the result is shown after the indicators and the
                        // empty image are settled.
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }

    /**
     * 根据任务列表中的数据设置是否显示无数据界面
     */
    private void judgeEmptyIv() {
        // The empty image is visible only when no task is loaded, whether the last response
        // failed, was empty or carried no list.
        if (mTaskList.size() > 0) {
            mEmptyIv.setVisibility(View.GONE);
        } else {
            mEmptyIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 任务列表
     */
    class MRvAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

        /**
         * Rows that share the day part of their publish time get the same id, so they sit under
         * one sticky header. Example: publish times "X 1" and "X 2" both cut to "X" and map to the
         * same id. A null entry or a null publish time gives -1.
         */
        @Override
        public long getHeaderId(int position) {
            if (mTaskList.get(position) != null && mTaskList.get(position).getPublishTime() != null) {
                return Math.abs(cutTimeToDay(mTaskList.get(position).getPublishTime()).hashCode());
            }
            return -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.solid_learning_task_list_item_header_layout, parent, false));
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            // The instanceof check keeps a holder of another type from being cast.
            if (viewholder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) viewholder).setData(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.solid_learning_task_list_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).setData(position);
            }
        }

        @Override
        public int getItemCount() {
            // The count is tied to mTaskList, so every change to that list must be followed by a
            // notify call.
            return mTaskList.size();
        }

        /**
         * 将时间切割为天
         *
         * @param time
         * @return
         */
        private String cutTimeToDay(String time) {
            // Returns the text before the first space, or the whole string when it has no space.
            // Example: "X Y" gives "X".
            return time.split(" ")[0];
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView mSubjectTv;
            private final TextView mTaskNameTv;
            private final ImageView mUnreadIv;
            private final TextView mEndTimeTv;
            private final TextView mCutOffTv;
            private final TextView mCompleteNumTv;
            private final ImageView mStateIv;

            public ViewHolder(View itemView) {
                super(itemView);
                mSubjectTv = (TextView) itemView.findViewById(R.id.subject_tv);
                mTaskNameTv = (TextView) itemView.findViewById(R.id.task_name_tv);
                mUnreadIv = (ImageView) itemView.findViewById(R.id.unread_iv);
                mEndTimeTv = (TextView) itemView.findViewById(R.id.end_time_tv);
                mCutOffTv = (TextView) itemView.findViewById(R.id.cut_off_tv);
                mCompleteNumTv = (TextView) itemView.findViewById(R.id.complete_num_tv);
                mStateIv = (ImageView) itemView.findViewById(R.id.state_iv);
                // The holder handles its own row clicks. It finds the task from its layout
                // position at click time, not from the position it was bound with.
                itemView.setOnClickListener(this);
            }

            public void setData(int position) {
                // Guards against binding a position the list no longer holds.
                if (mTaskList.size() <= position) {
                    return;
                }
                // A null entry returns early, so a reused row keeps whatever it showed before.
                HomeworkTaskListBean.TaskItemBean taskItemBean = mTaskList.get(position);
                if (taskItemBean == null) {
                    return;
                }
                //科目名称
                mSubjectTv.setText(taskItemBean.getSubject());
                //任务名称
                mTaskNameTv.setText(taskItemBean.getTaskName());
                //是否有未读标记
                mUnreadIv.setVisibility(taskItemBean.getUnread() == 0 ? View.VISIBLE : View.GONE);
                //交卷时间
                String formatEndTime = taskItemBean.getFormatEndTime();
                // Only the text before the last 截 of the formatted end time is shown; without one,
                // the text is shown whole.
                int cutIndex = formatEndTime.lastIndexOf("截");
                mEndTimeTv.setText(cutIndex >= 0 ? formatEndTime.substring(0, cutIndex) : formatEndTime);
                //是否截止时间
                if (TimeUtils.stringToLong(taskItemBean.getEndTime()) < System.currentTimeMillis()) {
                    //已截止
                    mCutOffTv.setTextColor(getResColor(R.color.colorFC2841));
                } else {
                    // A task whose end time is still ahead of the device clock keeps the neutral
                    // colour. The check runs only at bind time, so a row that passes its end time
                    // while on screen changes colour only when it is rebound.
                    mCutOffTv.setTextColor(getResColor(R.color.color666666));
                }
                //完成人数
                mCompleteNumTv.setText(String.valueOf(taskItemBean.getCompleteNum()));
                //答题状态(0-未做、1-未评、2-已评)
                if (taskItemBean.getState() == 0) {
                    mStateIv.setImageResource(R.drawable.selftaught_note_unpaid);
                } else if (taskItemBean.getState() == 1) {
                    mStateIv.setImageResource(R.drawable.selftaught_note_nocom);
                } else {
                    // Any state other than 0 or 1, not only 2, gets this icon.
                    mStateIv.setImageResource(R.drawable.selftaught_note_com);
                }
            }

            @Override
            public void onClick(View v) {
                //处理单击事件
                if (mTaskList != null && mTaskList.size() > getLayoutPosition()) {
                    // Only states 0, 1 and 2 open a screen; any other state does nothing on tap.
                    HomeworkTaskListBean.TaskItemBean taskItemBean = mTaskList.get(getLayoutPosition());
                    if (taskItemBean != null) {
                        switch (taskItemBean.getState()) {
                            case 0:
                                // Setting unread to 1 and rebinding the row hides the unread icon,
                                // because setData shows it only for 0. The change is made only to
                                // the entry in mTaskList.
                                taskItemBean.setUnread(1);
                                notifyItemChanged(getLayoutPosition());
                                //跳转到开始做答题页面
                                SolidLearningDoExerciseActivity.launchActivity(SolidLearningTaskListActivity.this, taskItemBean.getTaskId());
                                break;
                            case 1://跳转到作业自我评价界面
                                SolidLearningSelfEvaluationActivity.launchActivity(SolidLearningTaskListActivity.this, taskItemBean.getTaskId());
                                break;
                            case 2://跳转到作业成绩页
                                SolidLearningAnswerResultsActivity.launchActivity(SolidLearningTaskListActivity.this, taskItemBean.getTaskId());
                                break;
                        }
                    }
                }
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            private final TextView mPublishTimeTv;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                mPublishTimeTv = (TextView) itemView.findViewById(R.id.publish_time_tv);
            }

            public void setData(int position) {
                if (mTaskList == null || mTaskList.size() <= position) {
                    return;
                }
                // The header shows the same day part that getHeaderId hashes, so its text matches
                // its group.
                mPublishTimeTv.setText(cutTimeToDay(mTaskList.get(position).getPublishTime()));
            }
        }
    }

}
