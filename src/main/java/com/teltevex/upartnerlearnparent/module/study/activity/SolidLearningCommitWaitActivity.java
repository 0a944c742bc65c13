/*
 * Waits three seconds after a solid-learning submit, counting down on the button, then opens
 * self-evaluation for the same task and closes itself; tapping the button skips the wait. initView
 * wires the tap, initData reads taskId and taskName from the intent, and startDownCounter drives
 * the countdown, so both exits pass the taskId that initData stored first.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 固学任务提交答案->等待，随后进入固学自评
 * Started with the extras taskName and taskId after a submit that leaves questions to
 * self-evaluate.
 */
public class SolidLearningCommitWaitActivity extends BaseActivity {
    private Button remind_btn;
    private ImageView back_iv;
    private TextView title_name_tv;
    private String taskId;
    private String taskName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_wait);
        initView();
        initData();
        startDownCounter();
    }

    private void initView() {
        remind_btn = findViewById(R.id.remind_btn);
        back_iv = findViewById(R.id.back_iv);
        title_name_tv = findViewById(R.id.title_name_tv);
        back_iv.setVisibility(View.INVISIBLE);
        remind_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolidLearningSelfEvaluationActivity.launchActivity(SolidLearningCommitWaitActivity.this, taskId);
                // finish removes this screen, so going back from self-evaluation does not return
                // to the wait.
                finish();
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            taskId = getIntent().getStringExtra("taskId");
            taskName = getIntent().getStringExtra("taskName");
        }
        // A missing taskName extra leaves the title blank.
        title_name_tv.setText(taskName);
    }

    private void startDownCounter() {
        // intervalRange(1, 3, 1, 1, SECONDS) emits 1, 2 and 3, the first after one second and then
        // one per second; observeOn moves them to the main thread for the button text and the
        // launch.
        Observable.intervalRange(1, 3, 1, 1, TimeUnit.SECONDS).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // At 1 the button reads "2秒后进入", at 2 "1秒后进入"; at 3, three seconds in, the screen
                // moves on.
                if (aLong == 3) {
                    SolidLearningSelfEvaluationActivity.launchActivity(SolidLearningCommitWaitActivity.this, taskId);
                    finish();
                } else {
                    remind_btn.setText((3 - aLong) + "秒后进入");
                }
            }
        });
    }

    @Override
    public void setTitileColor(int color) {

    }
}
