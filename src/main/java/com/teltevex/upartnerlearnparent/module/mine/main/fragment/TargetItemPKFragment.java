/*
 * Shows one PK target: its name, the days left, and a side-by-side progress comparison of two
 * students, each with a name and an avatar. newInstance packs the status and the detail bean into
 * the fragment's arguments, onCreate unpacks them into fields, and initData later fills the bound
 * views from those fields.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.widget.NumberProgressBar;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_CHJ;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.TargetPkDetailsBean;

/**
 * 目标详情，PK榜
 */
public class TargetItemPKFragment extends BaseFragment {

    @BindView(R.id.target_name_tv)
    TextViewFZLT_CHJ targetNameTv;
    @BindView(R.id.days_tv)
    TextViewFZLT_JT daysTv;
    @BindView(R.id.self_progress)
    NumberProgressBar selfProgress;
    @BindView(R.id.rival_progress)
    NumberProgressBar rivalProgress;
    @BindView(R.id.self_name_tv)
    TextViewFZLT_JT selfNameTv;
    @BindView(R.id.rival_name_tv)
    TextViewFZLT_JT rivalNameTv;
    @BindView(R.id.self_avatar_view)
    UserAvatarView selfAvatarView;
    @BindView(R.id.rival_avatar_view)
    UserAvatarView rivalAvatarView;

    private TargetPkDetailsBean targetDetailsBean;//目标详情数据
    /**
     * Arrives through the arguments. Only the value 3 changes anything here: it forces the rival's
     * progress to zero.
     */
    private int status;//目标的状态

    /**
     * Stores both values under the keys targetDetailsBean and status, which onCreate reads back,
     * so they are restored along with the arguments when the fragment is re-created.
     */
    public static TargetItemPKFragment newInstance(int status, TargetPkDetailsBean targetDetailsBean) {
        TargetItemPKFragment fragment = new TargetItemPKFragment();
        Bundle args = new Bundle();
        args.putSerializable("targetDetailsBean", targetDetailsBean);
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without arguments, status stays 0 and the bean stays null, so initData shows nothing.
        Bundle args = getArguments();
        if (args != null) {
            status = args.getInt("status");
            targetDetailsBean = (TargetPkDetailsBean) args.getSerializable("targetDetailsBean");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // With no bean, every view keeps its layout default.
        if (targetDetailsBean == null) {
            return;
        }

        targetNameTv.setText(targetDetailsBean.getName());//目标名称
        daysTv.setText(String.valueOf(targetDetailsBean.getDays()));//目标剩余天数
        //进度条数据
        if (AppUtils.isEmptyList(targetDetailsBean.getStudentList())) {
            return;
        }

        // Exactly two students are required: the first is this side and the second is the rival. A
        // list of one or three entries leaves the name and days shown but the progress bars, names
        // and avatars unset.
        if (targetDetailsBean.getStudentList().size() != 2) {
            return;
        }

        TargetPkDetailsBean.StudentListBean self = targetDetailsBean.getStudentList().get(0);
        // Progress is this student's myAmount measured against the target's total amount.
        selfProgress.setProgress(self.getMyAmount(), targetDetailsBean.getAmount());
        selfNameTv.setText(self.getStudentName());
        // The sex value is turned into text by string concatenation to match setUserAvatar's
        // string parameter.
        selfAvatarView.setUserAvatar(self.getStudentAvatar(), self.getOrnamentationUrl(), self.getSex() + "");

        TargetPkDetailsBean.StudentListBean rival = targetDetailsBean.getStudentList().get(1);
        // When status is 3, the rival bar shows zero whatever its amount. With amount 10 and a
        // rival myAmount of 7, status 3 gives 0 of 10, and any other status gives 7 of 10.
        rivalProgress.setProgress(status == 3 ? 0 : rival.getMyAmount(), targetDetailsBean.getAmount());
        rivalNameTv.setText(rival.getStudentName());
        rivalAvatarView.setUserAvatar(rival.getStudentAvatar(), rival.getOrnamentationUrl(), rival.getSex() + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_target_pk;
    }

    /**
     * Nothing is prepared here; the view contents are set in initData.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }
}
