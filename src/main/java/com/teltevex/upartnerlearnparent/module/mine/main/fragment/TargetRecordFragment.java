/*
 * Shows the day-by-day records of one goal as a vertical list, where each row holds a time label
 * and a grid of per-subject cells. The goal id and type come in through the fragment arguments and
 * can later change through update. getTargetRecord fetches records for that goal and the current
 * student and class, refills the shared list and refreshes the adapter. The goal type chooses how
 * each cell looks. A reply that arrives after the goal has changed is dropped by comparing the id
 * captured at request time with the current one.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.adapter.CommonListViewAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonListViewHolder;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensitySize;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.GridViewEx;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_CHJ;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetRecordBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

/**
 * description：勋章-系统目标详情-记录
 */

public class TargetRecordFragment extends BaseFragment {

    @BindView(R.id.content_rv)
    RecyclerView contentRv;

    private CommonRecyclerAdapter myAdapter;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled in place, never
     * replaced, so the adapter always sees the same instance.
     */
    private List<TargetRecordBean> list = new ArrayList<>();
    private String goalId;
    private int goalType;

    /**
     * Packs goalId and goalType into the arguments bundle under the same keys that onCreate reads
     * back.
     */
    public static TargetRecordFragment newInstance(String goalId,int goalType) {
        Bundle args = new Bundle();
        TargetRecordFragment fragment = new TargetRecordFragment();
        args.putString("goalId",goalId);
        args.putInt("goalType",goalType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fields are filled from the arguments before super.onCreate runs; without a bundle,
        // goalId stays null and goalType stays 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            goalId = bundle.getString("goalId");
            goalType = bundle.getInt("goalType");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the dialog together with the view; the null check skips this if the dialog was
        // never created.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_target_record;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Creates the dialog that getTargetRecord shows when a request starts and dismisses when
        // it ends.
        mProgressDialog = MProgressDialog.show(getContext());
    }

    private MProgressDialog mProgressDialog;

    @Override
    protected void initData() {
        // Columns of 40dp cells fitting the screen width minus 100dp
        int itemWidth = DensityUtil.dip2px(getContext(), 40.0F);
        // Integer division drops the remainder: on a 1080px-wide screen at 3px per dp, (1080 -
        // 300) / 120 = 6 columns, with 60px left over.
        numColumns = (DensitySize.getScreenWH(getActivity())[0] - DensityUtil.dip2px(getContext(), 100.0F)) / itemWidth;
        // numColumns must be set before initAdapter, because every row bind reads it for its grid.
        initAdapter();
        getTargetRecord();
    }

    /**
     * Stays 0 until initData computes it.
     */
    private int numColumns = 0;

    private void initAdapter() {
        myAdapter = new CommonRecyclerAdapter<TargetRecordBean>(getContext(), list, R.layout.item_target_record
                , R.drawable.data_empty) {
            // Binds one day. A fresh grid adapter is built over that day's records on every bind,
            // so a recycled row never keeps the cells of the day it showed before.
            @Override
            public void bindView(CommonRecyclerHolder holder, TargetRecordBean obj, int position) {
                TextViewFZLT_CHJ timeTv = (TextViewFZLT_CHJ) holder.getView(R.id.time_tv);
                GridViewEx contentGv = (GridViewEx) holder.getView(R.id.content_gv);
                contentGv.setNumColumns(numColumns);
                CommonListViewAdapter adapter = new CommonListViewAdapter<TargetRecordBean.TargetRecordItemBean>(TargetRecordFragment.this.getContext(), obj.getRecords(), R.layout.item_target_record_grid) {
                    @Override
                    public void bindView(CommonListViewHolder holder, TargetRecordBean.TargetRecordItemBean obj, int position) {
                        TextViewFZLT_JT subjectTv = (TextViewFZLT_JT) holder.getView(R.id.subject_tv);
                        subjectTv.setText(obj.getSubject());
                        TextViewFZLT_JT numTv = (TextViewFZLT_JT) holder.getView(R.id.num_tv);
                        ImageView iconIv = (ImageView) holder.getView(R.id.icon_iv);
                        // Goal types 1, 2 and 7 show a like icon with a count; any other type
                        // shows a finish icon and hides the count.
                        if (isAdmire()) {
                            // The count shows only above 1: an amount of 3 reads "+3", while an
                            // amount of 1 is hidden even though its text is still set.
                            numTv.setVisibility(obj.getAmount() > 1 ? View.VISIBLE : View.GONE);
                            numTv.setText("+" + obj.getAmount());
                            iconIv.setImageResource(R.drawable.icon_like1);
                        } else {
                            numTv.setVisibility(View.GONE);
                            iconIv.setImageResource(R.drawable.icon_finish);
                        }
                    }
                };
                contentGv.setAdapter(adapter);
                // Time followed by the weekday in full-width parentheses, so time T and weekday W
                // give T（W）.
                timeTv.setText(obj.getTime() + "（" + obj.getDayInWeek() + "）");
            }
        };
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRv.setAdapter(myAdapter);
    }

    /**
     * Read at bind time, so after update changes goalType the rows take the new style once the
     * adapter refreshes.
     */
    private boolean isAdmire() {
        return goalType == 1 || goalType == 2 || goalType == 7;
    }

    /**
     * Reloads only when a different goal id arrives; the same id does nothing.
     */
    public void update(String goalId, int goalType) {
        if (this.goalId.equals(goalId)) {
            return;
        }
        // Both fields change before the fetch, so the reply check in getTargetRecord compares
        // against the new id.
        this.goalId = goalId;
        this.goalType = goalType;
        getTargetRecord();
    }

    private void getTargetRecord() {
        // Captured at request time; onSuccess compares it with the field to spot a reply for a
        // goal that update has since replaced.
        final String goalId = this.goalId;
        // The request runs on an IO thread and its callbacks run on the main thread, where the
        // list and adapter are touched.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getTargetRecords(goalId, UsiApplication.getUisapplication().getStudentId(), UsiApplication.getUisapplication().getClassId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        if (mProgressDialog != null) {
                            mProgressDialog.show();
                        }
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // doFinally runs after success, failure or cancellation, so the dialog is
                // dismissed on every path, and the list is made visible if it was hidden.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (contentRv != null && contentRv.getVisibility() == View.GONE) {
                    contentRv.setVisibility(View.VISIBLE);
                }
            }
        }).subscribe(new SubscriberCallBack<CallBackBean<List<TargetRecordBean>>>(){

            @Override
            public void onSuccess(CallBackBean<List<TargetRecordBean>> obj) {
                // A null reply leaves the current rows untouched.
                if (obj == null) {
                    return;
                }
                // A reply for a goal other than the one now shown is outdated.
                if (!TextUtils.equals(goalId, TargetRecordFragment.this.goalId)) {
                    return;
                }
                // A reply with null data empties the list instead of keeping the previous goal's
                // rows.
                list.clear();
                if (obj.getDatas() != null) {
                    list.addAll(obj.getDatas());
                }
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResultBean result) {
                // Failures only show the server's message; the list keeps whatever it held.
                ToastUtils.showToast(result.getMsg());
            }
        });
    }
}
