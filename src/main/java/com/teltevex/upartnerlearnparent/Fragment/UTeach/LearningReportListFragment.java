/*
 * Lists one kind of learning report for the chosen student, chosen by the reportType argument, in
 * a RecyclerView whose sticky headers group reports by generation day. Reports load page by page:
 * each request sends mCurrentLimitTime, which after a success becomes the generation time of the
 * last report held, and the server's next flag turns load-more on or off. The first load waits
 * until initView has run and the fragment is visible, in either order, and happens once.
 * Pull-to-refresh and coming back from a report's details screen clear the list and start again
 * from an empty limit time. An empty-state image shows whenever no reports are held after a
 * request ends.
 */
package com.teltevex.upartnerlearnparent.Fragment.UTeach;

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
import com.teltevex.upartnerlearnparent.Activity.UTeach.LearningReportDetailsActivity;
import com.teltevex.upartnerlearnparent.Bean.UTeach.LearningReportBean;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.UsiApplication;
import com.teltevex.upartnerlearnparent.Utils.ToastUtils;
import com.teltevex.upartnerlearnparent.View.BaseFragment;
import com.teltevex.upartnerlearnparent.View.MProgressDialog;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.OnLoadMoreListener;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.OnRefreshListener;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.ApiManager;
import com.teltevex.upartnerlearnparent.net.ApiSubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学习报告列表界面
 */
public class LearningReportListFragment extends BaseFragment {
    /**报告类型，0:周报告，1:月报告，2：学期报告

    */
    private static final String PARAM1 = "reportType";

    private ImageView mEmptyIv;//数据显示情况显示imageview
    private RecyclerView mContentListRv;
    private SwipeToLoadLayout mSwipeRefreshView;
    private MProgressDialog mProgressDialog;
    /**
     * True from initView until the first request starts; together with getUserVisibleHint it gates
     * the one-off first load in requestData.
     */
    private boolean isOnCreate;
    private String mReportType;
    /**
     * Paging cursor sent as "limitTime": empty asks for the first page, otherwise it holds the
     * generation time of the last report held.
     */
    private String mCurrentLimitTime = "";
    /**
     * Holds every page loaded so far; the adapter and both view holders read it by position.
     */
    private List<LearningReportBean.DataBean.StudyReportBean> mReportList = new ArrayList<>();
    /**
     * Built on the same adapter as the rows; its cached headers are invalidated whenever
     * mReportList changes so headers follow the new positions.
     */
    private StickyRecyclerHeadersDecoration mRecyclerViewHeadersDecor;
    /**
     * Set on every item click and consumed once by onResume.
     */
    private boolean isRefresh;//从详情界面返回时需要刷新

    /**根据传的参数显示对应页面
     * @param reportType 0:周报告，1:月报告，2：学期报告
     */
    public static LearningReportListFragment newInstance(String reportType) {
        // The type string is stored in the arguments and read back in initView, so the fragment
        // must be made through this method.
        LearningReportListFragment fragment = new LearningReportListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1, reportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // Cleared before reloading so later resumes do not reload again.
            isRefresh=false;
            //重新刷新界面数据
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        if(mProgressDialog!=null){
            // Nulled so the request callbacks' null checks skip the dialog from here on.
            mProgressDialog.cancel();
            mProgressDialog=null;
        }
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learning_report_list;
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mReportType = getArguments().getString(PARAM1);
        mProgressDialog = MProgressDialog.show(getContext());
        mSwipeRefreshView = (SwipeToLoadLayout) view.findViewById(R.id.swipe_refresh_view);
        mContentListRv = (RecyclerView) view.findViewById(R.id.content_list_rv);
        mEmptyIv = (ImageView) view.findViewById(R.id.empty_iv);
        // Runs after the lookups above because it sets listeners on mSwipeRefreshView.
        initEvent();
        mContentListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        MRvAdapter adapter=new MRvAdapter();
        // Header ids and header views come from the same adapter that supplies rows, keeping
        // headers and rows in step.
        mRecyclerViewHeadersDecor  = new StickyRecyclerHeadersDecoration(adapter);
        mContentListRv.addItemDecoration(mRecyclerViewHeadersDecor);
        mContentListRv.setAdapter(adapter);
        // Set last, so a requestData call arriving before the view exists does nothing.
        isOnCreate = true;
    }

    private void initEvent() {
        mSwipeRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Load-more asks for the next page with the current cursor; results are appended to
        // mReportList.
        mSwipeRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestReportList();
            }
        });
    }

    /**
     * The list is emptied and redrawn at once, and the cursor is reset so the request fetches the
     * first page again.
     */
    private void refreshData() {
        mReportList.clear();
        mContentListRv.getAdapter().notifyDataSetChanged();
        mRecyclerViewHeadersDecor.invalidateHeaders();
        mCurrentLimitTime="";
        requestReportList();
    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * Can be called before the view exists; requestData ignores such calls until initView has set
     * isOnCreate.
     */
    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        requestData();
    }

    /**
     * If the fragment is visible when initData runs, that call loads; otherwise the later
     * setUserVisibleHint(true) does, and isOnCreate turning false stops any further call here from
     * loading.
     */
    private void requestData() {
        if (isOnCreate) {
            if (getUserVisibleHint()) {
                isOnCreate = false;
                requestReportList();
            }
        }
    }

    private void requestReportList() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        // The four values become the request parameters; limitTime decides which page the server
        // returns.
        HashMap<String,String> params=new HashMap<>();
        params.put("studentId",UsiApplication.getUisapplication().getChoseStudentId());
        params.put("userId",UsiApplication.getUisapplication().getSharedUseId());
        params.put("reportType",mReportType);
        params.put("limitTime",mCurrentLimitTime);
        // bindToLifecycle ties the call to the fragment's lifecycle; observeOn returns the
        // callbacks to the main thread so they can touch views.
        ApiManager.getInstance().getApiUTeachService(UTeachService.class).getLearningReportResult(params)
                .subscribeOn(Schedulers.io())
                .compose(this.<LearningReportBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<LearningReportBean>() {
                    @Override
                    public void onSuccess(LearningReportBean learningReportBean) {
                        mSwipeRefreshView.setRefreshing(false);
                        mSwipeRefreshView.setLoadingMore(false);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if(learningReportBean.getResult()!=null) {
                            // Only a result code equal to the zero_code string counts as success;
                            // any other code shows the server's message and leaves the list as it
                            // was.
                            if (getString(R.string.zero_code).equals(learningReportBean.getResult().getCode())) {
                                if(learningReportBean.getDatas()!=null) {
                                    if(learningReportBean.getDatas().getStudyReportList()!=null) {
                                        // A provisional setting from the page size; the next flag
                                        // below overrides it in the same pass.
                                        mSwipeRefreshView.setLoadMoreEnabled(learningReportBean.getDatas().getStudyReportList().size() > 0);
                                        mReportList.addAll(learningReportBean.getDatas().getStudyReportList());
                                        mContentListRv.getAdapter().notifyDataSetChanged();
                                        mRecyclerViewHeadersDecor.invalidateHeaders();
                                        // The cursor moves to the last held report; after two
                                        // pages of 10, the 20th report's generation time is sent
                                        // next.
                                        if(mReportList.size()>0){
                                            mCurrentLimitTime=mReportList.get(mReportList.size()-1).getGenerTime();
                                        }
                                        // next equal to 1 means more pages exist; any other value
                                        // turns load-more off.
                                        mSwipeRefreshView.setLoadMoreEnabled(1==learningReportBean.getDatas().getNext()?true:false);
                                    }
                                }
                            } else {
                                ToastUtils.showToast(learningReportBean.getResult().getMsg());
                            }
                        }
                        // Runs for every response, including a non-zero code or a null result.
                        judgeEmptyIv();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mSwipeRefreshView.setRefreshing(false);
                        mSwipeRefreshView.setLoadingMore(false);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        judgeEmptyIv();
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }
    /**
     * Depends only on whether any reports are held, so an empty later page leaves earlier reports
     * visible.
     */
    private void judgeEmptyIv(){
        if (mReportList.size() > 0) {
            mEmptyIv.setVisibility(View.GONE);
        } else {
            mEmptyIv.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Rows and sticky headers both come from mReportList; reports whose generation times share a
     * day get the same header id and so one header.
     */
    class MRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter {
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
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
                // Positions past the end of the list, as after a refresh clears it, leave the row
                // unchanged.
                if(mReportList.size() <= position){
                    return;
                }
                LearningReportBean.DataBean.StudyReportBean studyReportBean = mReportList.get(position);
                if(studyReportBean==null){
                    return;
                }
                mSubjectTv.setText(studyReportBean.getSubject());
                // The label comes from the fragment's report type, not from the report; an unknown
                // type leaves the text untouched.
                if("0".equals(mReportType)){
                    mReportTypeTv.setText("周报告");
                }else if("1".equals(mReportType)){
                    mReportTypeTv.setText("月报告");
                }else if("2".equals(mReportType)){
                    mReportTypeTv.setText("学期报告");
                }
                // An unread value of 0 shows the unread marker; any other value hides it.
                mUnreadIv.setVisibility(studyReportBean.getUnread()==0?View.VISIBLE:View.GONE);
                // Each time is cut to its part before the first space and the two are joined with
                // "至".
                mEndTimeTv.setText(cutTimeToDay(studyReportBean.getStartTime()) + "至" + cutTimeToDay(studyReportBean.getEndTime()));
            }

            @Override
            public void onClick(View v) {
                // The click position is checked against the list size before the report id is
                // read.
                if(mReportList!=null && mReportList.size() > getLayoutPosition()){
                    LearningReportDetailsActivity.launchActivity(getActivity(),mReportList.get(getLayoutPosition()).getReportId());
                }
                // Set even when no details screen opened, so the next resume reloads the list.
                isRefresh = true;
            }

        }
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private final TextView mPublishTimeTv;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                mPublishTimeTv = (TextView) itemView.findViewById(R.id.publish_time_tv);
            }

            public void setData(int position) {
                // Shows the day part of the report's generation time when the position is inside
                // the list.
                if(mReportList!=null && mReportList.size() > position){
                    mPublishTimeTv.setText(cutTimeToDay(mReportList.get(position).getGenerTime()));
                }
            }
        }
        @Override
        public long getHeaderId(int position) {
            // Equal day strings give equal hashes and so one shared header; Math.abs turns
            // negative hashes positive, and missing entries or times get -1.
            if(mReportList.get(position)!=null && mReportList.get(position).getGenerTime()!=null) {
                return Math.abs(cutTimeToDay(mReportList.get(position).getGenerTime()).hashCode());
            }
            return -1;
        }
        /**
         * 将时间的时分秒截取
         *
         * @param original 原始时间
         */
        private String cutTimeToDay(String original) {
            // Keeps the part before the first space; a string with no space comes back whole.
            return original.split(" ")[0];
        }
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.solid_learning_task_list_item_header_layout, parent, false));
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof HeaderViewHolder){
                ((HeaderViewHolder)holder).setData(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.solid_learning_report_list_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof ViewHolder){
                ((ViewHolder)holder).setData(position);
            }
        }

        @Override
        public int getItemCount() {
            return mReportList.size();
        }

    }
}
