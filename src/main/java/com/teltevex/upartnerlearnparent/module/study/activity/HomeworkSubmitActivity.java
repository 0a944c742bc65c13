/*
 * Sets up the homework submission screen. onCreate inflates the layout, then initView finds the
 * views, sets the submission icon and gives each of the three question lists its own five-column
 * vertical grid. initEvent routes the back and right buttons to onClick, where only back_iv has a
 * case, which finishes the activity.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.widget.MyRecyclerView;

/**
 * Desc: 提交作业
 */
public class HomeworkSubmitActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Each of these fields is null until initView assigns it, so initView must run before any code
     * that uses them.
     */
    TextView titleNameTv;
    ImageView rightIv;
    TextView thinkQuestionsTv;
    MyRecyclerView thinkQuestionsRv;
    TextView autonomousDetectionTv;
    MyRecyclerView autonomousDetectionRv;
    TextView selfStudyTv;
    MyRecyclerView selfStudyRv;
    TextView submitTv;
    ImageView backIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeworksubmit);
        // initView has to run first, because initEvent sets listeners on backIv and rightIv, which
        // initView assigns.
        initView();
        initEvent();
    }

    private void initView() {
        backIv = findViewById(R.id.back_iv);
        titleNameTv = findViewById(R.id.title_name_tv);
        rightIv = findViewById(R.id.right_iv);
        thinkQuestionsTv = findViewById(R.id.think_questions_tv);
        thinkQuestionsRv = findViewById(R.id.think_questions_rv);
        autonomousDetectionTv = findViewById(R.id.autonomous_detection_tv);
        autonomousDetectionRv = findViewById(R.id.autonomous_detection_rv);
        selfStudyTv = findViewById(R.id.self_study_tv);
        selfStudyRv = findViewById(R.id.self_study_rv);
        submitTv = findViewById(R.id.submit_tv);
        rightIv.setImageResource(R.drawable.selftaught_icon_submission);
        //设置 每行显示几个 重点知识点
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,5,GridLayoutManager.VERTICAL,false);
        thinkQuestionsRv.setLayoutManager(gridLayoutManager);
        // a LayoutManager can only be attached to one RecyclerView
        autonomousDetectionRv.setLayoutManager(new GridLayoutManager(this,5,GridLayoutManager.VERTICAL,false));
        selfStudyRv.setLayoutManager(new GridLayoutManager(this,5,GridLayoutManager.VERTICAL,false));
    }

    private void initEvent() {
        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
    }

    /**
     * Starts the screen with no extras; everything it shows comes from its own layout.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeworkSubmitActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Clicks on rightIv also arrive here, but with no matching case they fall through without
        // any action.
        switch (view.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Empty override; no title color is applied on this screen.
     */
    @Override
    public void setTitileColor(int color) {

    }
}
