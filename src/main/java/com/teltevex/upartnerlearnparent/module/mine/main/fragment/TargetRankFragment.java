/*
 * Shows a ranking of students for one goal, each row with the student's avatar, name and a
 * progress bar measured against the goal's total progress. newInstance passes the goal id and that
 * total through the arguments, onCreate reads them, and initData builds the adapter before
 * getTargetRank loads the ranking for the class. A parent can call update to point the fragment at
 * another goal, which refetches the ranking, and onSuccess ignores replies whose goal id no longer
 * matches. A progress dialog is shown while a request is subscribed and dismissed when it ends.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.NumberProgressBar;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetRankBean;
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

public class TargetRankFragment extends BaseFragment {

    @BindView(R.id.content_rv)
    RecyclerView contentRv;

    //排行实体集合
    private List<TargetRankBean> list = new ArrayList<>();

    //排行适配器
    private CommonRecyclerAdapter mAdapter;

    //目标总进度
    private int progress;

    //目标id
    private String goalId = "";

    public static TargetRankFragment newInstance(String goalId,int progress) {
        TargetRankFragment fragment = new TargetRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goalId",goalId);
        bundle.putInt("progress",progress);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null){
            // With no arguments goalId keeps its empty-string default and progress stays 0.
            goalId = bundle.getString("goalId");
            progress = bundle.getInt("progress");
        }
        super.onCreate(savedInstanceState);
    }

    //进度显示控件
    private MProgressDialog mProgressDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProgressDialog != null) {
            // The dialog is cancelled when the view goes away so it is not left showing after the
            // fragment's views are gone.
            mProgressDialog.cancel();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Created here so getTargetRank can show and dismiss it; the request's null checks skip
        // both calls while it is unset.
        mProgressDialog = MProgressDialog.show(getContext());
    }

    @Override
    protected void initData() {
        // The adapter must exist before the request, because onSuccess calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        getTargetRank();
    }

    //列表适配器
    private void initAdapter(){
        mAdapter = new CommonRecyclerAdapter<TargetRankBean>(getContext(),list,R.layout.item_target_rank, R.drawable.data_empty) {
            @Override
            public void bindView(CommonRecyclerHolder holder, TargetRankBean item, int position) {
                TextViewFZLT_JT rankTv = holder.getView(R.id.rank_tv);//排行
                UserAvatarView avatarView = holder.getView(R.id.avatar_view);//头像
                NumberProgressBar progressBar = holder.getView(R.id.target_progress);//目标进度

                holder.setText(R.id.name_tv,item.getStudentName());
                avatarView.setUserAvatar(item.getStudentAvatar(), item.getOrnamentationUrl(), item.getSex() + "");
                // Each row's amount is drawn against the same goal total, the progress value from
                // the arguments or from the latest update call.
                progressBar.setProgress(item.getAmount(), progress);
                // The first three positions get medal images with no text and their own bar
                // colour; from the fourth on, the rank number is position + 1, so position 3 shows
                // 4 on a circle background.
                if (position == 0) {
                    rankTv.setBackgroundResource(R.drawable.icon_weed_no1);
                    rankTv.setText("");
                    progressBar.setColor(Color.parseColor("#fec42c"));
                } else if (position == 1) {
                    rankTv.setBackgroundResource(R.drawable.icon_weed_no2);
                    rankTv.setText("");
                    progressBar.setColor(Color.parseColor("#4d90fd"));
                } else if (position == 2) {
                    rankTv.setBackgroundResource(R.drawable.icon_weed_no3);
                    rankTv.setText("");
                    progressBar.setColor(Color.parseColor("#40c67a"));
                } else {
                    rankTv.setBackgroundResource(R.drawable.icon_circle);
                    rankTv.setText(String.valueOf(position + 1));
                    progressBar.setColor(Color.parseColor("#d4dae3"));
                }
            }
        };

        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRv.setAdapter(mAdapter);
        // The header is a blank spacer added after the adapter is set.
        mAdapter.addHeaderView(getHeaderView());
    }

    private View getHeaderView(){
        View view = new View(getContext());
        // Full width and 15 dp tall, converted to pixels with DensityUtil.dip2px.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getContext(),15f)
        ));
        return view;
    }

    /**
     * 更新选项卡内容
     */
    public void update(String id,int pro){
        // Asking for the goal already shown does nothing, so its progress total is not changed
        // either.
        if (goalId.equals(id)){
            return;
        }

        goalId = id;
        progress = pro;
        // The fields are set before the request so both the new rows and the staleness check in
        // onSuccess use the new goal.
        getTargetRank();
    }

    private void getTargetRank(){
        // This copy is the id the request is sent with; onSuccess compares it to the field, which
        // update may have changed meanwhile.
        final String goalId = this.goalId;
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getTargetRanks(goalId, UsiApplication.getUisapplication().getClassId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        if (mProgressDialog != null) {
                            mProgressDialog.show();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mProgressDialog != null) {
                            // doFinally runs after success, failure or cancellation, so the dialog
                            // closes in each case and the list is shown if it was GONE.
                            mProgressDialog.dismiss();
                        }
                        if (contentRv != null && contentRv.getVisibility() == View.GONE){
                            contentRv.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<List<TargetRankBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<TargetRankBean>> callBackBean) {
                        if (callBackBean == null){
                            // A null reply leaves the current rows in place; unlike the PK list,
                            // an empty data list still clears them.
                            return;
                        }
                        // A reply for a goal other than the one now shown is outdated.
                        if (!TextUtils.equals(goalId, TargetRankFragment.this.goalId)){
                            return;
                        }
                        list.clear();
                        list.addAll(callBackBean.getDatas());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ResultBean callBackBean) {
                        // Failures only show the server message and keep the current rows.
                        ToastUtils.showToast(callBackBean.getMsg());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_target_rank;
    }
}
