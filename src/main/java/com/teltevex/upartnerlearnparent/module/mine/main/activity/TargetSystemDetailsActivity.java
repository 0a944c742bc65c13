/*
 * Shows a horizontal pager of goal pages loaded from the server, with a tab area below it that
 * switches between a rank fragment and a record fragment for the goal on screen. onCreate reads
 * the starting goal id, creates the progress dialog and starts the request. The success handler
 * keeps only goals whose status matches the starting goal's status, builds one page per goal,
 * selects the starting goal and then simulates a tap on the rank tab. Swiping updates the shared
 * currentGoalId, progress and currentType fields and pushes them into whichever tab fragments
 * already exist. onDestroy cancels the pending request.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonViewPagerAdapter;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetSystemDetailsBean;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.TargetItemSystemFragment;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.TargetRankFragment;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.TargetRecordFragment;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class TargetSystemDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.tab_rank_rl)
    RelativeLayout tabRankRl;
    @BindView(R.id.tab_record_rl)
    RelativeLayout tabRecordRl;
    @BindView(R.id.content_fl)
    FrameLayout contentFl;
    @BindView(R.id.target_vp)
    ViewPager targetVp;
    @BindView(R.id.tab_rank_view)
    View tabRankView;
    @BindView(R.id.tab_record_view)
    View tabRecordView;
    @BindView(R.id.tab_rank_tv)
    TextViewFZLT_ZhunHei tabRankTv;
    @BindView(R.id.tab_record_tv)
    TextViewFZLT_ZhunHei tabRecordTv;
    private TargetRankFragment rankFragment;
    private TargetRecordFragment recordFragment;
    private Fragment currentFragment;
    /**
     * -1 means no tab is selected yet, so the first tap on either tab, including the simulated one
     * after loading, always gets past the index guard.
     */
    private int currentIndex = -1;
    /**
     * Holds the launch extra until the list loads; from then on it holds the id of the goal shown
     * in the pager.
     */
    private String currentGoalId = "";
    private int currentType;
    private int progress = 0;
    private MProgressDialog mProgressDialog;
    /**
     * Kept parallel to fragments: index i of both lists describes the same pager page.
     */
    private List<TargetSystemDetailsBean> targetDetailsBeans = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private Subscription targetsSubscription;

    /**
     * The id is stored under the "goalId" key, which onCreate reads back into currentGoalId.
     */
    public static void launchActivity(Activity activity, String catalogId) {
        Intent intent = new Intent(activity, TargetSystemDetailsActivity.class);
        intent.putExtra("goalId", catalogId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusLucency(this, true);
        setContentView(R.layout.activity_target_system_details);
        ButterKnife.bind(this);
        // Runs only when the activity is recreated. The fragment fields start out null again, so
        // switchFragment will add fresh instances into content_fl.
        if (savedInstanceState != null) {
            removeRestoredFragments(R.id.content_fl);
        }
        // The dialog is created before getSystemTargets runs, so the doOnSubscribe callback finds
        // it non-null and shows it.
        mProgressDialog = MProgressDialog.show(this);
        currentGoalId = getIntent().getStringExtra("goalId");
        initView();
        getSystemTargets();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the request stops the success callback from touching views and fragments
        // after the activity is gone.
        if (targetsSubscription != null) {
            targetsSubscription.cancel();
        }
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    private void initView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleRl.getLayoutParams();
        // The top margin equals the status bar height, so the title bar begins below the status
        // bar area.
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        titleRl.setLayoutParams(params);

        targetVp.setPageMargin(DensityUtil.dip2px(this, 10));
        targetVp.addOnPageChangeListener(this);

    }

    /**
     * Left empty, so the passed color is ignored here.
     */
    @Override
    public void setTitileColor(int color) {
    }

    @OnClick({R.id.title_back_iv, R.id.tab_rank_rl, R.id.tab_record_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tab_rank_rl:
                // The index guard makes a second tap on the already selected tab do nothing. The
                // fragment is built once with the values current at that moment; later goal
                // changes reach it through update in onPageSelected.
                if (currentIndex != 0) {
                    currentIndex = 0;
                    if (rankFragment == null) {
                        rankFragment = TargetRankFragment.newInstance(currentGoalId, progress);
                    }
                    switchFragment(rankFragment);
                    tabRankView.setVisibility(View.VISIBLE);
                    tabRecordView.setVisibility(View.GONE);
                    // The selected tab gets dark text and a visible underline view; the other tab
                    // gets grey text and its underline is set to GONE.
                    tabRankTv.setTextColor(Color.parseColor("#353535"));
                    tabRecordTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
            case R.id.tab_record_rl:
                // Mirrors the rank branch for index 1, passing the goal type instead of the
                // progress amount.
                if (currentIndex != 1) {
                    currentIndex = 1;
                    if (recordFragment == null) {
                        recordFragment = TargetRecordFragment.newInstance(currentGoalId,currentType);
                    }
                    switchFragment(recordFragment);
                    tabRankView.setVisibility(View.GONE);
                    tabRecordView.setVisibility(View.VISIBLE);
                    tabRankTv.setTextColor(Color.parseColor("#999999"));
                    tabRecordTv.setTextColor(Color.parseColor("#353535"));
                }
                break;
        }
    }

    /**
     * The first call only adds. Later calls hide the current fragment and then either add the
     * target or show it if it was added before, so both fragments stay alive and keep their state.
     * commitAllowingStateLoss lets the commit go through even after the state has been saved, for
     * example when a response arrives late.
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction transaction = ft.beginTransaction();
        if (currentFragment == null) {
            transaction.add(R.id.content_fl, fragment).commitAllowingStateLoss();
        } else {
            //判断该Fragment是否添加 如果没有就添加Fragment
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.content_fl, fragment).commitAllowingStateLoss();
            } else {
                //如果已经添加则是执行显示方法
                transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            }
        }
        // Recorded after the commit so the next switch knows which fragment to hide.
        currentFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Values are read 300 ms after selection. Each swipe posts its own runnable, and they run
        // in order, so the last page selected wins. For example, selecting page 2 sets
        // currentGoalId, progress and currentType from targetDetailsBeans index 2.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentGoalId = targetDetailsBeans.get(position).getId();
                progress = targetDetailsBeans.get(position).getAmount();
                currentType = targetDetailsBeans.get(position).getGoalType();
                // The fragments are null until their tab is first opened. Those tabs pick up the
                // current fields at creation instead.
                if (rankFragment != null)
                    rankFragment.update(currentGoalId, progress);
                if (recordFragment != null)
                    recordFragment.update(currentGoalId, currentType);
            }
        }, 300);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The request uses the student and class ids held by the application object. Results are
     * delivered on the main thread, because they touch views and fragments.
     */
    private void getSystemTargets() {
        ApiService apiService = ApiManager.getInstance().getApiSimpleService(ApiService.class);
        Flowable<CallBackBean<List<TargetSystemDetailsBean>>> observable = apiService.getSystemTargets(UsiApplication.getUisapplication().getStudentId(), UsiApplication.getUisapplication().getClassId());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // The subscription is saved so onDestroy can cancel it.
                        targetsSubscription = subscription;
                        if (mProgressDialog != null)
                            mProgressDialog.show();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs on success, failure or cancellation, so the dialog is
                        // dismissed in every case.
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                    }
                })
                .subscribe(new SubscriberCallBack<CallBackBean<List<TargetSystemDetailsBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<TargetSystemDetailsBean>> response) {
                        // With a null response or an empty list, no pages are built and neither
                        // tab is selected.
                        if (response == null || AppUtils.isEmptyList(response.getDatas())) {
                            return;
                        }
                        List<TargetSystemDetailsBean> targets = response.getDatas();
                        // Defaults come from the first item, and the loop below replaces the
                        // status with the launch goal's status if that goal is present. Example:
                        // launch goal B, list [A status 1, B status 2, C status 2]; displayStatus
                        // becomes 2, the pages are B and C, and position becomes 0 for B.
                        int displayStatus = targets.get(0).getStatus();
                        String goalId = targets.get(0).getId();

                        for (TargetSystemDetailsBean item : targets) {
                            if (currentGoalId.equals(item.getId())) {
                                displayStatus = item.getStatus();
                                break;
                            }
                        }
                        for (TargetSystemDetailsBean item : targets) {
                            if (item.getStatus() != displayStatus) {
                                continue;
                            }
                            TargetItemSystemFragment fragment = TargetItemSystemFragment.newInstance(item);
                            fragments.add(fragment);
                            targetDetailsBeans.add(item);
                        }

                        // If the launch goal is missing, the filter used the first item's status,
                        // so the first item is also the first page. Position 0 then matches
                        // goalId, which holds the first item's id.
                        int position = 0;
                        for (int i = 0; i < targetDetailsBeans.size(); i++) {
                            TargetSystemDetailsBean item = targetDetailsBeans.get(i);
                            if (currentGoalId.equals(item.getId())) {
                                goalId = item.getId();
                                position = i;
                                break;
                            }
                        }

                        currentGoalId = goalId;
                        // The fields are set directly here rather than waiting for onPageSelected,
                        // which the pager may not call for the initial page.
                        progress = targetDetailsBeans.get(position).getAmount();
                        currentType = targetDetailsBeans.get(position).getGoalType();
                        CommonViewPagerAdapter pagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments);
                        targetVp.setAdapter(pagerAdapter);
                        targetVp.setCurrentItem(position);

                        // Goes through the bound click listener into onViewClicked. Because
                        // currentIndex is still -1, this creates the rank fragment with the values
                        // just set.
                        tabRankRl.performClick();
                    }

                    @Override
                    public void onFailure(ResultBean error) {
                        // On failure only a toast with the server message is shown, and the pager
                        // stays empty.
                        ToastUtils.showToast(error.getMsg());
                    }
                });
    }
}
