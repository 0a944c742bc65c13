/*
 * Shows one question analysis per page in a swipeable pager, built from a QuestDetailsBean passed
 * in the launching Intent, or fetched with getPrepareResult when that bean is absent and a taskId
 * is given. The modules' question lists are flattened into mQuestList, and one
 * SelfTeaghtAnalysisFragment is created per question. Each fragment receives its question data
 * only the first time its page is selected, which listPosition tracks. EventBus messages tagged
 * "analysis_back_to_the_quest" jump the pager to a question id, and "view_big_picture_status"
 * switches swiping on or off. On the last page, a further leftward swipe shows an end-of-list
 * overlay for three seconds.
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
import android.util.Log;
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
import com.teltevex.upartnerlearnparent.module.study.fragment.SelfTeaghtAnalysisFragment;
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

/**
 * 功能：作业题解详情
 */
public class SelfTeaghtAnalysisActivity extends BaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener {
    private ImageView mBackIv;
    private TextView mTitleNameTv;
    private ImageView mRightIv;
    private TextView mModuleNameTv;
    private TextView mSequenceTv;
    private TextView mPageCountIv;
    private SwitchViewPager mTopicPageVp;
    private QuestDetailsBean mQuestDetailsBean;
    /**
     * Every non-null question of every module, in module order; an index here is a pager position
     * and matches the same index in fragments.
     */
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mQuestList = new ArrayList<>();
    private String taskId;
    private String quesId;
    private MProgressDialog mProgressDialog;
    /**
     * Positions whose fragment has already been given its question by onPageSelected, so setData
     * runs once per page.
     */
    private List<Integer> listPosition = new ArrayList<>();
    /**
     * One fragment per entry of mQuestList, all created up front in initUI and handed out by the
     * adapter's getItem.
     */
    private List<SelfTeaghtAnalysisFragment> fragments = new ArrayList<>();

    //记录点击事件的结果
    Float mDownX;
    Float mUpX;
    /**
     * Horizontal travel in pixels that must be exceeded before a release counts as a swipe rather
     * than a tap.
     */
    private int mScaledTouchSlop;


    /**
     * 作业展示
     *
     * @param activity
     * @param taskId
     */
    public static void launchActivity(Activity activity, QuestDetailsBean questDetailsBean, String taskId, String quesId) {
        Intent intent = new Intent(activity, SelfTeaghtAnalysisActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("quesId", quesId);//行进到哪个题目
        intent.putExtra("questDetailsBean", questDetailsBean);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solid_learning_quest_details_layout);
        //设置透明状态栏
        StatusBarUtils.setStatusLucency(this, true);
        // Registers the @Subscriber methods of this activity; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        taskId = getIntent().getStringExtra("taskId");
        quesId = getIntent().getStringExtra("quesId");
        mQuestDetailsBean = (QuestDetailsBean) getIntent().getSerializableExtra("questDetailsBean");
        // initView must bind the views and create the dialog before initEvent attaches listeners
        // to them and initUI fills them or starts the request.
        initView();
        initEvent();
        initUI();
        ViewConfiguration configuration = ViewConfiguration.get(this);
        //系统认为的滑动
        mScaledTouchSlop = configuration.getScaledTouchSlop();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling here keeps a still-open dialog from outliving the activity's window.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }

        super.onDestroy();
    }

    private void initView() {
        // Creates and shows the progress dialog; requestData shows it again and its callbacks
        // dismiss it.
        mProgressDialog = MProgressDialog.show(this);
        mBackIv = findViewById(R.id.back_iv);
        mTitleNameTv = findViewById(R.id.title_name_tv);
        mRightIv = findViewById(R.id.right_iv);
        mModuleNameTv = findViewById(R.id.module_name_tv);
        mSequenceTv = findViewById(R.id.sequence_tv);
        mPageCountIv = findViewById(R.id.page_count_iv);
        mTopicPageVp = findViewById(R.id.topic_page_vp);
        mRightIv.setImageResource(R.drawable.selftaught_icon_submission);
    }

    private void initEvent() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is null until pages exist, so the back button then simply finishes;
                // otherwise the current page's web content goes back in its own history first, and
                // the activity closes only when it cannot.
                MFragmentAdapter adapter = (MFragmentAdapter) mTopicPageVp.getAdapter();
                SelfTeaghtAnalysisFragment currentFragment = adapter == null ? null : adapter.getCurrentFragment();
                if (currentFragment != null && currentFragment.canWbGoBack()) {
                    Log.e("eee", "---返回界面1");
                    currentFragment.wbGoBack();
                } else {
                    Log.e("eee", "---返回答题解析界面");
                    finish();
                }
            }
        });

        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a question on the answer sheet posts its id back to changeVpCurrentItem.
                SelfTeaghtAnalysisAnswerSheetActivity.launchActivity(SelfTeaghtAnalysisActivity.this, mQuestDetailsBean);
            }
        });
        // onTouch returns false, so the pager still handles the drag itself.
        mTopicPageVp.setOnTouchListener(this);
        mTopicPageVp.addOnPageChangeListener(this);

    }

    /**
     * With a bean the pager is built at once; without one the request's success callback stores
     * the loaded bean and calls initUI again. With neither a bean nor a taskId the screen stays
     * empty.
     */
    private void initUI() {
        if (mQuestDetailsBean != null) {
            mTitleNameTv.setText(mQuestDetailsBean.getTaskName());
            mPageCountIv.setText(String.valueOf(mQuestDetailsBean.getPageCount()));
            if (mQuestDetailsBean.getModuleList() != null) {
                getTopicData(mQuestDetailsBean.getModuleList());
                if (mQuestList.size() > 0) {
                    for (int i = 0; i < mQuestList.size(); i++) {
                        fragments.add(SelfTeaghtAnalysisFragment.newInstance());
                    }
                    mTopicPageVp.setAdapter(new MFragmentAdapter(getSupportFragmentManager()));
                    mTopicPageVp.setOffscreenPageLimit(3);
                    // ViewPager reports no selection for its initial page, so page 0 is selected
                    // by hand to load its data and fill the info bar.
                    if (TextUtils.isEmpty(quesId)) {
                        onPageSelected(0);
                    } else {
                        // changeVpCurrentItem moves the pager and returns the position it chose,
                        // which then labels the info bar.
                        setInfoBar(changeVpCurrentItem(quesId));
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(taskId)) {
                requestData();
            }
        }
    }

    private void requestData() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        ApiManager.getInstance().getApiSimpleService(UTeachService.class).getPrepareResult(taskId)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<QuestDetailsBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<QuestDetailsBean> bean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        mQuestDetailsBean = bean.getDatas();
                        // A null payload leaves the screen empty without any message.
                        if (mQuestDetailsBean != null) {
                            initUI();
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtils.showToast(bean.getMsg());
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The activity sees ACTION_DOWN before the pager or its children can consume it, so the
        // start X of a drag on the last page is taken here.
        if (mTopicPageVp.getCurrentItem() == mQuestList.size() - 1) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            mUpX      = event.getX();

            if (mTopicPageVp.getCurrentItem() == mQuestList.size() - 1) {//最后一题
                // Only a leftward drag longer than the slop counts, e.g. down at 600, up at 400
                // with a slop of 24 gives 200 > 24 and shows the overlay.
                if (mUpX < mDownX) {
                    if (Math.abs(mUpX - mDownX) > mScaledTouchSlop) {
                        // The overlay is added to the window's content frame above all other
                        // views, and a 3-second main-thread timer removes it again.
                        final FrameLayout contentView = findViewById(android.R.id.content);
                        final View view = LayoutInflater.from(v.getContext()).inflate(R.layout.layout_at_the_end, contentView, false);
                        contentView.addView(view);
                        Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                contentView.removeView(view);
                            }
                        });
                    }
                }
            }
            mDownX = 0F;
            mUpX = 0F;
        }
        return false;
    }

    /**
     * @param quesId 改变到那个题目
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "analysis_back_to_the_quest")
    private int changeVpCurrentItem(String quesId) {
        // Picks the first question whose quesId matches; an unknown id falls back to page 0. An
        // empty quesId moves nothing and returns 0.
        if (!TextUtils.isEmpty(quesId)) {
            int position = 0;
            for (int i = 0; i < mQuestList.size(); i++) {
                if (quesId.equals(mQuestList.get(i).getQuesId())) {
                    position = i;
                    break;
                }
            }
            mTopicPageVp.setCurrentItem(position, false);
            // Setting the pager to the page it already shows fires no selection callback, so page
            // 0 is selected by hand; other positions reach onPageSelected through the listener.
            if (position == 0) {
                onPageSelected(0);
            }
            SelfTeaghtAnalysisFragment fragment = ((MFragmentAdapter) mTopicPageVp.getAdapter()).getCurrentFragment();
            // Swiping follows the current page's picture status; before any page is current, "0"
            // is assumed, which allows swiping.
            if (fragment == null) {
                viewBigPictureStatus("0");
            } else {
                viewBigPictureStatus(fragment.mPictureStatus);
            }
            return position;
        }
        return 0;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "view_big_picture_status")
    private void viewBigPictureStatus(String status) {
        // Only the status "0" allows swiping; any other value, null included, locks the pager on
        // its page.
        mTopicPageVp.setCanScroll(TextUtils.equals("0", status));
    }

    /**
     * Copies each module's name and id onto its questions so setInfoBar can label any page from
     * the flat list; null modules, null question lists and null questions are skipped.
     */
    private void getTopicData(List<QuestDetailsBean.ModuleItemBean> moduleList) {
        for (QuestDetailsBean.ModuleItemBean moduleItemBean : moduleList) {
            if (moduleItemBean == null || moduleItemBean.getQuesList() == null) {
                continue;
            }
            String moduleName = moduleItemBean.getModuleName();
            String moduleId = moduleItemBean.getModuleId();
            for (QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean : moduleItemBean.getQuesList()) {
                if (questItemBean == null) {
                    continue;
                }
                questItemBean.setModuleName(moduleName);
                questItemBean.setModuleId(moduleId);
                mQuestList.add(questItemBean);
            }

        }

    }

    /**
     * 设置模块名称等信息
     *
     * @param position
     */
    private void setInfoBar(int position) {
        // Positions past the end are ignored; the sequence shown is 1-based, e.g. position 4 shows
        // "5".
        if (mQuestList.size() > position) {
            QuestDetailsBean.ModuleItemBean.QuestItemBean dataBean = mQuestList.get(position);
            if (dataBean != null) {
                mModuleNameTv.setText(dataBean.getModuleName());
                mSequenceTv.setText((position + 1) + "");
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setInfoBar(position);
        // Only a page's first selection loads its data; later visits just refresh the info bar.
        if (!listPosition.contains(position)) {
            listPosition.add(position);
            //通知Fragment加载数据
            fragments.get(position).setData(mQuestList.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setTitileColor(int ColorId) {

    }

    class MFragmentAdapter extends FragmentStatePagerAdapter {
        private SelfTeaghtAnalysisFragment mCurrentFragment;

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
         * With the superclass not called, a page that leaves the offscreen range keeps its
         * fragment, so the data set once by onPageSelected stays on screen.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 页面不销毁，Fragment 保留在列表中
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager passes the page it treats as current here; back navigation and the picture
            // status read this fragment.
            mCurrentFragment = (SelfTeaghtAnalysisFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        private SelfTeaghtAnalysisFragment getCurrentFragment() {
            return mCurrentFragment;
        }
    }
}
