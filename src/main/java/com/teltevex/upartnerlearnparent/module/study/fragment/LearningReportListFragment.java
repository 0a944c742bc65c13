/*
 * Lists the student's learning reports of one type, given to newInstance, in a RecyclerView whose
 * sticky headers group reports by day. Data is loaded lazily, only once the view exists and the
 * page is visible, then in pages using the last loaded report's time as a cursor. Pull-to-refresh
 * clears everything and starts again from the first page; load-more appends the next page. Tapping
 * a report opens its details and sets a flag so the list is reloaded in onResume when the user
 * comes back. The inner adapter and its holders read directly from the fragment's report list.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.annotation.SuppressLint;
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
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.activity.LearningReportDetailsActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.LearningReportBean;
import com.teltevex.upartnerlearnparent.module.study.bean.LearningReportBean.StudyReportBean;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学习报告列表视图
 */
public class LearningReportListFragment extends BaseFragment {

    /**
     * Shown only while the report list is empty, after a reply or a failure.
     */
    private ImageView mEmptyIv;
    private SwipeToLoadLayout mSwipeRefreshView;
    private RecyclerView mContentListRv;

    /**
     * The report type is stored in the arguments under PARAM1 and read back in initView; setData
     * uses it to choose the label "0" week, "1" month, "2" term.
     */
    public static LearningReportListFragment newInstance(String reportType) {

        LearningReportListFragment fragment = new LearningReportListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1, reportType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept so that headers can be invalidated whenever the list changes; otherwise cached header
     * views could show days that are no longer in the list.
     */
    private StickyRecyclerHeadersDecoration mRecyclerViewHeadersDecor;
    private MProgressDialog mProgressDialog;
    /**
     * True from initView until the first load starts; requestData uses it to load exactly once.
     */
    private boolean isOnCreate;
    private List<StudyReportBean> mReportList = new ArrayList<>();
    /**
     * Paging cursor sent as limitTime: it holds the generTime of the last report loaded, and
     * refreshData clears it back to its starting value.
     */
    private String mCurrentLimitTime = "";
    /**
     * Set when a report is tapped; the next onResume clears it and reloads, so changes made on the
     * details screen, such as the unread marker, show up.
     */
    private boolean isRefresh;
    private static final String PARAM1 = "reportType";
    private String mReportType;

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            refreshData();
        }
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        mReportType = getArguments().getString(PARAM1);
        mProgressDialog = MProgressDialog.show(getContext());
        mSwipeRefreshView = (SwipeToLoadLayout) v.findViewById(R.id.swipe_refresh_view);
        mContentListRv = (RecyclerView) v.findViewById(R.id.content_list_rv);
        mEmptyIv = (ImageView) v.findViewById(R.id.empty_iv);
        initEvent();
        mContentListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        MRvAdapter adapter = new MRvAdapter();
        // The decoration and the list share one adapter instance, so header ids and rows always
        // come from the same report list.
        mRecyclerViewHeadersDecor = new StickyRecyclerHeadersDecoration(adapter);
        mContentListRv.addItemDecoration(mRecyclerViewHeadersDecor);
        mContentListRv.setAdapter(adapter);

        // Only after this point may requestData load; a visibility hint that arrives before
        // initView returns early and leaves loading to initData.
        isOnCreate = true;

    }

    private void initEvent() {
        mSwipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Load-more sends the current cursor, so it fetches the reports after the last one shown
        // and appends them.
        mSwipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestReportList();
            }
        });
    }

    /**
     * Order matters: the list is cleared and redrawn first, so no stale rows or headers stay
     * during the request, and the cursor is reset before requestReportList reads it.
     */
    private void refreshData() {
        mReportList.clear();
        mContentListRv.getAdapter().notifyDataSetChanged();
        mRecyclerViewHeadersDecor.invalidateHeaders();
        mCurrentLimitTime = "";
        requestReportList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learning_report_list;
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        requestData();
    }


    /**
     * Both initData and setUserVisibleHint come here; loading happens only once both the view
     * exists and the page is visible. For example, a visibility hint before initView returns
     * early, and initData then loads if the page is visible by then.
     */
    private void requestData() {
        if (!isOnCreate || !getUserVisibleHint()) {
            return;
        }
        isOnCreate = false;
        requestReportList();
    }


    private void requestReportList() {

        // The dialog is shown for every request, including load-more and refresh, and is dismissed
        // by whichever callback runs.
        if (null != mProgressDialog) {
            mProgressDialog.show();
        }
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("studentId", UsiApplication.getUisapplication().getStudentId());
        parmas.put("userId", UsiApplication.getUisapplication().getUseId());
        parmas.put("reportType", mReportType);
        // Empty on the first page; afterwards it holds the last report's generTime.
        parmas.put("limitTime", mCurrentLimitTime);
        ApiManager.getInstance().getApiSimpleService(UTeachService.class)
                .getLearningReportResult(parmas)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<LearningReportBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<LearningReportBean>>() {

                    @Override
                    public void onSuccess(CallBackBean<LearningReportBean> bean) {
                        mSwipeRefreshView.setRefreshing(false);
                        mSwipeRefreshView.setLoadingMore(false);
                        if (null != mProgressDialog) {
                            mProgressDialog.dismiss();
                        }
                        // A reply with no data or no report list changes nothing but the swipe
                        // states and the empty image.
                        if (null != bean.getDatas() && null != bean.getDatas().getStudyReportList()) {
                            // This enabled state is overwritten below; only the next flag decides
                            // the final state.
                            mSwipeRefreshView.setLoadMoreEnabled(bean.getDatas().getStudyReportList().size() > 0);
                            mReportList.addAll(bean.getDatas().getStudyReportList());
                            mContentListRv.getAdapter().notifyDataSetChanged();
                            mRecyclerViewHeadersDecor.invalidateHeaders();
                            if (mReportList.size() > 0) {
                                // The cursor moves to the last report in the whole list; for
                                // example, two loaded reports plus three new ones give five, and
                                // the cursor becomes the fifth report's generTime.
                                mCurrentLimitTime = mReportList.get(mReportList.size() - 1).getGenerTime();
                            }
                            // Load-more stays on only when the server's next value is 1; any other
                            // value turns it off.
                            mSwipeRefreshView.setLoadMoreEnabled(1 == bean.getDatas().getNext());
                        }
                        judgeEmptyIv();
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        mSwipeRefreshView.setRefreshing(false);
                        mSwipeRefreshView.setLoadingMore(false);
                        if (null != mProgressDialog) {
                            mProgressDialog.dismiss();
                        }
                        judgeEmptyIv();

                        ToastUtils.showToast(bean.getMsg());
                    }

                });
    }

    /**
     * Called after every reply, so the empty image matches the list size whether the request
     * succeeded or failed.
     */
    private void judgeEmptyIv() {
        if (mReportList.size() > 0) {
            mEmptyIv.setVisibility(View.GONE);
        } else {
            mEmptyIv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        // The dialog is cancelled and dropped before super.onDestroy, so a reply that comes later
        // finds it null and skips it.
        if (null != mProgressDialog) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
        super.onDestroy();
    }


    /**
     * Reads the fragment's report list directly, so the fragment's notifyDataSetChanged and
     * invalidateHeaders calls are what keep the rows and the headers in step.
     */
    class MRvAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

        @Override
        public long getHeaderId(int position) {
            // Reports whose generTime has the same part before the first space get the same hash
            // and so the same header id, which groups them under one header; a null report or null
            // time gives -1.
            if (null != mReportList.get(position) && null != mReportList.get(position).getGenerTime()) {
                return Math.abs(cutTimeToDay(mReportList.get(position).getGenerTime()).hashCode());
            } else
                return -1;
        }

        /**
         * Returns the text before the first space, or the whole string if it has no space; a null
         * argument throws.
         */
        private String cutTimeToDay(String generTime) {
            return generTime.split(" ")[0];
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.solid_learning_task_list_item_header_layout, parent, false));
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).setData(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.solid_learning_report_list_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).setData(position);
            }
        }

        @Override
        public int getItemCount() {
            return mReportList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView mSubjectTv;

            private final TextView mReportTypeTv;
            private final ImageView mUnreadIv;
            private final TextView mEndTimeTv;

            public ViewHolder(View itemView) {
                super(itemView);

                mSubjectTv = (TextView) itemView.findViewById(R.id.subject_tv);
                mReportTypeTv = (TextView) itemView.findViewById(R.id.report_type_tv);
                mUnreadIv = (ImageView) itemView.findViewById(R.id.unread_iv);
                mEndTimeTv = (TextView) itemView.findViewById(R.id.end_time_tv);

                itemView.setOnClickListener(this);
            }

            @SuppressLint("SetTextI18n")
            public void setData(int position) {
                // Guards against a position beyond the list, for example while the list is being
                // cleared during a refresh.
                if (mReportList.size() <= position) {
                    return;
                }
                StudyReportBean bean = mReportList.get(position);
                if (null == bean) {
                    return;
                }
                mSubjectTv.setText(bean.getSubject());
                // A report type other than "0", "1" or "2" leaves the label unchanged, so a reused
                // holder keeps the text it had before.
                if ("0".equals(mReportType)) {
                    mReportTypeTv.setText("周报告");
                } else if ("1".equals(mReportType)) {
                    mReportTypeTv.setText("月报告");
                } else if ("2".equals(mReportType)) {
                    mReportTypeTv.setText("学期报告");
                }
                // The unread marker shows only when getUnread() is 0; any other value hides it.
                mUnreadIv.setVisibility(bean.getUnread() == 0 ? View.VISIBLE : View.GONE);
                // The range shows the day part of the start time, then 至, then the day part of the
                // end time.
                mEndTimeTv.setText(cutTimeToDay(bean.getStartTime()) + "至" + cutTimeToDay(bean.getEndTime()));
            }


            @Override
            public void onClick(View view) {
                // getLayoutPosition is checked against the list size, so a tap during a refresh
                // that has just emptied the list opens nothing.
                if (null != mReportList && mReportList.size() > getLayoutPosition()) {
                    LearningReportDetailsActivity.launchActivity(getActivity(), mReportList.get(getLayoutPosition()).getReportId());
                }
                // The flag is set even when nothing was opened, so the next onResume still reloads
                // from the first page.
                isRefresh = true;
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            private final TextView mPublishTimeTv;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                mPublishTimeTv = (TextView) itemView.findViewById(R.id.publish_time_tv);
            }

            /**
             * The position is that of the first report under this header; the header shows that
             * report's day part of generTime.
             */
            public void setData(int position) {
                if (null == mReportList || mReportList.size() <= position) {
                    return;
                }
                mPublishTimeTv.setText(cutTimeToDay(mReportList.get(position).getGenerTime()));
            }
        }
    }
}
