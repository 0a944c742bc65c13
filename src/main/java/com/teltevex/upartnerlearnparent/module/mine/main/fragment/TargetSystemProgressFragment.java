/*
 * Lists the system goals of one status for the current student and class, each row showing a name,
 * participant and achiever counts and a progress bar. The status comes in through the fragment
 * arguments and is sent with the request, and the reply refills the shared list and refreshes the
 * adapter. Tapping a row opens that goal's details by its id. For status 2 with a non-empty reply,
 * a confirm button and its shadow appear and the list gets a bottom margin; the button opens the
 * item-selection screen.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.NumberProgressBar;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.TargetSystemDetailsActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetSystemDetailsBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.activity.TargetSelectItemActivity;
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
 * description：勋章-系统目标详情-进度
 */

public class TargetSystemProgressFragment extends BaseFragment {

    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.confirm_shadow_iv)
    ImageView confirmShadowIv;
    @BindView(R.id.confirm_tv)
    TextViewFZLT_JT confirmTv;

    private CommonRecyclerAdapter myAdapter;
    /**
     * Backing list shared with the adapter and read by the row click listener, which indexes it by
     * position.
     */
    private List<TargetSystemDetailsBean> list = new ArrayList<>();

    private int status;

    public static TargetSystemProgressFragment newInstance(int status) {
        Bundle args = new Bundle();
        TargetSystemProgressFragment fragment = new TargetSystemProgressFragment();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Status is read from the arguments before super.onCreate; without a bundle it stays 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            status = bundle.getInt("status");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_target_progress_content;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Creates the dialog that getSystemTargets shows when a request starts and dismisses when
        // it ends.
        mProgressDialog = MProgressDialog.show(getContext());
    }

    private MProgressDialog mProgressDialog;

    @Override
    protected void initData() {
        initAdapter();
        getSystemTargets();
    }

    private void initAdapter() {
        myAdapter = new CommonRecyclerAdapter<TargetSystemDetailsBean>(getContext(), list, R.layout.item_target_system_progress
                , R.drawable.data_empty) {
            @Override
            public void bindView(CommonRecyclerHolder holder, TargetSystemDetailsBean obj, int position) {
                holder.setText(R.id.name_tv, obj.getName());
                holder.setText(R.id.join_tv, String.valueOf(obj.getParticipantsNumber()));
                holder.setText(R.id.accomplish_tv, String.valueOf(obj.getAchievedNumber()));
                NumberProgressBar targetProgress = (NumberProgressBar) holder.getView(R.id.target_progress);
                targetProgress.setProgress(obj.getMyAmount(), obj.getAmount());
                // Only the last row shows the footer bar: with 5 goals, position 4 shows it and
                // positions 0 to 3 hide it.
                holder.getView(R.id.footer_bar).setVisibility(position == TargetSystemProgressFragment.this.list.size() - 1 ? View.VISIBLE : View.GONE);
            }
        };
        myAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The position indexes list directly, which matches the adapter because list is
                // changed only right before notifyDataSetChanged.
                TargetSystemDetailsActivity.launchActivity(getActivity(), list.get(position).getId());
            }
        });
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentRv.setAdapter(myAdapter);
    }

    private void getSystemTargets() {
        ApiManager.getInstance()
                .getApiSimpleService(ApiService.class)
                .getSystemTargets(UsiApplication.getUisapplication().getStudentId(), UsiApplication.getUisapplication().getClassId(), "" + status)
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
                // dismissed on every path, and the list is shown if it was hidden.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (contentRv != null && contentRv.getVisibility() == View.GONE) {
                    contentRv.setVisibility(View.VISIBLE);
                }
            }
        }).subscribe(new SubscriberCallBack<CallBackBean<List<TargetSystemDetailsBean>>>() {

            @Override
            public void onSuccess(CallBackBean<List<TargetSystemDetailsBean>> obj) {
                // contentRv is null once the bindings are cleared, so a reply after the view is
                // gone is ignored.
                if (obj == null || contentRv == null) {
                    return;
                }
                // The confirm button appears only for status 2 when at least one goal came back;
                // nothing here hides it again.
                if (!AppUtils.isEmptyList(obj.getDatas()) && status == 2) {
                    confirmShadowIv.setVisibility(View.VISIBLE);
                    confirmTv.setVisibility(View.VISIBLE);
                    // The cast needs the list's parent to be a RelativeLayout. setMargins replaces
                    // all four margins, so repeated replies keep one 12dp bottom margin instead of
                    // adding to it.
                    RelativeLayout.LayoutParams paramsContent = (RelativeLayout.LayoutParams) contentRv.getLayoutParams();
                    paramsContent.setMargins(0, 0, 0, DensityUtil.dip2px(getContext(), 12.0F));
                    contentRv.setLayoutParams(paramsContent);
                }
                // The list is refilled in place so the adapter and the click listener keep the
                // same instance.
                list.clear();
                list.addAll(obj.getDatas());
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResultBean result) {
                // Failures only show the server's message; the list keeps its rows.
                ToastUtils.showToast(result.getMsg());
            }
        });
    }

    /**
     * Wired to confirm_tv by the binding class through a debounced click listener.
     */
    @OnClick(R.id.confirm_tv)
    public void onViewClicked() {
        TargetSelectItemActivity.launchActivity(getActivity());
    }
}
