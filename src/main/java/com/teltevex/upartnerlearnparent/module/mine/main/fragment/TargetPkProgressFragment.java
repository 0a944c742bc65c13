/*
 * Lists PK goals, each pairing the current student with one rival, filtered by the status passed
 * to newInstance. The status travels through the fragment arguments, is read in onCreate, and goes
 * with the student and class ids into the getPkTargets request. initData builds the adapter before
 * starting that request, because onSuccess refills the list the adapter was given and then calls
 * notifyDataSetChanged on it. A progress dialog is shown when the request is subscribed and
 * dismissed when it ends, and tapping a row opens TargetPkDetailsActivity for that goal.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.NumberProgressBar;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.TargetPkDetailsActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetPkDetailsBean;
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

public class TargetPkProgressFragment extends BaseFragment {

    /**
     * Assigned by TargetPkProgressFragment_ViewBinding and set to null by its unbind, which is why
     * doFinally checks it first.
     */
    @BindView(R.id.content_rv)
    RecyclerView contentRv;

    //PK实体集合
    private List<TargetPkDetailsBean> list = new ArrayList<>();

    //PK对抗适配器
    private CommonRecyclerAdapter myAdapter;

    //目标状态
    private int status;

    //PK目标进度
    public static TargetPkProgressFragment newInstance(int status) {
        TargetPkProgressFragment fragment = new TargetPkProgressFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "status", the same key onCreate reads back.
        bundle.putInt("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null){
            // Without arguments status stays 0, and that 0 is both sent with the request and
            // tested in bindView.
            status = bundle.getInt("status");
        }
        super.onCreate(savedInstanceState);
    }

    //进度显示对话框
    private MProgressDialog mProgressDialog;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mProgressDialog = MProgressDialog.show(getContext());
    }

    @Override
    protected void initData() {
        // Must run before getPkTargets, whose onSuccess calls myAdapter.notifyDataSetChanged.
        initAdapter();
        getPkTargets();
    }

    //列表适配器
    private void initAdapter(){
        myAdapter = new CommonRecyclerAdapter<TargetPkDetailsBean>(getContext(),list,R.layout.item_target_pk_progress, R.drawable.data_empty) {

            @Override
            public void bindView(CommonRecyclerHolder holder, TargetPkDetailsBean item, int position) {
                TextViewFZLT_JT targetNameTv = holder.getView(R.id.target_name_tv);//目标名
                NumberProgressBar selfProgress = holder.getView(R.id.self_progress);// 我的进度条
                NumberProgressBar rivalProgress = holder.getView(R.id.rival_progress);// 对手进度条
                UserAvatarView selfAvatar = holder.getView(R.id.self_avatar_view);// 我的头像
                UserAvatarView rivalAvatar = holder.getView(R.id.rival_avatar_view);// 对手头像
                TextViewFZLT_JT rivalNameTv = holder.getView(R.id.rival_name_tv);// 对手姓名
                ImageView pkWinIv = holder.getView(R.id.pk_win_iv);

                targetNameTv.setText(item.getName());
                // With status 3 every row shows the win icon; any other status hides it, and both
                // branches set it so recycled rows are updated too.
                pkWinIv.setVisibility(status == 3 ? View.VISIBLE : View.GONE);

                //赋值
                if (!AppUtils.isEmptyList(item.getStudentList()) && item.getStudentList().size() == 2) {
                    // Only reached when the student list holds exactly two entries: index 0 fills
                    // the self bar and avatar, index 1 the rival's.
                    TargetPkDetailsBean.StudentListBean studentBean = item.getStudentList().get(0);
                    // Both bars are given the goal's total amount as the second argument.
                    selfProgress.setProgress(studentBean.getMyAmount(), item.getAmount());
                    selfAvatar.setUserAvatar(studentBean.getStudentAvatar(), studentBean.getOrnamentationUrl(), studentBean.getSex() + "");

                    TargetPkDetailsBean.StudentListBean s2 = item.getStudentList().get(1);
                    // When status is 3 the rival bar is set to 0 while the self bar keeps its
                    // amount.
                    rivalProgress.setProgress(status==3?0:s2.getMyAmount(), item.getAmount());
                    rivalNameTv.setText(s2.getStudentName());
                    rivalAvatar.setUserAvatar(s2.getStudentAvatar(), s2.getOrnamentationUrl(), s2.getSex() + "");
                }

                View footerBar = holder.getView(R.id.footer_bar);//底部分割线
                // Only the last row shows the footer divider: with 3 goals, position 2 shows it
                // and positions 0 and 1 hide it.
                footerBar.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);
            }
        };

        myAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Passes the tapped goal's id and that goal's own status as a string, not the
                // fragment's status filter.
                TargetPkDetailsActivity.launchActivity(getActivity(),list.get(position).getId(),list.get(position).getStatus()+"");
            }
        });

        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRv.setAdapter(myAdapter);
    }

    private void getPkTargets() {
        // The request runs on the io scheduler and its callbacks on the main thread, so the list
        // and adapter are only touched on the main thread.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getPkTargets(UsiApplication.getUisapplication().getStudentId(),UsiApplication.getUisapplication().getClassId(),status+"")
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
                            // is dismissed in each case and a GONE list is made visible.
                            mProgressDialog.dismiss();
                        }
                        if (contentRv != null && contentRv.getVisibility() == View.GONE){
                            contentRv.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<List<TargetPkDetailsBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<TargetPkDetailsBean>> callBackBean) {
                        // A null reply or empty data returns before clearing, so rows from an
                        // earlier load stay shown.
                        if (callBackBean == null || AppUtils.isEmptyList(callBackBean.getDatas())){
                            return;
                        }

                        // Cleared and refilled in place, keeping the list object handed to the
                        // adapter.
                        list.clear();
                        list.addAll(callBackBean.getDatas());
                        myAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(ResultBean callBackBean) {
                        // Failures only show the server message; the list is left unchanged.
                        ToastUtils.showToast(callBackBean.getMsg());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_target_progress_content;
    }
}
