/*
 * Runs a timed exercise session for one task. It reads the task id from the launching intent,
 * restores the elapsed time saved for that user, student and task, starts a one-second timer, and
 * fetches the task's questions from the server. Questions from every module are flattened into one
 * list, merged with answers cached in the local database, and shown one per page in a ViewPager;
 * each page's fragment gets its data only when the page is first selected. Elapsed time is written
 * back on stop and before the answer sheet opens, which happens from the submit icon or by swiping
 * left past the last question. EventBus messages from other screens delete photos, jump to a
 * question, toggle paging or close this screen.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.FileCompressUtils;
import com.teltevex.upartnerlearnparent.common.utils.PermissionSettingPage;
import com.teltevex.upartnerlearnparent.common.utils.SoftKeyboardStateHelper;
import com.teltevex.upartnerlearnparent.common.utils.StatusBarUtils;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.common.widget.SwitchViewPager;
import com.teltevex.upartnerlearnparent.common.widget.dialog.HomeworkGuideDialog;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeWorkTimeEntity;
import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeworkTopicEntity;
import com.teltevex.upartnerlearnparent.db.utils.HomeWorkTimeDBUtils;
import com.teltevex.upartnerlearnparent.db.utils.HomeworkTopicDBUtils;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.QuestDetailsBean;
import com.teltevex.upartnerlearnparent.module.study.fragment.SolidLearningDoExerciseFragment;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The activity is both the pager's touch listener and its page-change listener. Once the adapter
 * is set, a pager position, an index into mQuestList and an index into fragments all refer to the
 * same question.
 */
public class SolidLearningDoExerciseActivity extends BaseActivity implements View.OnTouchListener , ViewPager.OnPageChangeListener{
    /**
     * 返回
     */
    private ImageView mBackIv;

    /**
     * 标题名称
     */
    private TextView mTitleNameTv;

    /**
     * 提交
     */
    private ImageView mRightIv;

    /**
     * 模块名称
     */
    private TextView mModuleNameTv;

    /**
     * 题目序号
     */
    private TextView mSequenceTv;

    /**
     * 页数
     */
    private TextView mPageCountIv;

    /**
     * 题目分页
     */
    private SwitchViewPager mTopicPageVp;

    /**
     * Created and shown in initView, shown again when the detail request starts, dismissed on
     * either outcome, and cancelled and nulled in onDestroy.
     */
    private MProgressDialog mProgressDialog;
    //练习ID
    private String taskId="";

    /**
     * The whole server response is kept so it can be passed to the answer sheet. It stays null
     * until a response with code zero_code arrives, so opening the answer sheet before then passes
     * null.
     */
    private QuestDetailsBean mQuestDetailsBean;

    /**
     * Flat list of every question across modules, filled once by getTopicData in the success
     * callback; pager position n shows mQuestList.get(n).
     */
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mQuestList = new ArrayList<>();

    /**
     * Positions whose fragment has already received setData. onPageSelected checks this list so
     * each fragment is bound only once, on its first selection.
     */
    private List<Integer> listPosition = new ArrayList<>();

    /**
     * One fragment per question, all created up front in the success callback. The adapter serves
     * these instances and never builds new ones.
     */
    private List<SolidLearningDoExerciseFragment> fragments = new ArrayList<>();

    /**
     * Created on the main thread along with the activity, so timeRunable's ticks run on the UI
     * thread and can update mRightTimerTv directly.
     */
    private Handler mHandle = new Handler();

    /**
     * When true, timeRunable stops reposting itself after its current tick. It is set on stop and
     * before the answer sheet opens, and cleared on restart.
     */
    private boolean isPause = false;

    /**
     * Elapsed time in milliseconds despite the name: each tick adds 1000, and saveTaskTime stores
     * this value as the task timer. For example, 150000 means two and a half minutes.
     */
    private long currentSecond = 0;

    private TextView mRightTimerTv;

    /**
     * Minimum horizontal travel in pixels, taken from the platform ViewConfiguration, before a
     * release on the last page counts as a leftward swipe.
     */
    private int mScaledTouchSlop;

    /**
     * Set by dispatchTouchEvent on ACTION_DOWN only while the last page is showing, and reset to 0
     * after every ACTION_UP in onTouch.
     */
    Float mDownX; // 按下时X坐标
    Float mUpX;   // 滑动后停下时X坐标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solid_learning_quest_details_layout);

        StatusBarUtils.setStatusLucency(this,true);
        // Registration lets the tagged @Subscriber handlers below receive posts; onDestroy
        // unregisters.
        EventBus.getDefault().register(this );
        mScaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // This event is posted once from onDestroy with refresh type 0 on the tag
        // refresh_main_info.
        event = new MainInfoRefreshEvent();
        guideDialog();
        // taskId must be read before queryTaskTime, which looks up the saved timer by user id,
        // student id and this task id.
        taskId = getIntent().getStringExtra("taskId");
        queryTaskTime();

        AppLog.e(" taskId "+taskId);
        initView();
        initEvent();
        // initUI starts the timer, so it must run after queryTaskTime has restored currentSecond
        // and after initView has found mRightTimerTv.
        initUI();
        requestDetailList();
        requestPermissions();
    }

    private void requestPermissions() {
        // request emits a single Boolean that is true only when both storage permissions are
        // granted. The filter passes only the false case, so nothing further happens once both are
        // granted.
        RxPermissions rxPermissions = RxPermissions.getInstance(this); // where this is an Activity or Fragment instance
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        // 当所有权限拒绝时，执行下一步。否则循环结束；
                        return !aBoolean;
                    }
                })
                .flatMap(new Function<Boolean, Observable<Boolean>>() {
                    // On a denial, the result is replaced by whether the system would show a
                    // rationale for the storage permissions.
                    @Override
                    public Observable<Boolean> apply(Boolean aBoolean) throws Exception {
                        // 是否需要向用户说明申请权限的原因
                        return RxPermissions.getInstance(SolidLearningDoExerciseActivity.this)
                                .shouldShowRequestPermissionRationale(SolidLearningDoExerciseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // A false rationale result opens the settings dialog, and both of
                                // its buttons finish the activity; the positive button first opens
                                // the permission settings page. A true result finishes the
                                // activity without a dialog.
                                if (!aBoolean) {
                                    //权限被拒绝时提示打开权限设置界面
                                    new AlertDialog.Builder(SolidLearningDoExerciseActivity.this)
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                }
                                            })
                                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (dialog != null) {
                                                        PermissionSettingPage.gotoPermissSetting(SolidLearningDoExerciseActivity.this);
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                }
                                            })
                                            .setTitle("权限提示").setMessage("在完成任务时，需要临时存储数据，否则无法正常完成，请设置权限！").setCancelable(false).create().show();
                                } else {
                                    finish();
                                }
                            }
                        }
                );
    }

    /**
     * 首次进入时显示引导
     */
    private void guideDialog() {
        // The flag is cleared and committed before the dialog is shown. The guide therefore
        // appears only on the first launch for this preference store, even if it is dismissed at
        // once.
        if(UsiApplication.getUisapplication().sp.getBoolean("isFisrt", true)){
            UsiApplication.getUisapplication().sp.edit().putBoolean("isFisrt", false).commit();
            HomeworkGuideDialog dialog =new HomeworkGuideDialog(this);
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }

        // Tells listeners on refresh_main_info that this screen is closing; nulling the field
        // keeps this to a single post.
        if(event!=null){
            event.setRefreshType(0);
            EventBus.getDefault().post(event,"refresh_main_info");
            event=null;
        }
        // Removes any pending timer tick so timeRunable cannot fire after the activity is
        // destroyed.
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }
        //清空本地保存图片
        FileCompressUtils.deleteDirFile(this);
        super.onDestroy();
    }

    /**
     *  跳转
     * @param activity
     */
    public static void launchActivity(Activity activity,String taskId) {
        // Both launchers pass the task id under the "taskId" extra, which onCreate and
        // requestDetailList read.
        Intent intent = new Intent(activity, SolidLearningDoExerciseActivity.class);
        intent.putExtra("taskId",taskId);
        activity.startActivity(intent);
    }

    /**
     *  跳转
     * @param application
     */
    public static void launchActivity(Application application, String taskId) {
        Intent intent = new Intent(application, SolidLearningDoExerciseActivity.class);
        intent.putExtra("taskId",taskId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }


    /**
     * 初始化View
     */
    private void initView() {
        // MProgressDialog.show both creates and shows the loading dialog, so it is visible before
        // the detail request starts.
        mProgressDialog = MProgressDialog.show(this);
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        mRightIv = (ImageView) findViewById(R.id.right_iv);

        mModuleNameTv = (TextView) findViewById(R.id.module_name_tv);
        mSequenceTv = (TextView) findViewById(R.id.sequence_tv);
        mPageCountIv = (TextView) findViewById(R.id.page_count_iv);

        mTopicPageVp = (SwitchViewPager) findViewById(R.id.topic_page_vp);
        mRightTimerTv = (TextView) findViewById(R.id.timer_tv);

    }

    /**
     * 初始化UI
     */
    private void initUI() {
        mRightIv.setImageResource(R.drawable.selftaught_icon_submission);
        // Calling run directly performs the first tick at once, adding 1000 ms before the first
        // repost. For example, a restored 5000 shows as 6000 immediately.
        timeRunable.run();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Order matters here: isPause is set and the pending tick is removed before saving, so the
        // saved value is the final count for this visit.
        isPause = true;
        mHandle.removeCallbacks(timeRunable);
        saveTaskTime();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes ticking from the in-memory count; run adds a second straight away, as it does in
        // initUI.
        isPause = false;
        if(timeRunable!=null){
            timeRunable.run();
        }
    }

    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {

            // Time is counted by adding 1000 per delivered post, not by reading the clock.
            currentSecond = currentSecond + 1000;

            mRightTimerTv.setText(TimeUtils.getFormatHMS(currentSecond));

            // The check comes after the increment. A tick already queued when isPause becomes true
            // still adds its 1000 ms but does not reschedule itself.
            if (!isPause) {
                mHandle.postDelayed(this, 1000);
            }
        }
    };

    private void saveTaskTime() {
        // Builds a row from the current user id, student id, task id and elapsed milliseconds,
        // then hands it to HomeWorkTimeDBUtils.saveTime.
        HomeWorkTimeEntity mTimeEntity = new HomeWorkTimeEntity();
        mTimeEntity.setUserId(UsiApplication.getUisapplication().getUseId());
        mTimeEntity.setStudentId(UsiApplication.getUisapplication().getStudentId());
        mTimeEntity.setTaskId(taskId);
        mTimeEntity.setTimer(currentSecond);
        HomeWorkTimeDBUtils.saveTime(mTimeEntity);
    }

    private void queryTaskTime() {

        HomeWorkTimeEntity mTimeEntity = new HomeWorkTimeEntity();
        mTimeEntity.setStudentId(UsiApplication.getUisapplication().getStudentId());
        mTimeEntity.setUserId(UsiApplication.getUisapplication().getUseId());
        mTimeEntity.setTaskId(taskId);
        HomeWorkTimeEntity queryTaskTime = HomeWorkTimeDBUtils.queryTaskTime(mTimeEntity);
        // With no saved row the session starts at zero; otherwise the timer continues from the
        // stored value.
        if(queryTaskTime==null){
            currentSecond = 0;
        }else{
            currentSecond = queryTaskTime.getTimer();
        }
    }



    /**
     * 初始化
     */
    private void initEvent() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter exists only after a successful detail request, so before that the
                // back icon does nothing. If the current fragment reports it can go back, that
                // back step is taken and the activity stays open.
                MFragmentAdapter adapter = (MFragmentAdapter) mTopicPageVp.getAdapter();
                if(adapter!=null){
                    SolidLearningDoExerciseFragment currentFragment = adapter.getCurrentFragment();
                    if(currentFragment !=null&&currentFragment.canWbGoBack()){
                        currentFragment.wbGoBack();

                    }else {
                        finish();
                    }


                }

            }
        });

        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing here makes the next tick stop rescheduling; onRestart starts the timer
                // again when the user returns.
                isPause = true;
                saveTaskTime();
                String useTime = "";
                // useTime is the whole elapsed minutes plus one, with a floor of 1. For example,
                // 150000 ms gives 2 + 1 = "3", 120000 gives "3", and 45000 gives "1". The numbers
                // are added before the string concatenation because + evaluates left to right.
                if(currentSecond / 1000 / 60>=1){
                    useTime = currentSecond / 1000 / 60+1+"";
                }else{
                    useTime = "1";
                }
                SolidLearningAnswerSheetActivity.launchActivity(SolidLearningDoExerciseActivity.this,mQuestDetailsBean, taskId,"做题",useTime);
            }
        });

        // With the activity as the pager's touch listener, onTouch sees the pager's ACTION_UP and
        // can detect the last-page swipe.
        mTopicPageVp.setOnTouchListener(this);
        mTopicPageVp.addOnPageChangeListener(this);
        /**
         * 键盘显示/隐藏的监听
         * 监听View树变化，判断键盘是否显示或隐藏。
         */
        new SoftKeyboardStateHelper(getWindow().getDecorView()).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                // Page swiping is turned off while the keyboard is shown and turned back on once
                // it closes.
                if(mTopicPageVp!=null){
                    mTopicPageVp.setCanScroll(false);
                }

            }

            @Override
            public void onSoftKeyboardClosed() {
                if(mTopicPageVp!=null){
                    mTopicPageVp.setCanScroll(true);
                }
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent receives every touch before any child view, so the press position is
        // captured even when the pager's children handle ACTION_DOWN. It is recorded only on the
        // last question, the one page where onTouch acts on it.
        if (mTopicPageVp.getCurrentItem() == mQuestList.size()-1){
            if(ev.getAction() == MotionEvent.ACTION_DOWN ){ //按下时候的X坐标
                mDownX = ev.getX();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false below leaves the event to the pager, so normal paging still works.
        if (event.getAction() == MotionEvent.ACTION_UP){
            mUpX = event.getX();
            // 按下X坐标刚开始大于松手时X坐标，说明用户在向左滑动
            if(mTopicPageVp.getCurrentItem() == mQuestList.size()-1 && mUpX < mDownX && Math.abs(mUpX  - mDownX) > mScaledTouchSlop){
                String useTime = "";
                if(currentSecond / 1000 / 60>=1){
                    useTime = currentSecond / 1000 / 60+1+"";
                }else{
                    useTime = "1";
                }
                // The timer is paused and saved only when the answer sheet is really opened.
                if(!AppUtils.isFastDoubleClick()) {
                    isPause = true;
                    saveTaskTime();
                    SolidLearningAnswerSheetActivity.launchActivity(this,mQuestDetailsBean, taskId,"做题",useTime);
                }

            }

            // Reset after every release so a later gesture cannot reuse a stale press position.
            mDownX=0f;
            mUpX=0f;

        }

        return false;
    }

    /**
     * Serves the prebuilt fragments and remembers which one is primary, which gives the activity a
     * handle on the page being viewed.
     */
    class MFragmentAdapter extends FragmentStatePagerAdapter {

        private  SolidLearningDoExerciseFragment mCurrentFragment;

        public MFragmentAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance for the position instead of creating one, so data given
            // to it through setData stays with that page.
            return fragments.get(position);
        }

        // 页面不销毁，保留已加载的题目
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {

            // The pager passes the object for the current page to setPrimaryItem. The cached value
            // is what getCurrentFragment returns, and it stays null until the first call.
            mCurrentFragment = (SolidLearningDoExerciseFragment) object;

            super.setPrimaryItem(container, position, object);
        }


        private SolidLearningDoExerciseFragment getCurrentFragment() {

            return mCurrentFragment;
        }
    }


    @Subscriber(mode = ThreadMode.MAIN,tag = "delete_photo_position")
    private void deletePhoto(int position) {
        //获取当前fragment
        MFragmentAdapter adapter = (MFragmentAdapter) mTopicPageVp.getAdapter();
        // Forwards the removal index to the fragment of the page currently shown.
        adapter.getCurrentFragment().deletePhoto(position);

    }

    @Subscriber(mode = ThreadMode.MAIN,tag = "close_do_exercise")
    private void closeActivity(String action) {
        // Another screen closes this one by posting on close_do_exercise; the string payload is
        // ignored.
        finish();

    }

    @Subscriber(mode = ThreadMode.MAIN,tag = "do_exercise_back_to_the_quest")
    private void changeVpCurrentItem(String itemId) {
        // An empty or null id skips the jump and only refreshes the paging state. The search is
        // linear by quesId: with ids a, b, c, target b gives position 1. Passing false to
        // setCurrentItem jumps without animation.
        if(!TextUtils.isEmpty(itemId)){
            // 未找到对应题目时回到第一题
            int target = 0;
            for(int i=0;i<mQuestList.size();i++){
                String currentItem = mQuestList.get(i).getQuesId();
                if(itemId.equals(currentItem)){
                    target = i;
                    break;
                }
            }
            mTopicPageVp.setCurrentItem(target,false);
        }

        //更改viewpageritem切换的状态
        MFragmentAdapter adapter = (MFragmentAdapter) mTopicPageVp.getAdapter();
        // Paging follows the current fragment's picture status. With no fragment yet, "0" is used,
        // which turns swiping back on.
        SolidLearningDoExerciseFragment currentFragment = adapter == null ? null : adapter.getCurrentFragment();
        if(currentFragment==null){
            viewBigPictureStatus("0");
        }else{
            viewBigPictureStatus(currentFragment.mPictureStatus);
        }

    }

    @Subscriber(mode = ThreadMode.MAIN,tag = "view_big_picture_status")
    private void viewBigPictureStatus(String pictureStatus) {
        // Only the exact string "0" allows swiping; any other value, null included, locks the
        // pager.
        if("0".equals(pictureStatus)){
            mTopicPageVp.setCanScroll(true);
        }else{
            mTopicPageVp.setCanScroll(false);
        }

    }

    /**
     * 更新数据概要info
     *
     * @param position
     */
    private void setInfoBar(int position) {
        // Guards against a position past the end of the loaded list. The sequence shown is
        // one-based, so position 0 displays "1".
        if (mQuestList.size() > position) {
            QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean = mQuestList.get(position);
            if (questItemBean != null) {

                // The module name comes from getTopicData, which copied it onto every question.
                mModuleNameTv.setText(questItemBean.getModuleName());
                mSequenceTv.setText(String.valueOf(position + 1));
            }
        }
    }


    /*
    * 获取学生练习详情
    *
    * */
    private void requestDetailList(){

        if(mProgressDialog!=null)
            mProgressDialog.show();
        // The request takes the task id straight from the intent, the same value onCreate stored
        // in taskId. The response is observed on the main thread, where the views are updated.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class)
                .getDoExerciseDetails(getIntent().getStringExtra("taskId"))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<QuestDetailsBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<QuestDetailsBean> mCallBackBean) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (mCallBackBean.getResult() != null) {
                            // Success means the result code equals the string resource zero_code.
                            // Any other code only shows the server message and leaves the pager
                            // without an adapter.
                            if (getString(R.string.zero_code).equals(mCallBackBean.getResult().getCode())) {
                                mQuestDetailsBean = mCallBackBean.getDatas();
                                if (mCallBackBean.getDatas() != null) {
                                    mTitleNameTv.setText(mCallBackBean.getDatas().getTaskName());
                                    mPageCountIv.setText(String.valueOf(mCallBackBean.getDatas().getPageCount()));

                                    if(mCallBackBean.getDatas().getModuleList()!=null){
                                        // Cached answers must be merged before any fragment is
                                        // bound, because setData in onPageSelected receives these
                                        // same question objects.
                                        mQuestList.addAll(getTopicData(mCallBackBean.getDatas().getModuleList()));
                                        checkCache(mQuestList);
                                        if (mQuestList.size() > 0) {
                                            for(int i=0;i<mQuestList.size();i++){
                                                fragments.add(SolidLearningDoExerciseFragment.newInstance());
                                            }
                                            // Keeps up to three pages on each side attached.
                                            // Because destroyItem is empty, pages that leave that
                                            // range are not torn down either.
                                            mTopicPageVp.setOffscreenPageLimit(3);
                                            mTopicPageVp.setAdapter(new MFragmentAdapter(getSupportFragmentManager()));
                                            // Called by hand because setting an adapter does not
                                            // report selection of the first page, and page 0 still
                                            // needs its info bar and setData.
                                            onPageSelected(0);
                                        }

                                    }
                                }

                            } else {
                                ToastUtils.showToast(mCallBackBean.getResult().getMsg());
                            }

                        }

                    }

                    @Override
                    public void onFailure(ResultBean mResultBean) {
                        // A failure only dismisses the dialog and shows the message; no retry is
                        // made.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtils.showToast(mResultBean.getMsg());
                    }
                });

    }


    /**
     * 临时存储直接读取数据库缓存信息
     */
    private void checkCache(List<QuestDetailsBean.ModuleItemBean.QuestItemBean> questData) {
        // One entity is reused for every lookup, with only quesId changing per question. A cached
        // row overwrites the server's result and answer images on that question; questions without
        // a row keep the server values.
        Log.e("eee","----mQuestList.size:"+questData.size());
        HomeworkTopicEntity mTopicEntity=new HomeworkTopicEntity();
        mTopicEntity.setUserId(UsiApplication.getUisapplication().getUseId());
        mTopicEntity.setStudentId(UsiApplication.getUisapplication().getStudentId());
        mTopicEntity.setTaskId(taskId);
        for(QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean : questData){
            mTopicEntity.setQuesId(questItemBean.getQuesId());
            HomeworkTopicEntity homeworkTopicEntity=HomeworkTopicDBUtils.queryTopic(mTopicEntity);
            if(homeworkTopicEntity!=null){
                questItemBean.setResult(homeworkTopicEntity.getResult());
                questItemBean.setAnswerImgs(homeworkTopicEntity.getAnswerImgs());
            }
        }
    }


    /**
     * Created in onCreate, then posted and cleared in onDestroy.
     */
    private MainInfoRefreshEvent event;
    /*
    *
    * 数据处理合并
    * */
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> getTopicData(List<QuestDetailsBean.ModuleItemBean> items) {
        // Flattens modules in order, skipping null modules, modules without a question list and
        // null questions, and stamps each question with its module's id and name. For example,
        // module A with 2 questions followed by module B with 3 gives 5 entries, and index 2 is
        // B's first question.
        List<QuestDetailsBean.ModuleItemBean.QuestItemBean> content = new ArrayList<>();
        for (QuestDetailsBean.ModuleItemBean modelItem : items) {
            if (modelItem == null || modelItem.getQuesList() == null) {
                continue;
            }
            String moduleName = modelItem.getModuleName();
            String moduleId = modelItem.getModuleId();
            List<QuestDetailsBean.ModuleItemBean.QuestItemBean> quesList = modelItem.getQuesList();
            for (QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean : quesList) {
                if (questItemBean == null) {
                    continue;
                }
                questItemBean.setModuleId(moduleId);
                questItemBean.setModuleName(moduleName);
                content.add(questItemBean);
            }
        }
        return content;
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to BaseActivity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setInfoBar(position);
        // The first visit to a page binds its fragment with the task id and question; later visits
        // only update the info bar. Neighbouring fragments may be attached earlier through the
        // offscreen limit, but they get no data until selected.
        if (!listPosition.contains(position)) {
            listPosition.add(position);
            fragments.get(position).setData(taskId,mQuestList.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setTitileColor(int titileColor) {

    }
}
