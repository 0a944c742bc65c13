/*
 * Loads a task's questions from the service, flattens them across modules into one list, fills in
 * locally cached answers, and pages through them with one prebuilt fragment per question. Each
 * fragment receives its question only the first time its page is selected. A one-second handler
 * timer counts elapsed answering time; the time is restored from a local database keyed by user,
 * student and task, and saved back when the page stops or the answer sheet opens. Swiping left
 * past the last page, or tapping the right icon, opens the answer sheet with the elapsed minutes
 * and the static values of the last two questions. Event-bus subscribers let other screens close
 * this page, jump to a question, delete a photo or lock paging.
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
import com.teltevex.upartnerlearnparent.module.study.fragment.SelfTeaghtDoExerciseFragment;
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
 * Self-study exercise page: pages through the task's questions and times the answering.
 */
public class SelfTeaghtDoExerciseActivity extends BaseActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener {

    /**
     * Set from the intent in onCreate before queryTaskTime runs. It keys the time and answer rows
     * in the database and is handed to every fragment. If the extra is absent, getStringExtra
     * returns null and replaces this default.
     */
    private String taskId = "";

    private ImageView mBackIv;
    private TextView mTitleNameTv;
    private ImageView mRightIv;
    private ImageView mRightTimerIv;
    private TextView mRightTimerTv;
    private TextView mModuleNameTv, mSequenceTv, mPageCountIv;
    private SwitchViewPager mTopicPageVp;

    /**
     * The whole response, passed as-is to the answer sheet. It stays null until requestDetailList
     * succeeds with the success code.
     */
    private QuestDetailsBean mQuestDetailsBean;
    /**
     * Flattened questions in module order. Index i here is page i in the pager and
     * fragments.get(i).
     */
    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> mQuestList = new ArrayList<>();
    private MProgressDialog mProgressDialog;

    // Pages whose fragment has already received its data
    private List<Integer> listPosition = new ArrayList<>();

    /**
     * Filled with one fragment per question once loading succeeds. The adapter serves pages
     * straight from this list, so its size is the page count.
     */
    private List<SelfTeaghtDoExerciseFragment> fragments = new ArrayList<>();
    private Handler mHandle = new Handler();
    /**
     * Read by timeRunable only when it decides whether to reschedule itself. Setting it true lets
     * the tick already in progress finish and then stops the chain.
     */
    private boolean isPause = false;
    /**
     * Boxed values. mDownX is recorded in dispatchTouchEvent only while the last page shows, and
     * both values are reset to 0 after every ACTION_UP.
     */
    Float mDownX;
    Float mUpX;
    /**
     * The system's minimum travel in pixels for a move to count as a swipe rather than a tap.
     */
    private int mScaledTouchSlop;
    /**
     * Holds milliseconds, despite the name, and grows by 1000 per tick. For example, 125 ticks
     * starting from 0 give 125000, which TimeUtils formats for the timer label.
     */
    private long currentSecond = 0;
    /**
     * Posted with tag refresh_main_info from onDestroy, then cleared.
     */
    private MainInfoRefreshEvent event;
    // Result of the last question
    public static String masteryDegree;
    /**
     * Static, so the value is shared by every instance and outlives this one until onDestroy
     * resets it to "".
     */
    public static String answerTime;
    // Result (or answer images) of the second-to-last question
    public static String estimate;

    /**
     * Advances the timer by one second and reschedules itself while not paused.
     */
    private Runnable timeRunable = new Runnable() {
        // Each call, including the direct calls from initUI and onRestart, adds a second before it
        // displays. A restored value of 60000 therefore shows 61000 at once.
        @Override
        public void run() {
            currentSecond += 1000;
            mRightTimerTv.setText(TimeUtils.getFormatHMS(currentSecond));
            // Only one chain should be pending at a time. A second chain would make the timer tick
            // twice per second, which is why onRestart removes pending callbacks first.
            if (!isPause)
                mHandle.postDelayed(this, 1000);
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. taskId must be read before queryTaskTime, and the time must be restored
        // before initUI starts the timer, or a running count would be overwritten. initView must
        // run before initEvent, initUI and requestDetailList, since they use the views and the
        // progress dialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solid_learning_quest_details_layout);

        StatusBarUtils.setStatusLucency(this, true);
        // Registration activates the @Subscriber methods below. It is undone in onDestroy.
        EventBus.getDefault().register(this);

        mScaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        event = new MainInfoRefreshEvent();
        guideDialog();
        taskId = getIntent().getStringExtra("taskId");
        queryTaskTime();

        initView();
        initEvent();
        initUI();
        requestDetailList();
        requestPermissions();
    }

    /**
     * Requests storage permissions; if they are denied, the page is closed or the user is sent to the settings.
     */
    private void requestPermissions() {
        // The filter drops granted results, so nothing more happens when both permissions are
        // granted. On denial, flatMap asks whether a rationale should be shown. If it should, the
        // page simply finishes; otherwise a dialog is shown whose buttons both finish the page.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean granted) throws Exception {
                        return !granted;
                    }
                }).flatMap(new Function<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(Boolean aBoolean) throws Exception {
                return RxPermissions.getInstance(SelfTeaghtDoExerciseActivity.this).shouldShowRequestPermissionRationale(SelfTeaghtDoExerciseActivity.this
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isShouldShowRequestPermissionRationale) throws Exception {
                if (isShouldShowRequestPermissionRationale) {
                    finish();
                } else {
                    // setCancelable(false) means only the two buttons can dismiss this dialog. The
                    // positive one opens the app's permission settings before finishing.
                    new AlertDialog.Builder(SelfTeaghtDoExerciseActivity.this).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {

                                dialog.dismiss();
                                finish();
                            }
                        }
                    }).setPositiveButton("\u53bb\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {

                                PermissionSettingPage.gotoPermissSetting(SelfTeaghtDoExerciseActivity.this);
                                dialog.dismiss();
                                finish();
                            }
                        }
                    }).setTitle("\u6743\u9650\u63d0\u793a").setMessage("\u5728\u5b8c\u6210\u4efb\u52a1\u65f6\uff0c\u9700\u8981\u4e34\u65f6\u5b58\u50a8\u6570\u636e\uff0c\u5426\u5219\u65e0\u6cd5\u6b63\u5e38\u5b8c\u6210\uff0c\u8bf7\u8bbe\u7f6e\u6743\u9650\uff01").setCancelable(false).create().show();
                }
            }
        });
    }
    /**
     * Shows the guide only on the first launch. The "isFisrt" flag defaults to true and is written
     * false with a synchronous commit before the dialog shows, so later launches skip it.
     */
    private void guideDialog(){
        if(UsiApplication.getUisapplication().sp.getBoolean("isFisrt",true)){
            UsiApplication.getUisapplication().sp.edit().putBoolean("isFisrt", false).commit();
            HomeworkGuideDialog guideDialog = new HomeworkGuideDialog(this);
            guideDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Resets the static answer values so the next instance does not start with this task's
        // results. It also tells listeners of refresh_main_info to refresh with type 0.
        EventBus.getDefault().unregister(this);
        if (null != mProgressDialog) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }

        // Reset the shared answer values
        masteryDegree = "";
        answerTime = "";
        estimate = "";
        if(event != null){
            event.setRefreshType(0);
            EventBus.getDefault().post(event, "refresh_main_info");
            // Cleared after posting, so the refresh event is posted at most once.
            event = null;
        }
        if(mHandle != null){
            // A null token removes every pending callback and message, which ends the timer chain
            // after the activity is gone.
            mHandle.removeCallbacksAndMessages(null);
        }
        FileCompressUtils.deleteDirFile(this);
        super.onDestroy();
    }



    /**
     * Starts this activity for the given task.
     */
    public static void launchActivity(Activity context, String taskId) {
        // Starts the page with the task id that onCreate and requestDetailList read back from the
        // intent.
        Intent intent = new Intent(context, SelfTeaghtDoExerciseActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    /**
     * Starts this activity for the given task from an application context.
     */
    public static void launchActivity(Application context, String taskId) {
        Intent intent = new Intent(context, SelfTeaghtDoExerciseActivity.class);
        intent.putExtra("taskId", taskId);
        // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK,
        // because there is no calling task to join.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initView() {
        // Created here because requestDetailList, called later in onCreate, shows and dismisses
        // it.
        mProgressDialog = MProgressDialog.show(this);

        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleNameTv = (TextView) findViewById(R.id.title_name_tv);
        mRightIv = (ImageView) findViewById(R.id.right_iv);

        mRightTimerIv = (ImageView) findViewById(R.id.timer_iv);
        mRightTimerTv = (TextView) findViewById(R.id.timer_tv);

        mModuleNameTv = (TextView) findViewById(R.id.module_name_tv);
        mSequenceTv = (TextView) findViewById(R.id.sequence_tv);
        mPageCountIv = (TextView) findViewById(R.id.page_count_iv);
        mTopicPageVp = (SwitchViewPager) findViewById(R.id.topic_page_vp);

    }

    private void initUI() {
        mRightTimerIv.setImageResource(R.drawable.common_time);
        mRightIv.setImageResource(R.drawable.selftaught_icon_submission);
        // Calling run directly starts the self-rescheduling chain with an immediate tick.
        timeRunable.run();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the timer at its next tick and persists the elapsed milliseconds, so leaving the
        // app keeps the count.
        isPause = true;
        saveTaskTime();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The page is coming back from onStop, so the pause is cleared. Any pending tick is
        // removed before a fresh chain starts, which keeps the timer to one chain.
        isPause = false;
        if (timeRunable != null) {
            mHandle.removeCallbacks(timeRunable);
            timeRunable.run();
        }
    }

    /**
     * Saves the elapsed time of this task.
     */
    private void saveTaskTime() {
        // Writes a row keyed by user, student and task, holding currentSecond in milliseconds.
        HomeWorkTimeEntity homeWorkTimeEntity = new HomeWorkTimeEntity();
        homeWorkTimeEntity.setUserId(UsiApplication.getUisapplication().getUseId());
        homeWorkTimeEntity.setStudentId(UsiApplication.getUisapplication().getStudentId());
        homeWorkTimeEntity.setTaskId(taskId);
        homeWorkTimeEntity.setTimer(currentSecond);
        HomeWorkTimeDBUtils.saveTime(homeWorkTimeEntity);
    }

    /**
     * Restores the saved elapsed time of this task.
     */
    private void queryTaskTime() {
        // Looks up the row written by saveTaskTime. With no row, the count starts from 0.
        HomeWorkTimeEntity paramaEntity = new HomeWorkTimeEntity();
        paramaEntity.setStudentId(UsiApplication.getUisapplication().getStudentId());
        paramaEntity.setUserId(UsiApplication.getUisapplication().getUseId());
        paramaEntity.setTaskId(taskId);
        HomeWorkTimeEntity timeEntity = HomeWorkTimeDBUtils.queryTaskTime(paramaEntity);
        if (timeEntity == null) {
            currentSecond = 0;
        } else {
            currentSecond = timeEntity.getTimer();
        }
    }

    private void initEvent() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the data loads, the pager has no adapter and the back icon does nothing.
                // Once loaded, back first steps back inside the current fragment's web content
                // when it can, and only then closes the page.
                if (mTopicPageVp.getAdapter() instanceof MFragmentAdapter) {
                    SelfTeaghtDoExerciseFragment fragment = ((MFragmentAdapter) (mTopicPageVp.getAdapter())).getCurrentFragment();
                    if (fragment != null && fragment.canWbGoBack()) {
                        fragment.wbGoBack();
                    } else {
                        finish();
                    }
                }

            }
        });

        // Open the answer sheet
        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the timer and saves it before the answer sheet covers this page.
                isPause = true;
                saveTaskTime();
                String currentSecondStr = "";
                // Converts milliseconds to a minute count that is always at least 1. Whole minutes
                // get one added: 125000 ms is 125 s, 2 whole minutes, giving "3"; 59000 ms gives 0
                // minutes, so "1"; 60000 ms gives "2".
                currentSecondStr = (currentSecond / 1000) / 60 >= 1 ? ((currentSecond / 1000) / 60 + 1) + "" : "1";
                // Passes a fixed label plus the static values of the last two questions set after
                // loading.
                SelfTeaghtAnswerSheetActivity.launchActivity(SelfTeaghtDoExerciseActivity.this, mQuestDetailsBean, taskId, "\u505a\u9898", currentSecondStr, masteryDegree, estimate);
            }
        });
        mTopicPageVp.setOnTouchListener(this);
        mTopicPageVp.addOnPageChangeListener(this);

        // Paging is disabled while the soft keyboard is open, so horizontal drags during typing do
        // not change question.
        new SoftKeyboardStateHelper(getWindow().getDecorView()).addSoftKeyboardStateListener(new SoftKeyboardStateHelper
                .SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {// no paging while the keyboard is open
                if (null != mTopicPageVp) {
                    mTopicPageVp.setCanScroll(false);
                }

            }

            @Override
            public void onSoftKeyboardClosed() {// paging allowed again once the keyboard is closed
                if (null != mTopicPageVp) {
                    mTopicPageVp.setCanScroll(true);
                }

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the down position at the activity level, before the touch reaches any child, and
        // only while the last page shows. With an empty question list, size - 1 is -1, no page
        // matches, and nothing is recorded.
        if (mTopicPageVp.getCurrentItem() == (mQuestList.size() - 1))
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
            }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        // Returns false in every case, so the pager still handles the gesture and paging works as
        // usual.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                mUpX = ev.getX();
                if (mTopicPageVp.getCurrentItem() == (mQuestList.size() - 1)) {
                    // The up point must lie left of the down point by more than the slop. For
                    // example, with a slop of 16, down at 500 and up at 300 is 200 px left, which
                    // opens the sheet. A rightward swipe is ignored.
                    if (mUpX < mDownX && Math.abs(mUpX - mDownX) > mScaledTouchSlop) {
                        // Swiping left past the last question opens the answer sheet
                        String currentSecondStr = "";
                        // Same minute rounding as the right icon: 59000 ms gives "1" and 125000 ms
                        // gives "3".
                        currentSecondStr = (currentSecond / 1000) / 60 >= 1 ? ((currentSecond / 1000) / 60 + 1) + "" : "1";
                        // The pause and the save happen only when a quick repeat does not skip
                        // the launch.
                        if (!AppUtils.isFastDoubleClick()) {
                            isPause = true;
                            saveTaskTime();
                            SelfTeaghtAnswerSheetActivity.launchActivity(SelfTeaghtDoExerciseActivity.this, mQuestDetailsBean, taskId, "\u505a\u9898", currentSecondStr, masteryDegree, estimate);
                        }

                    }

                }
                // Cleared so the next gesture starts fresh.
                mDownX = 0f;
                mUpX = 0f;
                break;

        }
        return false;
    }


    /**
     * Forwards the photo index from the event to whichever fragment the adapter last made current.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "delete_photo_position")
    private void deletePhoto(int position) {
        ((MFragmentAdapter) (mTopicPageVp.getAdapter())).getCurrentFragment().deletePhoto(position);
    }

    /**
     * Lets another screen close this one by posting the close_do_exercise tag.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "close_do_exercise")
    private void closeActivity(String param) {
        finish();
    }

    /**
     * Jumps without animation to the question whose id matches the parameter. An unmatched or
     * empty id lands on, or stays at, index 0 or the current page respectively. The paging lock is
     * then set from the current fragment's picture status.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "do_exercise_back_to_the_quest")
    private void changeVpCurrentItem(String param) {
        if (!TextUtils.isEmpty(param)) {
            int index = 0;
            for (int i = 0; i < mQuestList.size(); i++) {
                if (param.equals(mQuestList.get(i).getQuesId())) {
                    index = i;
                    break;
                }
            }
            mTopicPageVp.setCurrentItem(index, false);
        }
        MFragmentAdapter adapter = (MFragmentAdapter) mTopicPageVp.getAdapter();
        // Before the data loads there is no adapter. The status then falls back to "0", which
        // allows paging.
        SelfTeaghtDoExerciseFragment fragment = adapter == null ? null : adapter.getCurrentFragment();
        if (fragment == null) {
            viewBigPictureStatus("0");
        } else {
            viewBigPictureStatus(fragment.mPictureStatus);
        }
    }

    /**
     * Paging is allowed only when the status is exactly "0". Any other value, including null,
     * locks the pager, for example while a big picture is open.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "view_big_picture_status")
    private void viewBigPictureStatus(String status) {
        mTopicPageVp.setCanScroll(TextUtils.equals("0", status));
    }

    private void setInfoBar(int position) {
        // Guards against positions past the list. The sequence shown is 1-based, so position 0
        // displays "1".
        if (mQuestList.size() > position) {
            QuestDetailsBean.ModuleItemBean.QuestItemBean questItemBean = (QuestDetailsBean.ModuleItemBean.QuestItemBean) mQuestList.get(position);
            if (questItemBean != null) {
                mModuleNameTv.setText(questItemBean.getModuleName());
                mSequenceTv.setText((position + 1) + "");
            }
        }

    }


    /**
     * Loads the exercise details of the task.
     */
    private void requestDetailList() {

        if (mProgressDialog != null) {
            mProgressDialog.show();
        }

        // Reads the task id from the intent again rather than from taskId. The call runs on the io
        // scheduler, is delivered on the main thread and is composed with bindToLifecycle.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class).getSelfTeaghtDoExerciseDetails(getIntent().getStringExtra("taskId")).subscribeOn(Schedulers.io())
                .compose(this.<CallBackBean<QuestDetailsBean>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<QuestDetailsBean>>() {

                    @Override
                    public void onSuccess(CallBackBean<QuestDetailsBean> mCallBackBeam) {

                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }

                        if (mCallBackBeam.getResult() != null) {

                            // Success is decided by comparing the result code with the zero_code
                            // string resource. Any other code only shows the returned message.
                            if (SelfTeaghtDoExerciseActivity.this.getString(R.string.zero_code).equals(mCallBackBeam.getResult().getCode())) {

                                mQuestDetailsBean = mCallBackBeam.getDatas();

                                if (mCallBackBeam.getDatas() != null) {
                                    mTitleNameTv.setText(mCallBackBeam.getDatas().getTaskName());
                                    mPageCountIv.setText(String.valueOf(mCallBackBeam.getDatas().getPageCount()));

                                    if (mCallBackBeam.getDatas().getModuleList() != null) {
                                        // The questions are flattened first, and cached answers
                                        // are merged in next, before any fragment receives its
                                        // question.
                                        mQuestList.addAll(getTopicData(mCallBackBeam.getDatas().getModuleList()));
                                        // Restore locally cached answers
                                        checkCache(mQuestList);

                                        if (mQuestList.size() > 0) {
                                            for (int i = 0; i < mQuestList.size(); i++) {
                                                // Every fragment is created up front, so
                                                // fragments.get(position) is valid for any page
                                                // onPageSelected reports.
                                                fragments.add(SelfTeaghtDoExerciseFragment.newInstance());
                                            }

                                            // Together with the adapter's empty destroyItem, this
                                            // keeps neighbouring pages and their state alive.
                                            mTopicPageVp.setOffscreenPageLimit(3);
                                            mTopicPageVp.setAdapter(new MFragmentAdapter(getSupportFragmentManager()));
                                            // The pager does not report a selection for the
                                            // initial page when the adapter is set. Page 0
                                            // therefore gets its data and info bar through this
                                            // direct call.
                                            SelfTeaghtDoExerciseActivity.this.onPageSelected(0);

                                            // Runs only with three or more questions. With 5,
                                            // index 4's result becomes masteryDegree, and index
                                            // 3's result, or its answer images when the result is
                                            // empty, becomes estimate. With fewer questions, both
                                            // keep their current static values.
                                            if(mQuestList.size() >= 3){
                                                masteryDegree = mQuestList.get(mQuestList.size() - 1).getResult();
                                                String estimateTemp = mQuestList.get(mQuestList.size() - 2).getResult();
                                                estimate = TextUtils.isEmpty(estimateTemp) ? mQuestList.get(mQuestList.size() - 2).getAnswerImgs() : estimateTemp;
                                            }

                                        }
                                    }
                                }
                            } else {
                                ToastUtils.showToast(mCallBackBeam.getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultBean mResultBean) {

                        // On failure the progress dialog closes and the message is shown. No pages
                        // are built, so the pager stays without an adapter.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtils.showToast(mResultBean.getMsg());
                    }

                });
    }

    /**
     * Fills in answers that were cached locally for this task.
     *
     * @param topicList
     */
    private void checkCache(List<QuestDetailsBean.ModuleItemBean.QuestItemBean> topicList) {
        // One query entity is reused; only the question id changes per iteration. Whenever a
        // cached row exists, its result and answer images replace the server's values, even if
        // they are empty.
        HomeworkTopicEntity topicEntity = new HomeworkTopicEntity();
        topicEntity.setUserId(UsiApplication.getUisapplication().getUseId());
        topicEntity.setStudentId(UsiApplication.getUisapplication().getStudentId());
        topicEntity.setTaskId(taskId);

        for (QuestDetailsBean.ModuleItemBean.QuestItemBean mQuestItemBean : topicList) {
            topicEntity.setQuesId(mQuestItemBean.getQuesId());
            HomeworkTopicEntity entity = HomeworkTopicDBUtils.queryTopic(topicEntity);
            if (entity != null) {
                mQuestItemBean.setResult(entity.getResult());
                mQuestItemBean.setAnswerImgs(entity.getAnswerImgs());
            }
        }

    }

    // Flattens the questions of all modules into one list

    private List<QuestDetailsBean.ModuleItemBean.QuestItemBean> getTopicData(List<QuestDetailsBean.ModuleItemBean> moduleList) {

        // Skips null modules, modules without a question list and null questions. Each question is
        // stamped with its module's id and name, so the info bar and the fragment can read them
        // from the question alone. Order follows modules, then questions within each module.
        List<QuestDetailsBean.ModuleItemBean.QuestItemBean> topicList = new ArrayList<>();
        for (QuestDetailsBean.ModuleItemBean mModuleItemBean : moduleList) {
            if (mModuleItemBean != null && mModuleItemBean.getQuesList() != null) {
                String moduleName = mModuleItemBean.getModuleName();
                String moduleId = mModuleItemBean.getModuleId();
                for (QuestDetailsBean.ModuleItemBean.QuestItemBean mQuestItemBean : mModuleItemBean.getQuesList()) {
                    if (mQuestItemBean == null) {
                        continue;
                    }
                    mQuestItemBean.setModuleId(moduleId);
                    mQuestItemBean.setModuleName(moduleName);

                    topicList.add(mQuestItemBean);
                }
            }
        }
        return topicList;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the base class, which still routes results to fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback method to be invoked when the selected state of any of the items in this list changes
     *
     * @param position The new selected position
     */
    @Override
    public void onPageSelected(int position) {
        // Each position gets its data once, tracked in listPosition. The last page is flagged by
        // the first boolean and the second-to-last by the second. With 5 questions, 4 gets (true,
        // false), 3 gets (false, true), and 0 to 2 get (false, false). With one question, page 0
        // counts as last.
        setInfoBar(position);
        if (!listPosition.contains(position)) {
            listPosition.add(position);
            // Lazily hand the question to its fragment
            SelfTeaghtDoExerciseFragment fragment = fragments.get(position);

            if (position == (mQuestList.size() - 1)) {
                fragment.setData(taskId, mQuestList.get(position), mQuestList.get(position).getModuleId(), true, false);
            } else if (position == (mQuestList.size() - 2)) {
                fragment.setData(taskId, mQuestList.get(position), mQuestList.get(position).getModuleId(), false, true);
            } else {
                fragment.setData(taskId, mQuestList.get(position), mQuestList.get(position).getModuleId(), false, false);
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Serves the prebuilt fragments and remembers which one the pager made primary, so the back
     * icon and the event handlers can reach the visible question.
     */
    class MFragmentAdapter extends FragmentStatePagerAdapter {

        private SelfTeaghtDoExerciseFragment mCurrentFragment;

        public MFragmentAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive so their entered answers survive paging
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Set before super so getCurrentFragment reflects the page the pager now treats as
            // current.
            mCurrentFragment = (SelfTeaghtDoExerciseFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        private SelfTeaghtDoExerciseFragment getCurrentFragment() {
            return mCurrentFragment;
        }
    }

    @Override
    public void setTitileColor(int titileColor) {

    }
}
