/*
 * Runs a rest-reminder stopwatch driven by the foreground and background callbacks. While the app
 * is in the foreground, a Timer ticks every second and counts usage seconds up. When those reach
 * the configured interval, the count becomes a 180-second rest countdown, and a main-thread
 * message opens RemindActivity. Every change to remindSecond, remindState and remindIsOpen is also
 * written to SpUtils, along with the time of each tick. appForegroundRun restores from those
 * values and deducts the time spent in the background. Listeners get the running time at each
 * whole minute and a notice when rest ends. The synchronized methods and the timer task share the
 * fields under the instance's lock.
 */
package com.teltevex.upartnerlearnparent.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.SpUtils;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.RemindActivity;

import java.util.Timer;
import java.util.TimerTask;

public class AppRunEntity extends AppLifecycleManagers.AppRunCallBacks {

    private static volatile  AppRunEntity instance;
    private OnAppRunListener onAppRunTimeListener;
    private OnAppRunListener onAppRunFinshListener;

    private AppRunEntity(){

    }

    public static AppRunEntity instance(){
        if(instance==null){
            synchronized (AppRunEntity.class){
                if(instance==null){
                    instance=new AppRunEntity();
                }
            }
        }
        return instance;
    }


    public void setOnAppRunTimeListener(OnAppRunListener onAppRunTimeListener) {
        this.onAppRunTimeListener=onAppRunTimeListener;
    }

    public void setOnAppRunFinshListener(OnAppRunListener onAppRunFinshListener) {
        this.onAppRunFinshListener=onAppRunFinshListener;
    }

    //设置是否开启休息提醒，并重置计时状态
    public synchronized void setRemindIsOpen(boolean remindIsOpen) {
        // Switching the reminder either way puts the stopwatch back to counting usage from zero,
        // in memory and in SpUtils.
        this.remindIsOpen=remindIsOpen;
        remindState=0;
        remindSecond=0;
        SpUtils spUtils=SpUtils.getinstance(UsiApplication.getUisapplication());
        spUtils.setRemindState(0);
        spUtils.setRemindSecond(0);
        spUtils.setRemindIsOpen(remindIsOpen);
    }

    @Override
    public synchronized void appForegroundRun() {
        SpUtils spUtils=SpUtils.getinstance(UsiApplication.getUisapplication());
        //设置初始化参数
        remindState=spUtils.getRemindState();//是否结束
        remindSecond=spUtils.getRemindSecond();//当前已经运行时间
        remindIsOpen=spUtils.getRemindIsOpen();//是否开启了休息提醒

        int currentTime=TimeUtils.getSecondTime();//当前时间
        // The stored time is written by each timer tick, so this is the time away from the
        // foreground. For example, a last tick at 1000 and now 1250 gives 250, which is over 180
        // and resets everything.
        int useTime=currentTime-spUtils.getRemindCurrentTime();//中间过程反正切换没使用的时间
        if(useTime>180){//后台运行不开计时，
            remindState=0;
            remindSecond=0;
            spUtils.setRemindSecond(0);
            spUtils.setRemindState(0);
            if(onAppRunFinshListener!=null){
                onAppRunFinshListener.finshRemind();
                // changeTime(0) is sent only when the finish listener is also set.
                if(onAppRunTimeListener!=null){
                    onAppRunTimeListener.changeTime(0);
                }
            }
            start();
            return;
        }

        //后台运行时也会秒表计时，所以应该减去这段时间
        if(remindIsOpen){//开启了休息提醒
            // During rest the time away is taken off the countdown. For example, 150 seconds left
            // and 40 seconds away leaves 110; 40 left and 60 away ends the rest.
            if(remindState==1){
                int seconds=spUtils.getRemindSecond();
                if(useTime<seconds){
                    remindSecond=seconds-useTime;
                    spUtils.setRemindSecond(remindSecond);
                }
                else{//休息时间已结束
                    remindState=0;
                    remindSecond=0;
                    spUtils.setRemindSecond(0);
                    spUtils.setRemindState(0);
                    if(onAppRunFinshListener!=null){
                        onAppRunFinshListener.finshRemind();
                    }
                }
            }
        }
        start();
    }


    @Override
    public void appBackgroundRun() {
        // Stopping the timer means no seconds are counted while in the background.
        stop();
    }

    @Override
    public void appAllActivityDestroyed() {

    }

    public interface OnAppRunListener{
        void finshRemind();//结束休息
        void changeTime(int second);//计时
    }

    //自定义计时器，开启后每1000毫秒执行一次
    private Timer timer;
    private MyTask timerTask;

    private final int HANLDER_TAG_REMIND=111;//休息提醒
    private final int HANLDER_TAG_TIME=222;//计时
    private int remindSecond;//记录休息的时间(秒)
    /**
     * By the code, 0 means counting usage time up and 1 means counting the rest down.
     */
    private int remindState;//提醒状态：0=开始，1=结束
    private boolean remindIsOpen;//提醒是否开启

    /**
     * 开始计时
     */
    private void start() {
        //新建 TimerTask 对象
        if(timerTask==null){
            timerTask = new MyTask();
        }
        //新建Timer对象：立即开始每1000ms执行一次run方法
        if(timer == null){
            timer = new Timer();
            // Delay 0 and period 1000 ms, so the first tick runs at once.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * 暂停定时器
     */
    private void stop() {
        //暂停定时器
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        //cancel 后Timer中的TimerTask 不可用,需要重新new一个
        if(timerTask != null){
            // A cancelled TimerTask cannot be scheduled again, so the field is cleared and start
            // builds a new one.
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * Timer 类用于安排将来运行的任务;
     TimerTask 中安排你希望调度的代码;
     TimerTask 实现了Runnable,而且有一个抽象方法  run()
     */
    class MyTask extends TimerTask {

        /**
         * 定时任务执行的内容
         */
        @Override
        public void run() {
            synchronized (AppRunEntity.this) {
            // When logged out the state is cleared in memory only; SpUtils values and the tick
            // time are left as they were.
            if(!AppUtils.isLogin()){
                remindIsOpen=false;
                remindState=0;
                remindSecond=0;
                return;
            }
            SpUtils spUtils=SpUtils.getinstance(UsiApplication.getUisapplication());
            // appForegroundRun uses this tick time to measure the time spent away.
            spUtils.setRemindCurrentTime(TimeUtils.getSecondTime());//设置当前时间
            if(remindState==0){
                addTime();//每过一分钟，发送状态
            }
            else if(remindState==1){
                subTime();//休息倒计时
            }
            }
        }
    }


    /**
     * 加时
     */
    private void addTime(){
        remindSecond++;
        SpUtils spUtils=SpUtils.getinstance(UsiApplication.getUisapplication());
        spUtils.setRemindSecond(remindSecond);//设置当前已经执行时间

        // Removing the pending message first keeps at most one time update queued.
        mHandler.removeMessages(HANLDER_TAG_TIME);
        mHandler.sendEmptyMessage(HANLDER_TAG_TIME);

        if(!remindIsOpen){//没有开启休息提醒
            return;
        }

        // The interval is in minutes. For example, 30 triggers the rest after 1800 usage seconds.
        if(remindSecond>=spUtils.getRemindInterval()*60){//休息提醒
            mHandler.sendEmptyMessage(HANLDER_TAG_REMIND);
            //超过休息间隔就让其变成休息状态
            remindState=1;
            spUtils.setRemindState(remindState);
            //休息状态时，设置为180秒倒计时
            remindSecond=180;
            spUtils.setRemindSecond(remindSecond);
        }
    }

    /**
     * 减时
     */
    private void subTime(){
        // Each tick takes one second off the rest.
        remindSecond--;
        SpUtils spUtils=SpUtils.getinstance(UsiApplication.getUisapplication());
        spUtils.setRemindSecond(remindSecond);//设置当前已经执行时间

        // When the rest reaches zero, counting restarts from zero; no finshRemind is sent from
        // here.
        if(remindSecond<=0){
            remindState=0;
            spUtils.setRemindState(0);
            remindSecond=0;
            spUtils.setRemindSecond(0);
        }
    }

    /**
     * Bound to the main looper, so the activity launch and the listener calls run on the UI
     * thread.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case HANLDER_TAG_REMIND:
                    // The reminder screen opens only if it is not already on top; its 180 matches
                    // the rest countdown.
                    if(!AppUtils.isActivityTop(RemindActivity.class, UsiApplication.getUisapplication())){
                        RemindActivity.launchActivity(UsiApplication.getUisapplication(), 180);

                        if(onAppRunTimeListener!=null){
                            onAppRunTimeListener.changeTime(0);
                        }
                    }
                    break;
                case HANLDER_TAG_TIME:
                    // Only whole minutes are reported, as read when the message is handled. For
                    // example, 120 gives changeTime(120), while 121 sends nothing.
                    if(remindSecond%60==0){
                        if(onAppRunTimeListener!=null){
                            onAppRunTimeListener.changeTime(remindSecond);
                        }
                    }
                    break;
            }
        }
    };
}
