/*
 * Shows one system target: its name, the days left, how many took part and how many finished, the
 * user's progress toward the total amount, and the user's avatar. The target data comes from the
 * bean passed through newInstance's arguments. The avatar, ornament and sex come from the
 * application-wide UsiApplication instead. initData fills the views from the bean that onCreate
 * reads.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.widget.NumberProgressBar;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_CHJ;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetSystemDetailsBean;

/**
 * 目标详情，系统
 */
public class TargetItemSystemFragment extends BaseFragment {

    @BindView(R.id.target_name_tv)
    TextViewFZLT_CHJ targetNameTv;
    @BindView(R.id.target_progress)
    NumberProgressBar targetProgress;
    @BindView(R.id.days_tv)
    TextViewFZLT_JT daysTv;
    @BindView(R.id.join_tv)
    TextViewFZLT_JT joinTv;
    @BindView(R.id.accomplish_tv)
    TextViewFZLT_JT accomplishTv;
    @BindView(R.id.avatar_view)
    UserAvatarView avatarView;

    /**
     * Null when the fragment was created without arguments or with a null bean; initData then does
     * nothing.
     */
    private TargetSystemDetailsBean targetDetailsBean;

    /**
     * The bean is the only argument, stored under the key targetDetailsBean, which onCreate reads
     * back.
     */
    public static TargetItemSystemFragment newInstance(TargetSystemDetailsBean targetDetailsBean) {
        TargetItemSystemFragment fragment = new TargetItemSystemFragment();
        Bundle args = new Bundle();
        args.putSerializable("targetDetailsBean", targetDetailsBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            targetDetailsBean = (TargetSystemDetailsBean) args.getSerializable("targetDetailsBean");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // No bean means no view is filled, the avatar included, even though the avatar does not
        // depend on the bean.
        if (targetDetailsBean == null) {
            return;
        }

        targetNameTv.setText(targetDetailsBean.getName());//目标名称
        daysTv.setText(String.valueOf(targetDetailsBean.getDays()));//目标剩余天数
        // String.valueOf keeps the counts as text, because setText given an int looks up a string
        // resource instead.
        joinTv.setText(String.valueOf(targetDetailsBean.getParticipantsNumber()));//参与人数
        accomplishTv.setText(String.valueOf(targetDetailsBean.getAchievedNumber()));//已经完成人数
        //进度条数据
        targetProgress.setProgress(targetDetailsBean.getMyAmount(), targetDetailsBean.getAmount());
        //头像，服饰，性别
        String avatar = UsiApplication.getUisapplication().getAvatarUrl();
        // The avatar shows the user held by UsiApplication, not anyone from the bean. The progress
        // bar above compares the bean's myAmount with its amount.
        String ornamentationUrl = UsiApplication.getUisapplication().getAvatarOrnament();
        String sex = UsiApplication.getUisapplication().getSex();
        avatarView.setUserAvatar(avatar, ornamentationUrl, sex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_target_system;
    }

    /**
     * Nothing is done here; the views are filled in initData.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }
}
