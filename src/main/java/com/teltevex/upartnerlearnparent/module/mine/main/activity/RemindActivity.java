/*
 * Shows a rest reminder that counts down a given number of seconds and closes itself at zero. A
 * Timer thread lowers the remaining seconds once a second and posts each new value to a
 * main-thread Handler. The Handler updates the text and finishes the activity once the value
 * reaches zero or below. The back key is swallowed, outside taps do not close it, and AppRunEntity
 * can end it early through finshRemind.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.AppRunEntity;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.utils.SpUtils;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

import java.util.Timer;
import java.util.TimerTask;

public class RemindActivity extends Activity implements AppRunEntity.OnAppRunListener {

  @BindView(R.id.remind_title)
  TextViewFZLT_JT remindTitle;
  @BindView(R.id.remind_second)
  TextViewFZLT_JT remindSecond;

  private MyTimerTask timerTask;
  private Timer timer;

  private int second;//剩下多少秒

  /**
   * Runs on the main looper so the timer thread never touches views; it reads the value carried in
   * the message, not the field.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      int second = (int) msg.obj;
      remindSecond.setText(TimeUtils.getTime(second));
      if (second <= 0) {
        finish();
      }
    }
  };


  public static void launchActivity(Activity from, int second) {
    Intent intent = new Intent(from, RemindActivity.class);
    intent.putExtra("second", second);
    from.startActivity(intent);
  }

  public static void launchActivity(UsiApplication from, int second) {
    Intent intent = new Intent(from, RemindActivity.class);
    intent.putExtra("second", second);
    // Starting from an Application context needs FLAG_ACTIVITY_NEW_TASK, and the reminder is also
    // kept out of the recent-apps list.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    from.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle state) {
    super.onCreate(state);
    setContentView(R.layout.activity_remind);
    setFinishOnTouchOutside(false);
    ButterKnife.bind(this);
    AppRunEntity.instance().setOnAppRunFinshListener(this);
    // Defaults to 0 when the extra is missing; the first tick then posts -1 and the activity
    // closes at once.
    second = getIntent().getIntExtra("second", 0);
    remindSecond.setText(TimeUtils.getTime(second));
    remindTitle.setText("你已连续使用" + SpUtils.getinstance(this).getRemindInterval()
            + "分钟，休息一会吧！");

    if (timerTask == null) {
      timerTask = new MyTimerTask();
    }
    if (timer == null) {
      timer = new Timer();
      // With no initial delay, the first decrement happens right away. A start of 3 shows 3, then
      // 2 at once, then 1 and 0 a second apart, and finishes about two seconds in.
      timer.schedule(timerTask, 0, 1000);
    }
  }

  class MyTimerTask extends TimerTask {
    @Override
    public void run() {
      second--;
      Message msg = mHandler.obtainMessage();
      msg.what = 999;
      msg.obj = second;
      mHandler.sendMessage(msg);
    }
  }

  @Override
  public void onBackPressed() {
    //屏蔽返回键，
  }

  @Override
  public void changeTime(int timeInterval) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling the timer stops its thread, so no further ticks are posted to the handler after
    // the activity is gone.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
  }

  @Override
  public void finshRemind() {
    finish();
  }
}
