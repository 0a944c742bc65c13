/*
 * Shows the self-evaluation questions of one task, fetched by taskId, as pages of a ViewPager with
 * one fragment per question. After the request succeeds, the questions of all modules are
 * flattened into mQuestList, one fragment is created per entry, and each fragment gets its
 * question data the first time its page is selected. The answer sheet opens from the submit icon,
 * from a left swipe on the last page, or from a next_question event on the last page. EventBus
 * tags let other screens close this page, jump to a question or lock paging, and closing posts a
 * main-page refresh event.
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
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwitchViewPager;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;
import com.teltevex.upartnerlearnparent.module.study.fragment.SelfTeaghtSelfEvaluationFragment;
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
 * description：自评问题详情页
 */
public class SelfTeaghtSelfEvaluationActivity extends BaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener {

    /**
     * Paging is switched on and off through setCanScroll by viewBigPictureStatus.
     */
    public SwitchViewPager mTopicPageVp;
    /**
     * Created in onCreate and posted in onDestroy, then nulled so it is sent at most once.
     */
    private MainInfoRefreshEvent event;

    private TextView mModuleNameTv, mTitleNameTv, mPageCountIv, mSequenceTv;
    private ImageView mBackIv, mRightIv;
    private QuestDetailsBean mQuestDetailsBean;
    /**
     * Questions of all modules in order; an index here is also the page index and the index into
     * fragments.
     */
    public List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mQuestList = new ArrayList<>();

    //当前选中的位置列表-防止重复添加list断点
    private List<Integer> listPosition = new ArrayList<Integer>();
    //fragment的list
    private List<SelfTeaghtSelfEvaluationFragment> fragments = new ArrayList<>();
    /**
     * Read from the launching intent; used by the request and passed on to the answer sheet.
     */
    private String taskId;
    //正在加载的弹出框
    private MProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solid_learning_quest_details_layout);

        StatusBarUtils.setStatusLucency(this, true);

        // Needed for the @Subscriber methods below; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        event = new MainInfoRefreshEvent();


        taskId = getIntent().getStringExtra("taskId");

        initView();
        initEvent();

        requestDetailList();
        // Touch slop in pixels; onTouch ignores horizontal moves no longer than this.
        mScaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling here keeps the dialog from staying attached to a window that is going away.
        if (mProgressDialog != null) {//加载弹出框
            mProgressDialog.cancel();
            mProgressDialog = null;
        }


        if (event != null) {
            //发送更新主页的EventBus，将类型置为未获取状态
            event.setRefreshType(0);
            EventBus.getDefault().post(event, "refresh_main_info");
            event = null;
        }


        super.onDestroy();
    }

    public static void launchActivity(Activity activity, String taskId) {
        Intent intent = new Intent(activity, SelfTeaghtSelfEvaluationActivity.class);
        intent.putExtra("taskId", taskId);
        activity.startActivity(intent);
    }

    /**
     * An Application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start
     * an activity from it.
     */
    public static void launchActivity(Application application, String taskId) {
        Intent intent = new Intent(application, SelfTeaghtSelfEvaluationActivity.class);
        intent.putExtra("taskId", taskId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    private void initView() {
        // Created before requestDetailList runs, so that method finds a non-null dialog to show.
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
        // If the current fragment can step back in its own web content, step back there;
        // otherwise, or before the adapter exists, close the page.
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MFragmentAdapter adapter = (MFragmentAdapter) mTopicPageVp.getAdapter();
                SelfTeaghtSelfEvaluationFragment fragment = adapter == null ? null : adapter.getCurrentFragment();
                if (fragment != null && fragment.canWbGoBack()) {
                    fragment.wbGoBack();
                } else {
                    finish();
                }
            }
        });
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到作答卡
                SelfTeaghtAnswerSheetActivity.launchActivityToEvaluation(SelfTeaghtSelfEvaluationActivity.this, mQuestDetailsBean, taskId, "自评");
            }
        });
        mTopicPageVp.setOnTouchListener(this);
        mTopicPageVp.addOnPageChangeListener(this);
    }

    /**
     * mDownX is recorded only on ACTION_DOWN while the last page is shown; both fields are set
     * back to 0 after each ACTION_UP.
     */
    Float mDownX, mUpX;
    private int mScaledTouchSlop;

    /**
     * 最后一页右滑事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Activity-level dispatch sees ACTION_DOWN before any child consumes it, so the start
        // point is captured even when the page content handles the touch.
        if (mTopicPageVp.getCurrentItem() == mQuestList.size() - 1 && ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 最后一页右滑事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: slop 16, down at 500, up at 300; up is left of down and 200 > 16, so on the
        // last page the answer sheet opens, unless isFastDoubleClick filters a repeat.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mUpX = event.getX();
            if (mTopicPageVp.getCurrentItem() == mQuestList.size() - 1
                    && mUpX < mDownX && Math.abs(mUpX - mDownX) > mScaledTouchSlop && !AppUtils.isFastDoubleClick()) {
                //跳转到作答卡
                SelfTeaghtAnswerSheetActivity.launchActivityToEvaluation(SelfTeaghtSelfEvaluationActivity.this, mQuestDetailsBean, taskId, "自评");
            }
            mDownX = 0f;
            mUpX = 0f;
        }
        // Returning false leaves the event to the pager's own handling.
        return false;
    }

    /**
     * 关闭自评页面
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "close_self_evaluation")
    private void closeActivity(String label) {
        // The label argument is not used; any post with this tag closes the page.
        finish();
    }


    /**
     * 跳转到指定题
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "self_evaluation_back_to_the_quest")
    private void changeVpCurrentItem(String quesId) {
        // An empty id leaves the page unchanged. An id that matches no question leaves dex at 0,
        // so the pager moves to the first question without animation.
        if (!TextUtils.isEmpty(quesId)) {
            int dex = 0;
            for (int i = 0; i < mQuestList.size(); i++) {
                if (quesId.equals(mQuestList.get(i).getQuesId())) {
                    dex = i;
                    break;
                }
            }
            mTopicPageVp.setCurrentItem(dex, false);
        }
        // The scroll lock is re-applied from the fragment now shown, and is unlocked when no
        // fragment is known yet.
        MFragmentAdapter adapter = (MFragmentAdapter) mTopicPageVp.getAdapter();
        SelfTeaghtSelfEvaluationFragment fragment = adapter == null ? null : adapter.getCurrentFragment();
        if (fragment == null) {
            viewBigPictureStatus("0");
        } else {
            viewBigPictureStatus(fragment.mPictureStatus);
        }
    }

    /**
     * 下一题
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "next_question")
    private void nextQuestion(String label) {
        // Example: current page 4 and count 5 give next 5, which is not below 5, so the answer
        // sheet opens instead of paging. Before the adapter is set, the event is ignored.
        int next = mTopicPageVp.getCurrentItem() + 1;
        if (mTopicPageVp.getAdapter() == null) {
            return;
        }
        if (mTopicPageVp.getAdapter().getCount() > next) {
            mTopicPageVp.setCurrentItem(next, true);
        } else {
            SelfTeaghtAnswerSheetActivity.launchActivityToEvaluation(SelfTeaghtSelfEvaluationActivity.this, mQuestDetailsBean, taskId, "自评");
        }
    }

    /**
     * 考试模式 大图模式
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "view_big_picture_status")
    private void viewBigPictureStatus(String status) {
        // Only the status "0" allows paging; null or any other value locks the pager.
        mTopicPageVp.setCanScroll(TextUtils.equals("0", status) ? true : false);
    }

    /**
     * 设置题目顶部信息栏
     */
    public void setInfoBar(int position) {
        // Out-of-range positions are ignored. The sequence is 1-based, so position 0 shows "1".
        if (mQuestList.size() > position) {
            QuestDetailsBean.ModuleItemBean.QuestItemBean bean = mQuestList.get(position);
            if (bean != null) {
                mModuleNameTv.setText(bean.getModuleName());
                mSequenceTv.setText((position + 1) + "");
            }
        }
    }

    /**
     * 通过taskId获取需要自评的题目数据
     */
    private void requestDetailList() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        // The request runs on the io scheduler, bindToLifecycle drops the result once the
        // activity's lifecycle ends, and the callbacks run on the main thread.
        ApiManager.getInstance()
                .getApiSimpleService(UTeachService.class)
                .getPrepareNeedEval(taskId)
                .subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<QuestDetailsBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<QuestDetailsBean>>() {

                    @Override
                    public void onSuccess(CallBackBean<QuestDetailsBean> bean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (bean.getResult() != null) {
                            // Only a result code equal to the zero_code string counts as success;
                            // any other code shows the server message. A null result only
                            // dismisses the dialog.
                            if (getString(R.string.zero_code).equals(bean.getResult().getCode())) {
                                // Stored even when null; the answer sheet receives whatever is
                                // held here.
                                mQuestDetailsBean = bean.getDatas();
                                if (bean.getDatas() != null) {
                                    mTitleNameTv.setText(bean.getDatas().getTaskName());
                                    mPageCountIv.setText(String.valueOf(bean.getDatas().getPageCount()));
                                    if (bean.getDatas().getModuleList() != null) {
                                        getTopicData(bean.getDatas().getModuleList());
                                        AppLog.e(" mQuestList "+mQuestList.size());

                                        // The adapter is set only when there is at least one
                                        // question, so a null adapter later means nothing was
                                        // loaded.
                                        if (mQuestList.size() > 0) {

                                            for (int i = 0; i < mQuestList.size(); i++) {
                                                fragments.add(SelfTeaghtSelfEvaluationFragment.newInstance());
                                            }

                                            mTopicPageVp.setAdapter(new MFragmentAdapter(getSupportFragmentManager()));
                                            // Keeps up to three pages on each side of the current
                                            // one attached.
                                            mTopicPageVp.setOffscreenPageLimit(3);
                                            // ViewPager does not report the first page as selected
                                            // when the adapter is set, so this call fills the info
                                            // bar and binds the first fragment.
                                            onPageSelected(0);
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.showToast(bean.getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtils.showToast(resultBean.getMsg());
                    }

                });
    }


    /**
     * 预习作业题目内容
     */
    private void getTopicData(List<QuestDetailsBean.ModuleItemBean> list) {

        // Example: module A with 2 questions and module B with 3 give 5 entries, indices 0–1 from
        // A and 2–4 from B, each tagged with its module id and name for the info bar. Null
        // modules, null question lists and null questions are skipped.
        for (QuestDetailsBean.ModuleItemBean bean : list) {
            if (bean != null && bean.getQuesList() != null) {
                String moduleName = bean.getModuleName();
                String moduleId = bean.getModuleId();
                for (QuestDetailsBean.ModuleItemBean.QuestItemBean questItem : bean.getQuesList()) {
                    if (questItem == null) {
                        continue;
                    }
                    questItem.setModuleId(moduleId);
                    questItem.setModuleName(moduleName);
                    mQuestList.add(questItem);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setInfoBar(position);
        // listPosition makes setData run once per page; returning to a page does not bind it
        // again.
        if (!listPosition.contains(position)) {
            listPosition.add(position);
            fragments.get(position).setData(mQuestList.get(position), this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setTitileColor(int color) {

    }

    /**
     * Serves the fragments built in requestDetailList by position.
     */
    class MFragmentAdapter extends FragmentStatePagerAdapter {
        private SelfTeaghtSelfEvaluationFragment mCurrentFragment;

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
         * With no body, the base removal is skipped, so pages leaving the offscreen range keep
         * their fragments and the data bound to them.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager passes the shown page's fragment here; the back button and question jumps
            // read it through getCurrentFragment.
            mCurrentFragment = (SelfTeaghtSelfEvaluationFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        private SelfTeaghtSelfEvaluationFragment getCurrentFragment() {
            return mCurrentFragment;
        }
    }
}
