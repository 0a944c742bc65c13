/*
 * Tracks the app's activities through lifecycle callbacks registered on the Application. It keeps
 * a list of activities that were created and not yet destroyed, and a counter of activities that
 * were started and not yet stopped. When the counter goes from 0 to 1 or from 1 to 0, the single
 * registered AppRunCallBacks is told foreground or background. When the list empties, it is told
 * all activities are destroyed. openAppDurationTrack must run before any of this fires, while
 * register may come before or after it; getAppRunState reads the same two pieces of state.
 */
package com.teltevex.upartnerlearnparent.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * activity生命周期回调管理
 */
public class AppLifecycleManagers implements Application.ActivityLifecycleCallbacks{

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile  AppLifecycleManagers instance;//指令性能

    /**
     * Activities started and not yet stopped; 0 means none of the app's activities is visible.
     */
    private int mAppActivityTopRunCount=0;

    /**
     * Activities created and not yet destroyed, in creation order.
     */
    private List<Activity> mAppActivityArray=new ArrayList<>();

    private AppLifecycleManagers(){

    }

    //单例模式
    public static AppLifecycleManagers getInstance(){
        // The first check skips locking once the instance exists; the second stops two threads
        // from both creating one.
        if(instance==null){
            synchronized (AppLifecycleManagers.class){
                if(instance==null){
                    instance=new AppLifecycleManagers();
                }
            }
        }
        return instance;
    }

    //开始注册
    public void openAppDurationTrack(Application application){
        if(application!=null){
            // Without this registration the counter and list stay empty and no callback is ever
            // called.
            application.registerActivityLifecycleCallbacks(this);
        }
        else{
            return;
        }
    }

    //注册回调接口
    public void register(AppRunCallBacks callBacks){
        // Only one callback is held; a later call replaces the earlier one, and null turns
        // notifications off.
        appRunCallBacks=callBacks;
    }


    //获取app运行状态
    public int getAppRunState() {
        // The list is checked before the counter, so with no live activities the result is
        // ALL_ACTIVITY_OUT whatever the counter holds.
        if (mAppActivityArray.size()==0) {//Activity都已经销毁了
            return AppStateConstant.ALL_ACTIVITY_OUT;
        }
        else if(mAppActivityTopRunCount<=0){//Activity都已经成为背景状态
            return AppStateConstant.BACKGROUND_RUN;
        }
        else{
            return AppStateConstant.FOREGROUND_RUN;
        }
    }

    //退出App,这是在activiy中回调退出后才执行的代码
    public void finishAllActivity(){
        if(mAppActivityArray!=null){
            for (Activity activity:mAppActivityArray){
                activity.finish();
            }
        }
    }


    //从后台到前台
    public void appForegroundRun(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks up to 100 running tasks and brings to front each one whose top activity belongs
        // to this package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
            if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(runningTaskInfo.id, 0);
            }
        }
    }

    //从前台到后台
    public void appBackgroundRun(Activity activity){
        if(activity!=null){
            // true lets the task go to back even when this activity is not its root.
            activity.moveTaskToBack(true);
        }
    }

    private AppRunCallBacks appRunCallBacks;

    public static abstract class AppRunCallBacks{
        public abstract void appForegroundRun();
        public abstract void appBackgroundRun();
        public abstract void appAllActivityDestroyed();
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mAppActivityArray.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mAppActivityTopRunCount++;
        // Only the 0-to-1 step reports foreground. Android starts the new activity before stopping
        // the old one, so switching between the app's own activities takes the count 1→2→1 and
        // fires nothing.
        if(mAppActivityTopRunCount==1){//返回前台
            if(appRunCallBacks!=null){
                appRunCallBacks.appForegroundRun();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mAppActivityTopRunCount--;
        if(mAppActivityTopRunCount==0){//回到后台
            if(appRunCallBacks!=null){
                appRunCallBacks.appBackgroundRun();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // After removal an empty list means the last activity is gone, which is reported once
        // here.
        mAppActivityArray.remove(activity);

        if(mAppActivityArray.size()==0){//所有Activity都销毁
            if(appRunCallBacks!=null){
                appRunCallBacks.appAllActivityDestroyed();
            }
        }

    }

    public static class AppStateConstant{
        /**
         * getAppRunState returns one of these three values.
         */
        public static int FOREGROUND_RUN=1;//APP在前台运行
        public static int BACKGROUND_RUN=-1;//APP在后台运行
        public static int ALL_ACTIVITY_OUT=0;//所有Activity都不存在
    }
}
