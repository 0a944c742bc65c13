/*
 * Shows a task's analysed questions one per page in a swipeable pager, with a header bar giving
 * the current question's module name and 1-based sequence. The data comes from the serialized
 * QuestDetailsBean in the launch intent; only when that is absent and a taskId is present is it
 * fetched from the server, after which the same initUI path runs. initUI flattens all modules into
 * mQuestList, makes one empty fragment per question, and onPageSelected hands each fragment its
 * question the first time its page is selected. EventBus events on "analysis_back_to_the_quest"
 * jump the pager to a question id, such as one posted from the answer sheet, and events on
 * "view_big_picture_status" lock or unlock swiping. A left swipe past the last page shows an
 * end-of-list overlay for three seconds.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwitchViewPager;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;
import com.teltevex.upartnerlearnparent.module.study.fragment.SolidLearningAnalysisFragment;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SolidLearningAnalysisActivity extends BaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener {
    private ImageView mBackIv;
    private TextView mTitleNameTv;
    private ImageView mRightIv;
    private TextView mModuleNameTv;
    private TextView mSequenceTv;
    private TextView mPageCountIv;
    private SwitchViewPager mTopicPageVp;

    /**
     * Questions of all modules in display order; an index here is also the pager position and the
     * index into fragments.
     */
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mQuestList = new ArrayList<>();

    private String taskId;
    private String quesId;

    private MProgressDialog mProgressDialog;
    /**
     * Minimum travel in pixels for a release to count as a swipe in onTouch.
     */
    private int mScaledTouchSlop;
    /**
     * Recorded in dispatchTouchEvent only while the last page is shown; onTouch resets both values
     * to 0 after each release.
     */
    Float mDownX;
    Float mUpX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solid_learning_quest_details_layout);
        StatusBarUtils.setStatusLucency(this, true);
        // Registration lets the @Subscriber methods below receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        taskId = getIntent().getStringExtra("taskId");
        quesId = getIntent().getStringExtra("quesId");
        // When the caller passes the data, no network request is made.
        mQuestDetailsBean = (QuestDetailsBean) getIntent().getSerializableExtra("questDetailsBean");
        // initView must run before initUI because initUI writes into the views and sets the pager
        // adapter.
        initView();
        initEvent();
        initUI();
        mScaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    /*****************************
     * 启动页
     ******************************/
    public static void launchActivity(Activity activity, QuestDetailsBean mQuestDetailsBean, String taskId, String questId) {
        Intent intent = new Intent(activity, SolidLearningAnalysisActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("quesId", questId);
        intent.putExtra("questDetailsBean", mQuestDetailsBean);
        activity.startActivity(intent);
    }

    private void initView() {
        // The dialog appears as soon as the views exist; the request callbacks dismiss it and
        // onDestroy cancels it.
        mProgressDialog = MProgressDialog.show(this);
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        mRightIv = (ImageView) findViewById(R.id.right_iv);
        mModuleNameTv = (TextView) findViewById(R.id.module_name_tv);
        mSequenceTv = (TextView) findViewById(R.id.sequence_tv);
        mPageCountIv = (TextView) findViewById(R.id.page_count_iv);
        mTopicPageVp = (SwitchViewPager) findViewById(R.id.topic_page_vp);
        mRightIv.setImageResource(R.drawable.selftaught_icon_submission);
    }

    private void initEvent() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first lets the visible page's fragment step back in its own history and
                // only closes the screen when it cannot.
                MFragmentAdapter adapter = (MFragmentAdapter) mTopicPageVp.getAdapter();
                SolidLearningAnalysisFragment questFragment = adapter == null ? null : adapter.getCurrentFragment();
                if (questFragment != null && questFragment.canWbGoBack()) {
                    questFragment.wbGoBack();
                } else {
                    finish();
                }
            }
        });
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the same bean to the answer sheet so it can list every module and
                // question.
                SolidLearningAnalysisAnswerSheetActivity.launchActivity(SolidLearningAnalysisActivity.this, mQuestDetailsBean);
            }
        });
        mTopicPageVp.setOnTouchListener(this);
        mTopicPageVp.addOnPageChangeListener(this);
    }


    private QuestDetailsBean mQuestDetailsBean;


    /**
     * Runs from onCreate and again from the request's success callback once mQuestDetailsBean is
     * filled.
     */
    private void initUI() {
        if (mQuestDetailsBean != null) {
            mTitleNameTv.setText(mQuestDetailsBean.getTaskName());
            mPageCountIv.setText(String.valueOf(mQuestDetailsBean.getPageCount()));
            List<QuestDetailsBean.ModuleItemBean> moduleList = mQuestDetailsBean.getModuleList();
            if (moduleList != null) {
                getTopicData(moduleList);
                if (mQuestList.size() > 0) {
                    for (int i = 0; i < mQuestList.size(); i++) {
                        // Fragments start empty; their question is set lazily in onPageSelected.
                        fragments.add(SolidLearningAnalysisFragment.newInstance());
                    }
                    mTopicPageVp.setAdapter(new MFragmentAdapter(getSupportFragmentManager()));
                    // Keeps three pages on each side of the current one alive.
                    mTopicPageVp.setOffscreenPageLimit(3);
                    // The pager sends no selection callback for its first page, so page 0 is
                    // selected by hand; with a quesId the pager is moved to that question instead
                    // and the header is updated for it.
                    if (TextUtils.isEmpty(quesId)) {
                        onPageSelected(0);
                    } else {
                        int currentItem = changeVpCurrentItem(quesId);
                        setInfoBar(currentItem);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(taskId)) {
            // Fetch only when there is neither a passed bean nor an empty task id.
            requestData();
        }
    }

    private void requestData() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        // The request runs on an IO thread, delivers on the main thread, and is bound to the
        // activity lifecycle.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class).getAnalysisReviewResult(taskId)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<QuestDetailsBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<QuestDetailsBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<QuestDetailsBean> bean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // A null payload leaves the screen empty and the dialog dismissed.
                        mQuestDetailsBean = bean.getDatas();
                        if (mQuestDetailsBean != null) {
                            initUI();
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // Failures only show the server message; nothing is retried.
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The down position is only needed to detect a swipe past the last page, so other pages
        // skip it.
        if (mTopicPageVp.getCurrentItem() == (mQuestList.size() - 1) && ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setTitileColor(int color) {

    }

    private List<SolidLearningAnalysisFragment> fragments = new ArrayList<>();

    /**
     * Serves the pre-built fragments by position instead of creating new ones.
     */
    class MFragmentAdapter extends FragmentStatePagerAdapter {
        private SolidLearningAnalysisFragment mCurrentFragment;

        public MFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Not calling super keeps off-screen fragments in place, so the data each got once in
         * onPageSelected is not lost when its page scrolls away.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks the visible fragment for the back button and for changeVpCurrentItem.
            mCurrentFragment = ((SolidLearningAnalysisFragment) object);
            super.setPrimaryItem(container, position, object);
        }

        private SolidLearningAnalysisFragment getCurrentFragment() {
            return mCurrentFragment;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mUpX = event.getX();
            // Example: with a slop of 24 px, down at x=500 and up at x=400 on the last page, 400 <
            // 500 and 100 > 24, so the overlay is shown.
            if (mTopicPageVp.getCurrentItem() == (mQuestList.size() - 1) && mUpX < mDownX && (Math.abs(mUpX - mDownX) > mScaledTouchSlop)) {//向左滑动，并且符合滑动最小距离
                final FrameLayout contentView = (FrameLayout) findViewById(android.R.id.content);
                final View view = LayoutInflater.from(v.getContext()).inflate(R.layout.layout_at_the_end, contentView, false);
                // The overlay sits on top of the activity content and is removed after 3 seconds
                // on the main thread.
                contentView.addView(view);
                Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                contentView.removeView(view);
                            }
                        });
            }
            mDownX = 0f;
            mUpX = 0f;
        }
        // Returning false lets the pager handle the touch normally.
        return false;
    }

    /***************
     * 从答题卡跳转后控制viewpager滚到到指定position
     **************/
    @Subscriber(tag = "analysis_back_to_the_quest", mode = ThreadMode.MAIN)
    private int changeVpCurrentItem(String questId) {
        int currentPostion = 0;
        if (!TextUtils.isEmpty(questId)) {
            for (int i = 0; i < mQuestList.size(); i++) {
                if (questId.equals(mQuestList.get(i).getQuesId())) {
                    currentPostion = i;
                    break;
                }
            }
            mTopicPageVp.setCurrentItem(currentPostion, false);
            // Moving to a page that is already current, such as page 0 on first display, fires no
            // callback, so page 0 is selected explicitly.
            if (currentPostion == 0) {
                onPageSelected(0);
            }
            MFragmentAdapter adapter = (MFragmentAdapter) mTopicPageVp.getAdapter();
            SolidLearningAnalysisFragment questFragment = adapter.getCurrentFragment();
            // With no visible fragment yet, "0" is passed so swiping stays enabled.
            if (questFragment == null) {
                viewBigPictureStatus("0");
            } else {
                String status = questFragment.mPictureStatus;
                viewBigPictureStatus(status);
            }
        }
        return currentPostion;
    }

    /*****************
     * 若题目为大图，ViewPager不允许滑动
     ************/
    @Subscriber(tag = "view_big_picture_status", mode = ThreadMode.MAIN)
    private void viewBigPictureStatus(String bigPictureStatus) {
        if (TextUtils.equals("0", bigPictureStatus)) {
            mTopicPageVp.setCanScroll(true);
        } else {
            mTopicPageVp.setCanScroll(false);
        }
    }

    /***************
     * 获取题目列表
     ******************/
    private void getTopicData(List<QuestDetailsBean.ModuleItemBean> mAnswerList) {
        for (QuestDetailsBean.ModuleItemBean moduleBean : mAnswerList) {
            if (moduleBean != null) {
                List<QuestDetailsBean.ModuleItemBean.QuestItemBean> questItemBeans = moduleBean.getQuesList();
                if (questItemBeans != null) {
                    String moduleName = moduleBean.getModuleName();
                    String moduleId = moduleBean.getModuleId();
                    for (QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean : questItemBeans) {
                        if (questItemBean != null) {
                            questItemBean.setModuleName(moduleName);
                            questItemBean.setModuleId(moduleId);
                            mQuestList.add(questItemBean);
                        }

                    }
                }
            }
        }
    }

    /**
     * Positions beyond the list are ignored; the sequence shown is position + 1.
     */
    private void setInfoBar(int position) {
        if (mQuestList.size() > position) {
            QuestDetailsBean.ModuleItemBean.QuestItemBean mCurrentQuest = mQuestList.get(position);
            if (mCurrentQuest != null) {
                mModuleNameTv.setText(mCurrentQuest.getModuleName());
                mSequenceTv.setText(String.valueOf(position + 1));
            }
        }
    }

    /**
     * Pages whose fragment has already been given its question.
     */
    private List<Integer> listPosition = new ArrayList<>();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setInfoBar(position);
        // Each fragment's data is set once, on the first selection of its page.
        if (!listPosition.contains(position)) {
            listPosition.add(position);
            SolidLearningAnalysisFragment fragment = fragments.get(position);
            fragment.setData(mQuestList.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
