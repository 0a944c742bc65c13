/*
 * Shows a parent the currently selected student (avatar, gender, name, number, level, growth and
 * coin totals, progress to the next level) above a horizontal list of the parent's other students,
 * plus menu rows that open other screens. On load it fetches the student list and tells the server
 * which student is selected; the returned user info is copied into the application-wide state, and
 * later steps read the student id back from there. Experience data is fetched again whenever the
 * fragment becomes visible or a student is set. Event-bus messages and feature-visibility
 * callbacks can refresh the same views, and one progress dialog is shown and hidden around the
 * requests.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.app.control.UserFunctionControl;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.FileCompressUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.MyProgressBar;
import com.teltevex.upartnerlearnparent.common.widget.StrokeTextView;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.InitTypeface;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_CHJ;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity.OneCardTongMainActivity;
import com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean.CardMainInfoBean;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.AboutUsActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.AddressBookActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.DressUpListActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.GroupDynamicsActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.MyMedalActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.SearchSchoolActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.SettingActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.TargetProgressActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.UserInfoActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.GradeAndExpericeBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.ListChoseInfoBean;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.UserInfoBean;
import com.teltevex.upartnerlearnparent.module.old.activity.H5Activity;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.api.CardService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;
import com.zzq.cameraandpicker.ImagePicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements ControlStateListener so that controlState receives visibility changes for the three
 * module names registered in initAuthority.
 */
public class MineFragment extends BaseFragment implements UserFunctionControl.ControlStateListener {
    @BindView(R.id.small_gloal_ll)
    RelativeLayout smallGloalLl;
    @BindView(R.id.group_task_ll)
    RelativeLayout taskLl;
    @BindView(R.id.group_dynamics_ll)
    RelativeLayout groupDynamicsLl;
    @BindView(R.id.group_dress_ll)
    RelativeLayout dressLl;
    @BindView(R.id.one_card_ll)
    LinearLayout oneCardLl;

    @BindView(R.id.head_user)
    RelativeLayout userHead;

    @BindView(R.id.current_sex_iv)
    ImageView currentSexIv;
    @BindView(R.id.student_list_rv)
    RecyclerView studentListRv;
    @BindView(R.id.current_student_name_tv)
    TextView currentStudentNameTv;
    @BindView(R.id.add_student_ll)
    LinearLayout addStudentLl;
    @BindView(R.id.address_book_ll)
    RelativeLayout addressBookLl;
    @BindView(R.id.about_us_ll)
    RelativeLayout aboutUsLl;
    @BindView(R.id.setting_ll)
    RelativeLayout settingLl;

    /**
     * Last user info returned by setCurrentStudent. It is null until the first success, is passed
     * to UserInfoActivity on a header tap, and supplies the gender to showUserImage.
     */
    private UserInfoBean userInfoBean;
    /**
     * Full list from the server. Each successful getStudentList replaces its whole contents.
     */
    private List<ListChoseInfoBean> studentList = new ArrayList<>();//学生列表
    /**
     * Backing list for the adapter, rebuilt from studentList by loadStudentListData. It must be
     * rebuilt after either the full list or the stored current student id changes.
     */
    private List<ListChoseInfoBean> ridCurrentStudentList = new ArrayList<>();//去掉当前学生的列表
    @BindView(R.id.myProgressBar)
    MyProgressBar myProgressBar;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.growth_tv)
    TextView growthTv;
    @BindView(R.id.xuedou_tv)
    TextView xuedouTv;
    @BindView(R.id.current_student_num_tv)
    TextViewFZLT_CHJ currentStudentNumTv;

    @BindView(R.id.grade_content_ll)
    LinearLayout gradeContentLl;
    @BindView(R.id.medal_ll)
    RelativeLayout medalLl;

    @BindView(R.id.before_grade_tv)
    StrokeTextView beforeGradeTv;
    @BindView(R.id.after_grade_tv)
    StrokeTextView afterGradeTv;
    @BindView(R.id.need_experience_tv)
    TextView needExperienceTv;
    @BindView(R.id.avatar_view)
    UserAvatarView avatarView;

    //升级经验等
    private GradeAndExpericeBean gradeAndExpericeBean;
    /**
     * One dialog shared by every request in this fragment. showLoading and hideLoading check
     * isShowing first, so repeated calls leave it in the same state.
     */
    private MProgressDialog mLoading;

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        // These change the ImagePicker singleton, so the single-select and crop settings also
        // apply to any later picker use elsewhere in the app.
        ImagePicker.getInstance().setMultiMode(false);  // 单选图片
        ImagePicker.getInstance().setCrop(true);//开启裁剪功能

        // Paired with the unregister call in onDestroyView. Without it, the three @Subscriber
        // methods below never receive events.
        EventBus.getDefault().register(this);
        mLoading = MProgressDialog.show(mActivity);
        studentListRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter must be attached before any request completes, because loadStudentListData
        // calls getAdapter() on this list and would throw a NullPointerException if none were set.
        studentListRv.setAdapter(new MyStudentListAdapter());
        initAuthority();
        initTypeface();
    }

    private void initTypeface() {
        beforeGradeTv.setTypeface(InitTypeface.FZLT_HWHP);
        afterGradeTv.setTypeface(InitTypeface.FZLT_HWHP);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getMyExperience();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the fragment is marked visible to the user, so a fragment resumed
        // but not on screen does not fetch.
        if (getUserVisibleHint()) {
            getMyExperience();
        }
    }

    @Override
    protected void initData() {
        getStudentList();
        setCurrentStudent(UsiApplication.getUisapplication().getStudentId(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        FileCompressUtils.deleteDirFile(getContext());

        UserFunctionControl.instance().unregister("one_card_tong", this);
        UserFunctionControl.instance().unregister("address_book", this);
        UserFunctionControl.instance().unregister("ai_small_u", this);
    }

    //刷新相关接口消息
    @Subscriber(mode = ThreadMode.MAIN, tag = "refresh_mine_info")
    private void refreshData(String string) {
        getStudentList();
        setCurrentStudent(UsiApplication.getUisapplication().getStudentId(), true);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "switch_the_student")
    private void switchStudent(String studentId) {
        setCurrentStudent(studentId, true);
    }

    //更换头像
    @Subscriber(mode = ThreadMode.MAIN, tag = "update_avatar")
    private void updateAvrtar(String str) {
        showUserImage(UsiApplication.getUisapplication().getAvatarUrl(), UsiApplication.getUisapplication().getAvatarOrnament());

    }

    @OnClick({R.id.about_us_ll, R.id.add_student_ll, R.id.address_book_ll, R.id.group_dress_ll,
            R.id.group_dynamics_ll, R.id.group_task_ll, R.id.head_user, R.id.medal_ll, R.id.one_card_ll,
            R.id.setting_ll, R.id.small_gloal_ll})
    void onClick(View v) {
        // ButterKnife routes taps on all eleven listed rows here. Each case only starts another
        // screen or request and does not change this fragment's state.
        switch (v.getId()) {
            case R.id.head_user:
                UserInfoActivity.launchActivity(getActivity(), userInfoBean, gradeAndExpericeBean);
                break;
            case R.id.small_gloal_ll:
                TargetProgressActivity.launchActivity(mActivity);
                break;
            case R.id.group_task_ll:
                // The page address is the resolved base URL plus a fixed path, with the session
                // token appended as a query parameter.
                String url = ApiManager.baseUrl("https://app.example/appweb/") + "parents/pages/report/my-task.html?token=" + UsiApplication.getUisapplication().getToken();
                H5Activity.launchActivity(getActivity(), "我的任务", url,false);
                break;
            case R.id.group_dress_ll:
                // Does nothing until getMyExperience has stored a result. parseInt throws
                // NumberFormatException if the level text is not a whole number.
                if (gradeAndExpericeBean != null) {
                    DressUpListActivity.launchActivity(mActivity, Integer.parseInt(gradeAndExpericeBean.getLevel()));
                }

                break;
            case R.id.group_dynamics_ll:
                GroupDynamicsActivity.launchActivity(getActivity());
                break;
            case R.id.one_card_ll:
                // The card screen is not opened directly; getCardTongInfo opens it only if the
                // current student has card data.
                getCardTongInfo();
                break;
            case R.id.medal_ll:
                MyMedalActivity.launchActivity(getActivity());
                break;
            case R.id.add_student_ll:
                SearchSchoolActivity.LaunchActivity(mActivity, false);
                break;
            case R.id.address_book_ll:
                AddressBookActivity.launchActivity(getActivity());
                break;
            case R.id.about_us_ll:
                AboutUsActivity.launchActivity(mActivity);
                break;
            case R.id.setting_ll:
                SettingActivity.launchActivity(mActivity);
                break;
        }
    }


    /**
     * 获取经验等级等信息
     */
    private void getMyExperience() {


        // Fetches level data for the student id stored in the application state, not the one in
        // userInfoBean, so it must run after that id is updated. On success it fills the level,
        // growth and coin views and the progress bar.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getMyExperience(UsiApplication.getUisapplication().getStudentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }

                })
                .subscribe(new SubscriberCallBack<CallBackBean<GradeAndExpericeBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<GradeAndExpericeBean> gradeAndExpericeBeanCallBackBean) {
                        // A null response or null data leaves the previous values on screen, and
                        // gradeAndExpericeBean keeps its last value.
                        if (gradeAndExpericeBeanCallBackBean == null || gradeAndExpericeBeanCallBackBean.getDatas() == null) {
                            return;
                        }
                        gradeAndExpericeBean = gradeAndExpericeBeanCallBackBean.getDatas();
                        // Concatenating with "" passes text to setText whatever the getter
                        // returns, so a number is not mistaken for a resource id.
                        growthTv.setText(gradeAndExpericeBean.getTotalExp() + "");
                        xuedouTv.setText(gradeAndExpericeBean.getTotalCurrency());
                        levelTv.setText("V" + gradeAndExpericeBean.getLevel());

                        beforeGradeTv.setText("v" + gradeAndExpericeBean.getLevel());

                        // Level 35 is treated as the top level. Both labels show the same level
                        // and the bar is full, because there is no next level to measure against.
                        if (Integer.valueOf(gradeAndExpericeBean.getLevel()) == 35) {
                            afterGradeTv.setText("v" + Integer.valueOf(gradeAndExpericeBean.getLevel()));
                            myProgressBar.setProgress(1.0);
                        } else {
                            afterGradeTv.setText("v" + (Integer.valueOf(gradeAndExpericeBean.getLevel()) + 1) + "");
                            // The fraction is the part of the level already earned. For example,
                            // total 200 and remaining 50 give (200 - 50) / 200 = 0.75. With float
                            // division, a total of 0 yields NaN when the remaining value is also 0
                            // and Infinity otherwise.
                            float upcome = gradeAndExpericeBean.getTotalGrowthValue() - gradeAndExpericeBean.getUpgradeGrowthValue();
                            float total = gradeAndExpericeBean.getTotalGrowthValue();
                            myProgressBar.setProgress((double) (upcome / total));
                        }

                        // This compares the level as text, while the check above parses it as a
                        // number.
                        if ("35".equals(gradeAndExpericeBean.getLevel())) {
                            needExperienceTv.setText("恭喜你，你已经升级到最高级");
                        } else {
                            needExperienceTv.setText("还差" + gradeAndExpericeBean.getUpgradeGrowthValue() + "个成长值可升级");
                        }


                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });

    }

    /**
     * 获取学生列表
     */

    private void getStudentList() {
        // Shows the shared dialog and fetches the students linked to the stored user id. On
        // success the full list is replaced and the filtered list is rebuilt.
        showLoading();
        ApiManager.getInstance().getApiSimpleService(ApiService.class).getStudentList(UsiApplication.getUisapplication().getUseId())
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<List<ListChoseInfoBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }

                }).subscribe(new SubscriberCallBack<CallBackBean<List<ListChoseInfoBean>>>() {
            @Override
            public void onSuccess(CallBackBean<List<ListChoseInfoBean>> listCallBackBean) {
                // A null response or null data keeps the previous list and does not rebuild the
                // adapter data.
                if (listCallBackBean == null || listCallBackBean.getDatas() == null)
                    return;
                studentList.clear();
                studentList.addAll(listCallBackBean.getDatas());
                loadStudentListData();

            }

            @Override
            public void onFailure(ResultBean resultBean) {
                ToastUtils.showToast(resultBean.getMsg());
            }
        });
    }


    /**
     * Tells the server which student is selected and receives that student's user info. The flag
     * says whether the change should be broadcast to other screens.
     */
    private void setCurrentStudent(String studentId, final boolean isSwithStudent) {
        showLoading();
        ApiManager.getInstance().getApiSimpleService(ApiService.class).setCurrentStudent(studentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }

                }).subscribe(new SubscriberCallBack<CallBackBean<UserInfoBean>>() {
            @Override
            public void onSuccess(CallBackBean<UserInfoBean> bean) {
                // With no data in the reply, nothing is stored, no views change and no broadcasts
                // are sent.
                if (bean.getDatas() != null) {
                    userInfoBean = bean.getDatas();
                    // The application state is written before getMyExperience and
                    // loadStudentListData run, because both read the student id from it. In the
                    // reverse order, experience would be fetched for the old student and the wrong
                    // entry would be filtered out.
                    UsiApplication.getUisapplication().setClassId(userInfoBean.getClassId());
                    UsiApplication.getUisapplication().setClassName(userInfoBean.getClassName());
                    UsiApplication.getUisapplication().setSchoolId(userInfoBean.getSchoolId());
                    UsiApplication.getUisapplication().setName(userInfoBean.getUserName());
                    UsiApplication.getUisapplication().setStudentNo(userInfoBean.getStuNo());
                    UsiApplication.getUisapplication().setStudentId(userInfoBean.getStudentId());
                    UsiApplication.getUisapplication().setStudentName(userInfoBean.getStudentName());
                    UsiApplication.getUisapplication().setAvatarUrl(userInfoBean.getAvatarUrl());
                    UsiApplication.getUisapplication().setAvatarOrnament(userInfoBean.getOrnamentationUrl());
                    UsiApplication.getUisapplication().setSex(userInfoBean.getSex());
                    getMyExperience();

                    setStudentUI(userInfoBean);
                    loadStudentListData();

                    // Only switches and explicit refreshes notify other screens: refresh type 3 on
                    // the main-info tag, plus an empty message on the comment/praise tag. The
                    // first load from initData does not.
                    if (isSwithStudent) {
                        MainInfoRefreshEvent refresh = new MainInfoRefreshEvent();
                        refresh.setRefreshType(3);
                        EventBus.getDefault().post(refresh, "refresh_main_info");
                        EventBus.getDefault().post("", "REFRESH_COMMENT_OR_PRAISE");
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
     * 加载学生列表数据
     */
    private void loadStudentListData() {
        //去掉当前学生
        ridCurrentStudentList.clear();
        // Filters out the student whose id matches the stored current id. For example, a list of
        // A, B, C with B current gives A, C. If the list or the stored id is empty, the filtered
        // list stays empty and the adapter shows no items.
        String studentId = UsiApplication.getUisapplication().getStudentId();
        if (studentList.size() == 0 || TextUtils.isEmpty(studentId)) {
            studentListRv.getAdapter().notifyDataSetChanged();
            return;
        }
        for (ListChoseInfoBean studentBean : studentList) {
            if (!studentBean.getId().equals(studentId)) {
                ridCurrentStudentList.add(studentBean);
            }
        }
        studentListRv.getAdapter().notifyDataSetChanged();
        // Returns to the start so the rebuilt list is not left scrolled past its new end.
        studentListRv.scrollToPosition(0);
    }

    /**
     * 设置当前学生的UI
     */
    private void setStudentUI(UserInfoBean userInfoBean) {
        // Gender code "1" shows the male icon and "2" the female icon. Any other value, including
        // null, hides the icon.
        if ("1".equals(userInfoBean.getSex())) {
            currentSexIv.setVisibility(View.VISIBLE);
            currentSexIv.setImageResource(R.drawable.icon_gender_man);
        } else if ("2".equals(userInfoBean.getSex())) {
            currentSexIv.setVisibility(View.VISIBLE);
            currentSexIv.setImageResource(R.drawable.icon_gender_woman);
        } else {
            currentSexIv.setVisibility(View.GONE);
        }

        showUserImage(userInfoBean.getAvatarUrl(), userInfoBean.getOrnamentationUrl());
        currentStudentNameTv.setText(userInfoBean.getStudentName());
        currentStudentNumTv.setText(userInfoBean.getStuNo());
    }

    //显示头像
    private void showUserImage(String headUrl, String ornamentationUrl) {

        // Before the first successful setCurrentStudent, userInfoBean is null and null is passed
        // as the gender.
        avatarView.setUserAvatar(headUrl, ornamentationUrl, userInfoBean != null ? userInfoBean.getSex() : null);
    }

    /**
     * 获取一卡通信息，有则进入一卡通首页
     */
    private void getCardTongInfo() {
        // Checks whether the current student has card data before opening the card home screen; no
        // data shows a toast instead. This request does not show the loading dialog.
        ApiManager.getInstance().getApiSimpleService(CardService.class).getCardInfo(UsiApplication.getUisapplication().getStudentId())
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<CardMainInfoBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriberCallBack<CallBackBean<CardMainInfoBean>>() {
            @Override
            public void onSuccess(CallBackBean<CardMainInfoBean> cardMainInfoBeanCallBackBean) {
                if (cardMainInfoBeanCallBackBean.getDatas() != null) {
                    //去首页
                    OneCardTongMainActivity.launchActivity(getActivity());
                } else {
                    ToastUtils.showToast("当前学生没有绑定一卡通");
                }
            }

            @Override
            public void onFailure(ResultBean resultBean) {
                ToastUtils.showToast(resultBean.getMsg());
            }
        });

    }

    /**
     * Shows ridCurrentStudentList, so the current student never appears as a tappable item.
     */
    class MyStudentListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_student_item_layout, parent, false);
            return new MyHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder = (MyHolder) holder;

            // The position indexes the filtered list, not studentList.
            myHolder.setData(ridCurrentStudentList.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return ridCurrentStudentList.size();
        }

        /**
         * The whole row is clickable, because the listener is set on itemView rather than on the
         * name text.
         */
        class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


            private final TextView mStudentNameTv;

            public MyHolder(View itemView) {

                super(itemView);
                mStudentNameTv = itemView.findViewById(R.id.student_name_tv);
                itemView.setOnClickListener(this);
            }

            private void setData(String studentName) {
                mStudentNameTv.setText(studentName);
            }

            @Override
            public void onClick(View v) {

                //切换到点击的学生
                int posiotn = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION when the item is removed or a layout is
                // pending. Without this return, get(-1) would throw.
                if (posiotn == RecyclerView.NO_POSITION) {
                    return;
                }
                // The id comes from the filtered list, so a tap always selects a different
                // student. The server reply then rebuilds the list, and the previously current
                // student reappears in it.
                String studentId = ridCurrentStudentList.get(posiotn).getId();
                setCurrentStudent(studentId, true);
            }
        }
    }

    private void showLoading() {
        // Checking isShowing makes a second show a no-op while the dialog is already up.
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    private void hideLoading() {
        // Checking isShowing lets the doFinally handlers call this even when the dialog is already
        // closed.
        if (mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    //初始化权限相关内容
    private void initAuthority() {

        // All three modules are registered so controlState is called for each of them, but only
        // the card row gets an initial state here and is changed later.
        UserFunctionControl.instance().register("one_card_tong", this);                   //一卡通
        UserFunctionControl.instance().register("address_book", this);                    //通讯录
        UserFunctionControl.instance().register("ai_small_u", this);                      //AI小u
        //设置初始权限
        oneCardLl.setVisibility(UserFunctionControl.instance().getFuncControlState("one_card_tong") ? View.VISIBLE : View.GONE);

    }

    @Override
    public void controlState(String moduleName, boolean isVisible) {
        // Names other than the card module match no case and change nothing.
        switch (moduleName) {
            case "one_card_tong":                //一卡通
                oneCardLl.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


}
