/*
 * Shows a child's goals in three tabs, each backed by a TargetProgressFragment created with a
 * different type code, plus a banner of PK messages fetched from the server. Tab clicks go through
 * onViewClicked, which lazily creates the tab's fragment, swaps it into the content frame with
 * switchFragment and restyles the tab row with updateTabState. currentIndex and currentFragment
 * are the shared state that keeps repeated clicks from redoing this work. The banner is refetched
 * on each onResume by getPkMessage, which shows either one message with an avatar or a collapsible
 * list, and both paths format their text through setGoalName.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerAdapter;
import com.teltevex.upartnerlearnparent.common.adapter.CommonRecyclerHolder;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.TargetProgressFragment;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.activity.TargetPkDialogActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.PkMessageBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 功能描述: 小目标进度（进行中/未开始/已结束），含PK消息提示
 */
public class TargetProgressActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tab_now_tv)
    TextViewFZLT_ZhunHei tabNowTv;
    @BindView(R.id.tab_now_view)
    View tabNowView;
    @BindView(R.id.tab_now_rl)
    RelativeLayout tabNowRl;
    @BindView(R.id.tab_not_tv)
    TextViewFZLT_ZhunHei tabNotTv;
    @BindView(R.id.tab_not_view)
    View tabNotView;
    @BindView(R.id.tab_not_rl)
    RelativeLayout tabNotRl;
    @BindView(R.id.tab_end_tv)
    TextViewFZLT_ZhunHei tabEndTv;
    @BindView(R.id.tab_end_view)
    View tabEndView;
    @BindView(R.id.tab_end_rl)
    RelativeLayout tabEndRl;
    @BindView(R.id.content_fl)
    FrameLayout contentFl;
    /**
     * The three tab fragments are created on first use and then kept, so a later visit to the same
     * tab shows the existing instance instead of building and adding a new one.
     */
    private TargetProgressFragment nowFragment;
    private TargetProgressFragment notFragment;
    private TargetProgressFragment endFragment;
    /**
     * Fragment currently shown in content_fl; it is null until the first switch, which makes
     * switchFragment add the target without hiding anything.
     */
    private Fragment currentFragment;
    /**
     * Starts at -1 so that the first click on any tab, including the programmatic one in onCreate,
     * differs from the current index and is processed.
     */
    private int currentIndex = -1;
    /**
     * The PK banner views are looked up by hand in initBannerView rather than bound, so they stay
     * null until that call.
     */
    private ImageView mIvClosePk;
    private RelativeLayout mRlMessagePk;
    private RelativeLayout mRlOncePk;
    private RelativeLayout mRlMorePk;
    private RelativeLayout mRlListPk;
    private UserAvatarView mAvatarViewPk;
    private TextViewFZLT_ZhunHei mTvHintPk;
    private TextViewFZLT_ZhunHei mTvTextPk;
    private TextViewFZLT_ZhunHei mTvNumPk;
    private RecyclerView mRvPk;

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, TargetProgressActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_progress);
        // Binding must happen before performClick below, because the tab click listeners are
        // attached during binding; without them the click would select no tab.
        ButterKnife.bind(this);
        titleView.setLeftToBack(this);
        initBannerView();
        // Runs only when the activity is recreated from saved state, and before the first tab is
        // selected, so removeRestoredFragments deals with the container before a new fragment is
        // added to it.
        if (savedInstanceState != null) {
            removeRestoredFragments(R.id.content_fl);
        }
        // Selects the first tab on every start, which creates its fragment with type code 2.
        tabNowRl.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after a TargetPkDialogActivity
        // launched from the banner closes, so the banner is refetched each time.
        getPkMessage();
    }

    private void initBannerView() {
        mRlMessagePk = findViewById(R.id.message_pk_rl);
        mRlOncePk = findViewById(R.id.pk_once_rl);
        mRlMorePk = findViewById(R.id.pk_more_rl);
        mRlListPk = findViewById(R.id.pk_list_rl);
        mAvatarViewPk = findViewById(R.id.pk_avatar_view);
        mTvHintPk = findViewById(R.id.pk_hint_tv);
        mTvTextPk = findViewById(R.id.pk_text_tv);
        mTvNumPk = findViewById(R.id.pk_num_tv);
        mIvClosePk = findViewById(R.id.pk_close_iv);
        mRvPk = findViewById(R.id.pk_more_rv);
        // The cast assumes the banner's parent is a LinearLayout. Margins are set in code as 29 dp
        // left and right, 10 dp top and 19 dp bottom, converted to pixels by DensityUtil.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlMessagePk.getLayoutParams();
        int margin1 = DensityUtil.dip2px(this, 29);
        int margin2 = DensityUtil.dip2px(this, 10);
        int margin3 = DensityUtil.dip2px(this, 19);
        layoutParams.setMargins(margin1, margin2, margin1, margin3);
        mRlMessagePk.setLayoutParams(layoutParams);
        mRlOncePk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by getPkMessage only when exactly one message arrives; before
                // that it is null and the click does nothing. Only type 1 messages open the
                // dialog.
                PkMessageBean pkMessageBean = (PkMessageBean) mRlOncePk.getTag();
                if (pkMessageBean != null && pkMessageBean.getType() == 1) {//接收者操作
                    TargetPkDialogActivity.launchActivity(TargetProgressActivity.this, pkMessageBean);
                }
            }
        });
        mRlMorePk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding shows the list and hides the unread count; getPkMessage collapses the
                // list again on each successful refresh.
                mRlListPk.setVisibility(View.VISIBLE);
                mTvNumPk.setVisibility(View.GONE);
            }
        });
        mIvClosePk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner only until the next getPkMessage success that returns messages,
                // which makes it visible again.
                mRlMessagePk.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setTitileColor(int color) {

    }

    /**
     * Each branch runs only when its tab is not already selected, so clicking the current tab
     * again starts no fragment transaction. The type codes differ from the tab indexes: index 0
     * uses 2, index 1 uses 1 and index 2 uses 3.
     */
    @OnClick({R.id.tab_now_rl, R.id.tab_not_rl, R.id.tab_end_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_now_rl:
                if (currentIndex != 0) {
                    currentIndex = 0;
                    if (nowFragment == null) {
                        nowFragment = TargetProgressFragment.newInstance(2);
                    }
                    switchFragment(nowFragment);
                    updateTabState(currentIndex);
                }
                break;
            case R.id.tab_not_rl:
                if (currentIndex != 1) {
                    currentIndex = 1;
                    if (notFragment == null) {
                        notFragment = TargetProgressFragment.newInstance(1);
                    }
                    switchFragment(notFragment);
                    updateTabState(currentIndex);
                }
                break;
            case R.id.tab_end_rl:
                if (currentIndex != 2) {
                    currentIndex = 2;
                    if (endFragment == null) {
                        endFragment = TargetProgressFragment.newInstance(3);
                    }
                    switchFragment(endFragment);
                    updateTabState(currentIndex);
                }
                break;
        }
    }

    /**
     * 切换fragment
     */
    private void switchFragment(Fragment targetFragment) {
        // The first call adds the target. Later calls hide the current fragment and then either
        // add the target on its first visit or show it if it is already added. Fragments are never
        // removed, so each keeps its state between switches.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment == null) {//首次进入页面
            fragmentTransaction.add(R.id.content_fl, targetFragment).commit();
        } else {//页面有切换
            if (!targetFragment.isAdded()) {//目标fragment未添加，隐藏当前fragment添加目标fragment
                fragmentTransaction.hide(currentFragment).add(R.id.content_fl, targetFragment).commit();
            } else {
                fragmentTransaction.hide(currentFragment).show(targetFragment).commit();
            }
        }
        // Updated right after commit, although the FragmentManager executes the transaction later;
        // the next switch relies on this field to know what to hide.
        currentFragment = targetFragment;
    }

    /**
     * The selected tab gets text colour #353535 and a visible underline view, and the other two
     * get #999999 and a gone underline. Indexes outside 0..2 change nothing.
     */
    private void updateTabState(int index) {
        switch (index) {
            case 0:
                tabNowTv.setTextColor(Color.parseColor("#353535"));
                tabNotTv.setTextColor(Color.parseColor("#999999"));
                tabEndTv.setTextColor(Color.parseColor("#999999"));
                tabNowView.setVisibility(View.VISIBLE);
                tabNotView.setVisibility(View.GONE);
                tabEndView.setVisibility(View.GONE);
                break;
            case 1:
                tabNowTv.setTextColor(Color.parseColor("#999999"));
                tabNotTv.setTextColor(Color.parseColor("#353535"));
                tabEndTv.setTextColor(Color.parseColor("#999999"));
                tabNowView.setVisibility(View.GONE);
                tabNotView.setVisibility(View.VISIBLE);
                tabEndView.setVisibility(View.GONE);
                break;
            case 2:
                tabNowTv.setTextColor(Color.parseColor("#999999"));
                tabNotTv.setTextColor(Color.parseColor("#999999"));
                tabEndTv.setTextColor(Color.parseColor("#353535"));
                tabNowView.setVisibility(View.GONE);
                tabNotView.setVisibility(View.GONE);
                tabEndView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 查询PK消息
     */
    private void getPkMessage() {
        // Requests the PK messages for the current student id on the io scheduler and delivers the
        // result on the main thread, where the views are updated.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getMessagePk(UsiApplication.getUisapplication().getStudentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<List<PkMessageBean>>>() {
                    @Override
                    public void onSuccess(CallBackBean<List<PkMessageBean>> result) {
                        // A null result leaves the banner in whatever state it already had.
                        if (result == null) {
                            return;
                        }
                        List<PkMessageBean> messageBeans = result.getDatas();//接收者PK
                        //列表默认关闭
                        mRlListPk.setVisibility(View.GONE);
                        // An empty or missing list hides the whole banner. A single message fills
                        // the single-message row and stores the message as its tag for the click
                        // handler. Two or more show the count row instead, e.g. 3 messages put 3
                        // in the unread text, and fill the list.
                        if (AppUtils.isEmptyList(messageBeans)) {
                            mRlMessagePk.setVisibility(View.GONE);
                        } else {
                            mRlMessagePk.setVisibility(View.VISIBLE);
                            if (messageBeans.size() == 1) {
                                PkMessageBean messageBean = messageBeans.get(0);
                                mRlOncePk.setVisibility(View.VISIBLE);
                                mRlOncePk.setTag(messageBean);
                                mRlMorePk.setVisibility(View.GONE);
                                mAvatarViewPk.setUserAvatar(messageBean.getAvatar(), messageBean.getOrnamentationUrl(), "" + messageBean.getSex());
                                mAvatarViewPk.setCrnamentWH(DensityUtil.dip2px(TargetProgressActivity.this, 27));
                                //填充文本
                                setGoalName(mTvTextPk, mTvHintPk, messageBean);
                            } else {
                                mRlOncePk.setVisibility(View.GONE);
                                mRlMorePk.setVisibility(View.VISIBLE);
                                mTvNumPk.setVisibility(View.VISIBLE);
                                mTvNumPk.setText("（您有" + messageBeans.size() + "条小目标消息未读）");
                                setMessageAdapter(mRvPk, messageBeans);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }

    /**
     * Builds the message text from the student name and goal name. Type 1 uses the challenge
     * wording with hint 小目标 in color_ffbe00. Any other type uses the agreed wording when status is
     * 2 and the refused wording otherwise, with a longer hint in color_353535. With a hint view
     * (the single banner row), text and hint go to separate views. With null (the list rows), they
     * are joined in one TextView, e.g. name, wording, quoted goal and hint in sequence.
     */
    private void setGoalName(TextView textView, TextView hintView, PkMessageBean messageBean) {
        String text;
        String hint;
        if (messageBean.getType() == 1) {//发送者
            text = messageBean.getStudentName() + "邀我挑战“" + messageBean.getGoalName() + "”";
            hint = "小目标";
            textView.setTextColor(getResources().getColor(R.color.color_ffbe00));
            if (hintView != null) {
                hintView.setTextColor(getResources().getColor(R.color.color_ffbe00));
            }
        } else {//接收者
            text = messageBean.getStudentName() + (messageBean.getStatus() == 2 ? "同意“" : "拒绝“") + messageBean.getGoalName() + "”";
            hint = "小目标的PK邀请";
            textView.setTextColor(getResources().getColor(R.color.color_353535));
            if (hintView != null) {
                hintView.setTextColor(getResources().getColor(R.color.color_353535));
            }
        }
        if (hintView == null) {
            textView.setText(text + hint);
        } else {
            textView.setText(text);
            hintView.setText(hint);
        }
    }

    /**
     * Binds each row's text with setGoalName and a date parsed from createTime as yyyy-MM-dd
     * HH:mm:ss. The date shows as HH:mm when it is today and as MM.dd otherwise, coloured by type
     * like the text.
     */
    private void setMessageAdapter(RecyclerView recyclerView, List<PkMessageBean> list) {
        CommonRecyclerAdapter<PkMessageBean> adapter = new CommonRecyclerAdapter<PkMessageBean>(this, list, R.layout.item_message_pk) {
            @Override
            public void bindView(CommonRecyclerHolder holder, PkMessageBean data, int index) {
                //设置消息内容
                TextViewFZLT_ZhunHei nameTv = (TextViewFZLT_ZhunHei) holder.getView(R.id.name_tv);
                setGoalName(nameTv, null, data);
                //设置时间
                long timestamp = TimeUtils.stringToLong(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                boolean isToday = TimeUtils.isToday(timestamp);
                TextViewFZLT_ZhunHei dateTv = (TextViewFZLT_ZhunHei) holder.getView(R.id.date_tv);
                dateTv.setText(TimeUtils.longToString(timestamp, isToday ? "HH:mm" : "MM.dd"));
                dateTv.setTextColor(getResources().getColor(data.getType() == 1 ? R.color.color_ffbe00 : R.color.color_353535));
            }
        };
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Reads from the same list the adapter was built with, so positions match the
                // rows; only type 1 rows open the dialog.
                if (list.get(position).getType() == 1) {//接收者操作
                    TargetPkDialogActivity.launchActivity(TargetProgressActivity.this, list.get(position));
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The list is sized to at most five rows of 28 dp. For example, 7 messages give 5 × 28 =
        // 140 dp and 3 messages give 84 dp; rows beyond five are reached by scrolling.
        int height = list.size() > 5 ? 5 : list.size();
        recyclerView.getLayoutParams().height = DensityUtil.dip2px(this, 28 * height);
        recyclerView.requestLayout();
    }
}
