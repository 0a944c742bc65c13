/*
 * Shows a paged list of the current student's tasks, grouped under sticky headers by publish date,
 * and opens a different follow-up screen for each task state when a row is tapped. onResume and
 * pull-to-refresh both clear the shared allList, reset the limitTime cursor to empty and call
 * getPrepareList. Load-more calls getPrepareList with the cursor left by the previous page.
 * getPrepareList fetches on an io thread and delivers results on the main thread, bound to the
 * activity lifecycle, to setView, which appends the rows and advances the cursor. The inner
 * adapter and its holders read allList directly, so each change to that list is followed by
 * notifyDataSetChanged.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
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

public class SelfTeaghtActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;

    private TextView titleNameTv;

    private RecyclerView contentListRv;

    /**
     * Serves both as the row adapter and as the source of header ids for the sticky decoration, so
     * rows and headers index the same allList.
     */
    private MRvAdapter mRvAdapter;

    /**
     * Single store of loaded rows, appended page by page and read by index from the adapter and
     * both holder types; it is cleared only in onResume and onRefresh.
     */
    private List<HomeworkTaskListBean.TaskItemBean> allList = new ArrayList<>();
    /**
     * Created showing in onCreate and shown again at the start of every fetch; dissDialog hides it
     * on both success and failure.
     */
    private MProgressDialog mDialog;
    private SwipeToLoadLayout swipeRefreshView;
    private ImageView rightIv;
    /**
     * Paging cursor sent with each fetch: empty requests the first page, otherwise it holds the
     * publish time of the last row in allList, as set in setView.
     */
    private String limitTime = "";
    private ImageView noDataIv;
    private StickyRecyclerHeadersDecoration mRecyclerViewHeadersDecor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selftaught);
        mDialog = MProgressDialog.show(this);
        // Views and the adapter are built here so that onResume, which runs after onCreate and
        // clears and notifies mRvAdapter, finds them ready.
        inteView();
        inteEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen drops every loaded row and restarts from the first page instead
        // of keeping the old pages.
        allList.clear();
        mRvAdapter.notifyDataSetChanged();
        limitTime = "";
        getPrepareList(UsiApplication.getUisapplication().getStudentId(),limitTime);
    }

    private void inteView() {
        rightIv = (ImageView) findViewById(R.id.right_iv);
        backIv = (ImageView) findViewById(R.id.back_iv);
        titleNameTv = (TextView) findViewById(R.id.title_name_tv);
        contentListRv = (RecyclerView) findViewById(R.id.content_list_rv);
        swipeRefreshView = (SwipeToLoadLayout) findViewById(R.id.swipe_refresh_view);
        noDataIv = (ImageView) findViewById(R.id.no_data_iv);
        titleNameTv.setText("自学任务单");

        // The decoration asks mRvAdapter for header ids and header views, so the adapter is
        // created first and the same instance is attached both as decoration source and as
        // adapter.
        contentListRv.setLayoutManager(new LinearLayoutManager(this));
        mRvAdapter = new MRvAdapter();
        mRecyclerViewHeadersDecor = new StickyRecyclerHeadersDecoration(mRvAdapter);
        contentListRv.addItemDecoration(mRecyclerViewHeadersDecor);
        contentListRv.setAdapter(mRvAdapter);
    }

    private void inteEvent() {
        backIv.setOnClickListener(this);
        swipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator stays on until onSuccess or onFailure in getPrepareList
                // turns it off.
                swipeRefreshView.setRefreshing(true);
                allList.clear();
                mRvAdapter.notifyDataSetChanged();
                limitTime = "";
                getPrepareList(UsiApplication.getUisapplication().getStudentId(),limitTime);
            }
        });

        swipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reuses the cursor from the last setView; if the previous fetch failed or
                // returned no rows, the cursor is unchanged and the same page is requested again.
                getPrepareList(UsiApplication.getUisapplication().getStudentId(),limitTime);
            }
        });
    }

    /**
     * Appends a page to allList rather than replacing it. Example: with 10 rows loaded, a page of
     * 5 makes 15 rows and limitTime becomes the publish time of the row at index 14; an empty page
     * leaves the cursor as it was.
     */
    private void setView(List<HomeworkTaskListBean.TaskItemBean> returnList) {
        allList.addAll(returnList);
        mRvAdapter.notifyDataSetChanged();

        // The empty-state image depends on the whole list, not on the page, so an empty later page
        // keeps earlier rows visible.
        if (allList.size()>0){
            noDataIv.setVisibility(View.GONE);
            // the publish time of the last loaded item is the cursor for the next page
            limitTime = allList.get(allList.size() - 1).getPublishTime();
        }else{
            noDataIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The limitTime parameter shadows the field; every caller passes the field's current value.
     * The last request argument is the fixed string "0" for every call from this screen.
     */
    private void getPrepareList(String studentId, String limitTime) {
        mDialog.show();
        // Subscribes on the io scheduler, uses bindToLifecycle to end the stream at the matching
        // lifecycle event, and observes on the main thread, where views and allList are touched.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class).getTaskList(studentId,limitTime, "0")
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<HomeworkTaskListBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<HomeworkTaskListBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<HomeworkTaskListBean> model) {
                        // Both indicators are turned off whichever action started the fetch, since
                        // this one method serves resume, refresh and load-more.
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        dissDialog();
                        // A null task list skips setView, leaving allList, the cursor and the
                        // empty-state image unchanged.
                        if(model.getDatas().getTaskList()!=null){
                          setView(model.getDatas().getTaskList());
                        }
                    }

                    @Override
                    public void onFailure(ResultBean model) {
                        swipeRefreshView.setRefreshing(false);
                        swipeRefreshView.setLoadingMore(false);
                        dissDialog();
                        // After a failure the empty image reflects rows already loaded, so a
                        // failed load-more keeps earlier rows on screen.
                        noDataIv.setVisibility(allList.isEmpty() ? View.VISIBLE : View.GONE);
                        AppLog.e("  "+model.toString());
                    }
                });
    }

    public static void launchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SelfTeaghtActivity.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        }
    }

    /**
     * The check makes the call do nothing when the dialog is already hidden.
     */
    private void dissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Left empty: this screen does not change its title colour.
     */
    @Override
    public void setTitileColor(int color) {

    }

    /**
     * Holds no data of its own; it reads allList from the enclosing activity for both row views
     * and sticky date headers.
     */
    class MRvAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

        /**
         * Rows share a header when the text of their publish time before the first space is equal;
         * the id is that text's hash made non-negative. Example: times "A B" and "A C" both reduce
         * to "A", so they sit under one header. A null row or null time gives -1.
         */
        @Override
        public long getHeaderId(int position) {
            if (allList.get(position) != null && allList.get(position).getPublishTime() != null) {
                int id = allList.get(position).getPublishTime().split(" ")[0].hashCode();
                return Math.abs(id);
            } else {
                return -1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.solid_learning_task_list_item_header_layout, parent, false));
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int position) {
            if (vh instanceof HeaderViewHolder) {
                ((HeaderViewHolder) vh).setData(position);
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
            return allList.size();
        }


        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private final TextView mPublishTimeTv;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                mPublishTimeTv = (TextView) itemView.findViewById(R.id.publish_time_tv);
            }

            /**
             * Shows the part of the publish time before the first space, matching the key in
             * getHeaderId; the size check skips positions past the end of allList.
             */
            public void setData(int position) {
                if (allList != null && allList.size() > position) {
                    mPublishTimeTv.setText(allList.get(position).getPublishTime().split(" ")[0]);
                }
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView mSubjectTv;
            private final TextView mTaskNameTv;
            private final ImageView mUnreadIv;
            private final TextView mEndTimeTv;
            private final TextView mCompleteNumTv;
            private final ImageView mStateIv;
            private final TextView mCutOffTv;

            public ViewHolder(View itemView) {
                super(itemView);
                mSubjectTv = (TextView) itemView.findViewById(R.id.subject_tv);
                mTaskNameTv = (TextView) itemView.findViewById(R.id.task_name_tv);
                mUnreadIv = (ImageView) itemView.findViewById(R.id.unread_iv);
                mEndTimeTv = (TextView) itemView.findViewById(R.id.end_time_tv);
                mCompleteNumTv = (TextView) itemView.findViewById(R.id.complete_num_tv);
                mStateIv = (ImageView) itemView.findViewById(R.id.state_iv);
                mCutOffTv = (TextView) itemView.findViewById(R.id.cut_off_tv);
                // The whole row is the tap target, handled in onClick below.
                itemView.setOnClickListener(this);
            }

            /**
             * Skips positions past the end of allList and null rows, leaving the holder's previous
             * content in place.
             */
            public void setData(int position) {

                if (allList.size() <= position) {
                    return;
                }
                HomeworkTaskListBean.TaskItemBean taskItemBean = allList.get(position);
                if (taskItemBean == null) {
                    return;
                }
                mSubjectTv.setText(taskItemBean.getSubject());
                mTaskNameTv.setText(taskItemBean.getTaskName());
                // The unread marker is shown only when getUnread() is 0 and hidden for any other
                // value.
                mUnreadIv.setVisibility(taskItemBean.getUnread() == 0 ? View.VISIBLE : View.GONE);
                String formatEndTime = taskItemBean.getFormatEndTime();
                // Only the text before the last occurrence of that character in the formatted end
                // time is shown; without it, the text is shown whole.
                int index = formatEndTime.lastIndexOf("截");
                mEndTimeTv.setText(index >= 0 ? formatEndTime.substring(0, index) : formatEndTime);
                // The cut-off text takes the first colour once the end time, converted to
                // milliseconds by TimeUtils, is earlier than the device clock, and the second
                // colour otherwise.
                if (TimeUtils.stringToLong(taskItemBean.getEndTime()) < System.currentTimeMillis()) {
                    mCutOffTv.setTextColor(getResColor(R.color.colorFC2841));
                } else {
                    mCutOffTv.setTextColor(getResColor(R.color.color666666));
                }
                mCompleteNumTv.setText(String.valueOf(taskItemBean.getCompleteNum()));
                // States other than 0, 1 and 2 set no image, so a recycled holder keeps the image
                // from the row it last showed.
                if (taskItemBean.getState() == 0) {
                    //未缴费
                    mStateIv.setImageResource(R.drawable.selftaught_note_unpaid);
                } else if (taskItemBean.getState() == 1) {
                    //未完成
                    mStateIv.setImageResource(R.drawable.selftaught_note_nocom);
                } else if (taskItemBean.getState() == 2) {
                    //已完成
                    mStateIv.setImageResource(R.drawable.selftaught_note_com);
                }
            }

            @Override
            public void onClick(View v) {
                // Uses the layout position at tap time to find the row in allList.
                int position = getLayoutPosition();
                HomeworkTaskListBean.TaskItemBean taskListBean = allList.get(position);
                if (taskListBean != null) {
                    AppLog.e("bean   " + taskListBean.getTaskId());
                    // Each known state opens its own screen with the task id: 0 opens
                    // SelfTeaghtDoExerciseActivity, 1 SelfTeaghtSelfEvaluationActivity and 2
                    // SelfTeaghtAnswerResultsActivity; any other state opens nothing.
                    switch (taskListBean.getState()) {
                        case 0:
                            SelfTeaghtDoExerciseActivity.launchActivity(SelfTeaghtActivity.this, taskListBean.getTaskId());
                            break;
                        case 1:
                            SelfTeaghtSelfEvaluationActivity.launchActivity(SelfTeaghtActivity.this, taskListBean.getTaskId());
                            break;
                        case 2:
                            SelfTeaghtAnswerResultsActivity.launchActivity(SelfTeaghtActivity.this, taskListBean.getTaskId());
                            break;
                    }
                }
            }
        }
    }
}
