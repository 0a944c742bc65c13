/*
 * Shows one self-evaluation task as a swipeable pager with one question per page, loaded from the
 * service by the task id passed in the intent. After the details arrive, the task's modules are
 * flattened into one question list, one fragment is made per question, and each fragment is handed
 * its question the first time its page is selected. Event-bus messages can close the screen, jump
 * to a question, advance a page, or lock swiping while a picture is enlarged. Advancing or swiping
 * left past the last question opens the answer sheet. Closing the screen posts a refresh event for
 * the main info.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwitchViewPager;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;
import com.teltevex.upartnerlearnparent.module.study.fragment.SolidLearningSelfEvaluationFragment;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 固学自评题目详情
 */
public class SolidLearningSelfEvaluationActivity extends BaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener {

    /**
     * Questions from all modules in order; an index here is also the pager position and the index
     * into fragments.
     */
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mQuestList = new ArrayList<>();

    private TextView mTitleNameTv;
    private ImageView mBackIv;
    private ImageView mRightIv;
    private TextView mModuleNameTv;
    private TextView mSequenceTv;
    private TextView mPageCountIv;
    private SwitchViewPager mTopicPageVp;

    private QuestDetailsBean mQuestDetailsBean;
    private String taskId;
    /**
     * Pages whose fragment has already been given its question, so each fragment gets setData only
     * once.
     */
    private List<Integer> listPosition = new ArrayList<>();
    private MProgressDialog mProgressDialog;
    /**
     * One fragment per question, created after loading; the adapter hands out these same
     * instances.
     */
    private List<SolidLearningSelfEvaluationFragment> fragments = new ArrayList<>();

    /**
     * Smallest horizontal travel, in pixels, that counts as a swipe on the last page.
     */
    private int mScaledTouchSlop;
    /**
     * Set only on a down event while the last page is shown, and reset to 0 after each up event.
     */
    Float mDownX;
    Float mUpX;

    /**
     * Reused in onDestroy to post a refresh with type 0 under the refresh_main_info tag.
     */
    private MainInfoRefreshEvent event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solid_learning_quest_details_layout);
        StatusBarUtils.setStatusLucency(this, true);
        // Needed for the subscriber methods below to receive posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        event = new MainInfoRefreshEvent();
        taskId = getIntent().getStringExtra("taskId");

        initView();
        initEvent();
        // requestDetailList shows the progress dialog made in initView, so initView must run
        // first.
        requestDetailList();
        mScaledTouchSlop=ViewConfiguration.get(SolidLearningSelfEvaluationActivity.this).getScaledTouchSlop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
        if (event != null) {
            event.setRefreshType(0);
            // Lets subscribers of refresh_main_info update once this screen closes.
            EventBus.getDefault().post(event, "refresh_main_info");
            event = null;
        }
        super.onDestroy();
    }

    public static void launchActivity(Activity activity,
                                      String taskId) {
        Intent intent = new Intent(activity, SolidLearningSelfEvaluationActivity.class);
        intent.putExtra("taskId", taskId);
        activity.startActivity(intent);
    }

    public static void launchActivity(Application application,
                                      String taskId) {
        Intent intent = new Intent(application, SolidLearningSelfEvaluationActivity.class);
        intent.putExtra("taskId", taskId);
        // A start from an Application context is not inside an activity task, so Android needs
        // FLAG_ACTIVITY_NEW_TASK here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    private void initView() {
        mProgressDialog = MProgressDialog.show(this);
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        mRightIv = findViewById(R.id.right_iv);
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
                // Back first steps back inside the current page's fragment when it has its own
                // history, and only closes the screen when it has none.
                MFragmentAdapter adapter = (MFragmentAdapter) mTopicPageVp.getAdapter();
                SolidLearningSelfEvaluationFragment currentFragment = adapter == null ? null : adapter.getCurrentFragment();
                if (currentFragment != null) {
                    if (currentFragment.canWbGoBack()) {
                        currentFragment.wbGoBack();
                        return;
                    }
                }
                finish();
            }
        });
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolidLearningAnswerSheetActivity.launchActivity(SolidLearningSelfEvaluationActivity.this,
                        mQuestDetailsBean, taskId, "自评");
            }
        });
        mTopicPageVp.setOnTouchListener(this);
        mTopicPageVp.addOnPageChangeListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seeing the event here, before the pager handles it, records the start X of a touch on
        // the last page; with 5 questions that is current item 4.
        if (mTopicPageVp.getCurrentItem() == (mQuestList.size() - 1) && ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mUpX = event.getX();
            if (mTopicPageVp.getCurrentItem() == (mQuestList.size() - 1)) {
                // A left swipe on the last page, such as down at 600 and up at 400 with a slop of
                // 24, has up smaller than down and a travel of 200 above 24, so it opens the
                // answer sheet; the fast-click check stops repeat launches.
                if (mUpX < mDownX && (Math.abs(mUpX - mDownX) > mScaledTouchSlop)) {
                    // 最后一题时，向左滑，跳转到答题卡
                    if (!AppUtils.isFastDoubleClick()) {
                        SolidLearningAnswerSheetActivity.launchActivity(SolidLearningSelfEvaluationActivity.this,
                                mQuestDetailsBean, taskId, "自评");
                    }
                }
            }
            mDownX = 0f;
            mUpX = 0f;
        }
        // Returning false leaves the event to the pager, so normal paging still works.
        return false;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "close_self_evaluation")
    private void closeActivity(String quesId) {
        // The question id sent with the event is not used; any post on this tag closes the screen.
        finish();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "self_evaluation_back_to_the_quest")
    private void changeVpCurrentItem(String quesId) {
        // An empty id keeps the page but still re-checks the scroll lock below; an id not in the
        // list falls back to page 0.
        if (!TextUtils.isEmpty(quesId)) {
            int index = 0;
            for (int i = 0; i < mQuestList.size(); i++) {
                if (quesId.equals(mQuestList.get(i).getQuesId())) {
                    index = i;
                    break;
                }
            }
            // Jumps without animation.
            mTopicPageVp.setCurrentItem(index, false);
        }
        // 检测当前fragment是否全屏
        MFragmentAdapter adapter = (MFragmentAdapter) mTopicPageVp.getAdapter();
        // Re-applies the swipe lock from the shown fragment's picture status; with no fragment
        // yet, "0" leaves swiping enabled.
        SolidLearningSelfEvaluationFragment currentFragment = adapter == null ? null : adapter.getCurrentFragment();
        if (currentFragment == null) {
            viewBigPictureStatus("0");
        } else {
            viewBigPictureStatus(currentFragment.mPictureStatus);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "next_question")
    private void nextQuestion(String quesId) {
        // With 5 pages and current item 4, position becomes 5, which is not below the count, so
        // the answer sheet opens instead of paging.
        int position = mTopicPageVp.getCurrentItem() + 1;
        // Before the details load there is no adapter, and the event is ignored.
        if (mTopicPageVp.getAdapter() == null) {
            return;
        }
        if (mTopicPageVp.getAdapter().getCount() > position) {
            mTopicPageVp.setCurrentItem(position, true);
        } else {
            SolidLearningAnswerSheetActivity.launchActivity(SolidLearningSelfEvaluationActivity.this,
                    mQuestDetailsBean, taskId, "自评");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "view_big_picture_status")
    private void viewBigPictureStatus(String status) {
        // Only the status "0" passes true to setCanScroll; any other value, null included, passes
        // false.
        mTopicPageVp.setCanScroll(TextUtils.equals("0", status));
    }

    private void setInfoBar(int position) {
        // Guards positions past the list; the sequence shown is 1-based.
        if (mQuestList.size() > position) {
            QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean = mQuestList.get(position);
            if (questItemBean != null) {
                mModuleNameTv.setText(questItemBean.getModuleName());
                mSequenceTv.setText(String.valueOf(position + 1));
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Also called directly with 0 after the adapter is set, because setting an adapter does
        // not report the first page to this listener.
        setInfoBar(position);
        if (!listPosition.contains(position)) {
            listPosition.add(position);
            // Fragments and mQuestList share indexes, so the page's fragment gets the question at
            // the same position.
            fragments.get(position).setData(mQuestList.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置标题颜色
     *
     * @param titleColor
     */
    @Override
    public void setTitileColor(int titleColor) {

    }

    /**
     * 获取固学自评详情
     */
    private void requestDetailList() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        // The request runs on an IO thread, is bound to this activity's lifecycle, and delivers
        // its result on the main thread.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class).
                getSelfEvaluationDetails(taskId)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .compose(this.<CallBackBean<QuestDetailsBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(new SubscriberCallBack<CallBackBean<QuestDetailsBean>>() {

                    @Override
                    public void onSuccess(CallBackBean<QuestDetailsBean> callBackBean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (callBackBean.getResult() != null) {
                            // Only a result code equal to the zero_code string counts as success;
                            // any other code shows the server message. A null result only
                            // dismisses the dialog.
                            if (getString(R.string.zero_code).equals(callBackBean.getResult().getCode())) {
                                mQuestDetailsBean = callBackBean.getDatas();
                                if (callBackBean.getDatas() != null) {
                                    mTitleNameTv.setText(callBackBean.getDatas().getTaskName());
                                    mPageCountIv.setText(String.valueOf(callBackBean.getDatas().getPageCount()));
                                    if (callBackBean.getDatas().getModuleList() != null) {
                                        getTopicData(callBackBean.getDatas().getModuleList());
                                        // With no questions no adapter is set, so nextQuestion
                                        // returns early and the pager stays empty.
                                        if (mQuestList.size() > 0) {
                                            // 每道题对应一个fragment
                                            for (int i = 0; i < mQuestList.size(); i++) {
                                                fragments.add(SolidLearningSelfEvaluationFragment.newInstance());
                                            }
                                            mTopicPageVp.setAdapter(new MFragmentAdapter(getSupportFragmentManager()));
                                            // Keeps up to three pages on each side of the shown
                                            // one attached.
                                            mTopicPageVp.setOffscreenPageLimit(3);
                                            onPageSelected(0);
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.showToast(callBackBean.getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultBean error) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtils.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Appends questions in module order, skipping null modules, null question lists and null
     * questions, and stamps each question with its module id and name for the info bar. Modules A
     * with 2 questions and B with 1 give indexes 0 and 1 for A and 2 for B.
     */
    private void getTopicData(List<QuestDetailsBean.ModuleItemBean> moduleList) {
        for (QuestDetailsBean.ModuleItemBean moduleItemBean : moduleList) {
            if (moduleItemBean == null || moduleItemBean.getQuesList() == null) continue;
            String moduleName = moduleItemBean.getModuleName();
            String moduleId = moduleItemBean.getModuleId();
            for (QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean : moduleItemBean.getQuesList()) {
                if (questItemBean == null) continue;
                questItemBean.setModuleId(moduleId);
                questItemBean.setModuleName(moduleName);
                mQuestList.add(questItemBean);
            }
        }
    }

    // 固学自评答题fragments--适配器
    class MFragmentAdapter extends FragmentStatePagerAdapter {

        public MFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so the fragment that gets setData is the one the pager
            // shows.
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // 不销毁页面，保留已加载的fragment
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * Set whenever the pager calls setPrimaryItem for the shown page, and null until then; the
         * back button and the jump handler read it.
         */
        private SolidLearningSelfEvaluationFragment mCurrentFragment;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mCurrentFragment = (SolidLearningSelfEvaluationFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        private SolidLearningSelfEvaluationFragment getCurrentFragment() {
            return mCurrentFragment;
        }
    }
}
