/*
 * Shows a homework submission screen with three question sections, each laid out as a five-column
 * grid. Its buttons are handled through the single onClick below: the back icon finishes the
 * activity, and the submit text shows a SubmitDialog created once in initView.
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
import com.teltevex.upartnerlearnparent.common.widget.SubmitDialog;

//自学 作业提交
public class SelfTaughtHomeworkSubmitActivity extends BaseActivity implements View.OnClickListener {

    //返回按钮
    private ImageView backIv;
    //标题
    private TextView titleNameTv;
    //右边按钮
    private ImageView rightIv;

    //思考题
    private TextView thinkQuestionsTv;
    //思考题题目列表
    private MyRecyclerView thinkQuestionsRv;

    //自主检测
    private TextView autonomousDetectionTv;

    //自主检测题目列表
    private MyRecyclerView autonomousDetectionRv;

    //自学
    private TextView selfStudyTv;
    //自学题目列表
    private MyRecyclerView selfStudyRv;
    //提交回答
    private TextView submitTv;

    //提交 回答 弹窗
    private SubmitDialog submitDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeworksubmit);
        // initView must run first, since initEvent attaches listeners to the views and the dialog
        // created there.
        initView();
        initEvent();
    }

    @Override
    public void setTitileColor(int colorId) {

    }

    private void initView() {
        // One dialog instance is built here and shown again on each submit tap.
        submitDialog = new SubmitDialog(this);
        backIv = (ImageView) findViewById(R.id.back_iv);         //返回按钮
        titleNameTv = (TextView) findViewById(R.id.title_name_tv);       //标题
        rightIv = (ImageView) findViewById(R.id.right_iv);          //右边按钮
        thinkQuestionsTv=(TextView)findViewById(R.id.think_questions_tv);
        thinkQuestionsRv=(MyRecyclerView)findViewById(R.id.think_questions_rv);

        autonomousDetectionTv=(TextView)findViewById(R.id.autonomous_detection_tv);
        autonomousDetectionRv=(MyRecyclerView)findViewById(R.id.autonomous_detection_rv);
        selfStudyTv=(TextView)findViewById(R.id.self_study_tv);
        selfStudyRv=(MyRecyclerView)findViewById(R.id.self_study_rv);
        submitTv=(TextView)findViewById(R.id.submit_tv);

        rightIv.setImageResource(R.drawable.selftaught_icon_submission);        //默认右边按钮 为 提交图片
        // Each list gets its own GridLayoutManager because a layout manager can be attached to
        // only one RecyclerView.
        GridLayoutManager thinkQuestionsLayoutManager=new GridLayoutManager(this,5,GridLayoutManager.VERTICAL,false);
        GridLayoutManager autonomousDetectionLayoutManager=new GridLayoutManager(this,5,GridLayoutManager.VERTICAL,false);
        GridLayoutManager selfStudyLayoutManager=new GridLayoutManager(this,5,GridLayoutManager.VERTICAL,false);
        thinkQuestionsRv.setLayoutManager(thinkQuestionsLayoutManager);
        autonomousDetectionRv.setLayoutManager(autonomousDetectionLayoutManager);
        selfStudyRv.setLayoutManager(selfStudyLayoutManager);
    }

    private void initEvent() {
        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        submitDialog.setOnRemindDialogClickListener(new SubmitDialog.OnRemindDialogClickListener() {
            @Override
            public void remindDialogClick(boolean isConfirm) {

            }
        });
    }

    /**
     * 启动Activity方式
     * @param from 跳转源Activity
     */
    public static void launchActivity(Activity from){
        // Starts with no extras, so the screen depends on nothing passed in the intent.
        Intent intent = new Intent(from,SelfTaughtHomeworkSubmitActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three clickable views, so the action is chosen by view id.
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_iv:
                break;
            case R.id.submit_tv:      //提交按钮
                submitDialog.show();
                break;
        }
    }
}
