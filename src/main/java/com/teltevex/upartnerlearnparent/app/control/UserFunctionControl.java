/*
 * Keeps the on/off state of each app feature, keyed by the ControlFunction codes, in one shared
 * instance, and tells registered listeners when a feature's state changes. init() loads the states
 * for the current student from the backend, turns the numeric feature codes into ControlFunction
 * keys and marks the manager ready. If the request fails, it fills in a fixed default set instead.
 * sync() runs only after init() has finished. It fetches the states again, works out which
 * existing keys changed, replaces the stored map and then calls the listeners for those keys.
 * release() clears the states and the listeners, so sync() does nothing until init() completes
 * again.
 */
package com.teltevex.upartnerlearnparent.app.control;

import android.os.Handler;
import android.text.TextUtils;

import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述 :业务管控控制管理器,根据后台信息来处理app界面显示逻辑
 */

public class UserFunctionControl {

    /**
     * Volatile so that the double-checked locking in instance() never hands out a reference to a
     * half-built object.
     */
    private static volatile UserFunctionControl instance = null;

    /**
     * Set to true by either outcome of init() and reset to false by release(); sync() returns at
     * once while it is false.
     */
    private boolean operability = false;

    /** 存储控制状态 **/
    private HashMap<String, Boolean> mControlState = new HashMap<>();
    /**
     * Listeners for each feature code; register() keeps each list free of duplicates, and a code
     * with no registrations has no entry at all.
     */
    private HashMap<String, List<ControlStateListener>> mControlStateLs = new HashMap<>();

    private UserFunctionControl() {

    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static UserFunctionControl instance() {
        if (instance == null) {
            synchronized (UserFunctionControl.class) {
                if (instance == null) {
                    instance = new UserFunctionControl();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化完成回调
     */
    public interface InstanceCallBack {
        void onComplete();

        void onFailure();
    }

    /**
     * Both the success and the failure branch end by calling callBack.onComplete(), and neither
     * calls any state listener; callers can rely only on the map being filled when onComplete
     * runs.
     */
    public void init(final InstanceCallBack callBack) {
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getUserFuncControlStateList(UsiApplication.getUisapplication().getStudentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<UserFuncBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<UserFuncBean> bean) {
                        // Clearing before putAll drops codes missing from the response, and
                        // getFuncControlState then reports those codes as false.
                        mControlState.clear();
                        mControlState.putAll(mappingControlState(bean.getDatas()));
                        operability = true;
                        if (callBack != null) {
                            callBack.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        /*当网络请求失败时，手动配置模块开启与关闭*/
                        mControlState.clear();
                        // Fallback when the request fails: ten features are turned on, and
                        // AI_SMALL_U and ONE_CARD_TONG are turned off.
                        mControlState.put(ControlFunction.BANNER, true);//广告条
                        mControlState.put(ControlFunction.MESSAGE, true);//消息
                        mControlState.put(ControlFunction.PARENT_SCHOOL, true);//校园家园
                        mControlState.put(ControlFunction.EDUCATIONAL_COUNSELING, true);//辅导服务
                        mControlState.put(ControlFunction.STUDY, true);//学习周知
                        mControlState.put(ControlFunction.STUDY_TASK, true);//学习任务
                        mControlState.put(ControlFunction.STUDY_REPORT, true);//学习报告
                        mControlState.put(ControlFunction.CLASS_CIRCLE_DYNAMIC_LIST, true);//班级圈
                        mControlState.put(ControlFunction.CLASS_CIRCLE_RELEASE_DYNAMIC, true);
                        mControlState.put(ControlFunction.ADDRESS_BOOK, true);
                        //以下2个模块关闭
                        mControlState.put(ControlFunction.AI_SMALL_U, false);//智能小u
                        mControlState.put(ControlFunction.ONE_CARD_TONG, false);//一卡通
                        operability = true;
                        if (callBack != null) {
                            callBack.onComplete();
                        }
                    }

                });



    }

    /**
     * 状态码映射
     */
    private HashMap<String, Boolean> mappingControlState(UserFuncBean bean) {
        //将接口数据映射到控制类本地集合
        HashMap<String, Boolean> state = new HashMap<>();
        // Maps funcCode "0" through "11" to the twelve ControlFunction keys and ignores any other
        // code; a later entry with the same code overwrites an earlier one. Example: entries {"3",
        // true} and {"11", false} give {message=true, one_card_tong=false}.
        for (UserFuncBean.ControlStateBean csb : bean.getControlStates()) {
            if (TextUtils.equals(csb.getFuncCode(),"0")){
                state.put(ControlFunction.BANNER,csb.getState());
            }else if(TextUtils.equals(csb.getFuncCode(),"1")){
                state.put(ControlFunction.STUDY_TASK,csb.getState());
            }else if (TextUtils.equals(csb.getFuncCode(),"2")){
                state.put(ControlFunction.STUDY_REPORT,csb.getState());
            }else if(TextUtils.equals(csb.getFuncCode(),"3")){
                state.put(ControlFunction.MESSAGE,csb.getState());
            }else if (TextUtils.equals(csb.getFuncCode(),"4")){
                state.put(ControlFunction.PARENT_SCHOOL,csb.getState());
            }else if(TextUtils.equals(csb.getFuncCode(),"5")){
                state.put(ControlFunction.EDUCATIONAL_COUNSELING,csb.getState());
            }else if (TextUtils.equals(csb.getFuncCode(),"6")){
                state.put(ControlFunction.STUDY,csb.getState());
            }else if(TextUtils.equals(csb.getFuncCode(),"7")){
                state.put(ControlFunction.CLASS_CIRCLE_DYNAMIC_LIST,csb.getState());
            }else if (TextUtils.equals(csb.getFuncCode(),"8")){
                state.put(ControlFunction.CLASS_CIRCLE_RELEASE_DYNAMIC,csb.getState());
            }else if(TextUtils.equals(csb.getFuncCode(),"9")){
                state.put(ControlFunction.ADDRESS_BOOK,csb.getState());
            }else if (TextUtils.equals(csb.getFuncCode(),"10")){
                state.put(ControlFunction.AI_SMALL_U,csb.getState());
            }else if(TextUtils.equals(csb.getFuncCode(),"11")){
                state.put(ControlFunction.ONE_CARD_TONG,csb.getState());
            }
        }
        return state;
    }

    /**
     * 获取需要通知的状态变化监听器
     *
     * @param currentControlState 当前后台控制状态对象
     * @return 符合条件的通知集合
     */
    private HashMap<String, List<ControlStateListener>> getChangeTriggerLs(HashMap<String, Boolean> currentControlState) {
        HashMap<String, List<ControlStateListener>> tasks = new HashMap<>();

        // Walks only the keys in the old map, so a key that appears only in the new map starts no
        // notification.
        for (Map.Entry<String, Boolean> entry : mControlState.entrySet()) {
            String key = entry.getKey();
             /* 只要状态改变即进行通知 只要数据源没变化就不通知 */
            if (entry.getValue() ^ Boolean.TRUE.equals(currentControlState.get(key))) {
                // The value is null when no listener is registered for the key; notifyChange skips
                // such entries.
                tasks.put(key, mControlStateLs.get(key));
            }
        }
        return tasks;
    }

    /**
     * 通知所有功能做出相对应的变化
     */
    private void notifyChange(HashMap<String, List<ControlStateListener>> tasks) {
        for (Map.Entry<String, List<ControlStateListener>> entry : tasks.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }

            String key = entry.getKey();
            // Reads the already-replaced mControlState, so listeners receive the new value; this
            // is why callers must swap the map in before calling here.
            boolean ret = getFuncControlState(key);
            for (ControlStateListener listener : entry.getValue()) {
                if (listener == null) {
                    continue;
                }
                listener.controlState(key, ret);
            }
        }
        // Clears the caller's map after dispatch, so the same set of tasks cannot be delivered
        // twice.
        tasks.clear();
    }

    /**
     * 进行测试
     */
    public void testPush() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; it runs sync() once after 10 × 1000 = 10000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sync();
            }
        }, 10 * 1000);
    }

    /**
     * 释放变量
     */
    public void release() {
        // Clearing operability first makes any later sync() a no-op; the registered listeners are
        // also dropped and have to be registered again after the next init().
        operability = false;
        if (mControlStateLs != null) {
            mControlStateLs.clear();
        }
        if (mControlState != null) {
            mControlState.clear();
        }
    }

    /**
     * 同步数据及通知
     */
    public void sync() {
        if (!operability) {
            return;
        }
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getUserFuncControlStateList(UsiApplication.getUisapplication().getStudentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<UserFuncBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<UserFuncBean> bean) {
                        // The order matters: diff against the old map first, then replace the map,
                        // then notify, so that getChangeTriggerLs sees the old values and
                        // notifyChange reads the new ones.
                        HashMap<String, Boolean> state = mappingControlState(bean.getDatas());
                        HashMap<String, List<ControlStateListener>> tasks = getChangeTriggerLs(state);
                        mControlState.clear();
                        mControlState.putAll(state);
                        notifyChange(tasks);
                    }

                    @Override
                    public void onFailure(ResultBean bean) {
                        // 在网络连接不上时，手动配置模块开启与关闭
                        HashMap<String, Boolean> state = new HashMap<>();
                        state.put(ControlFunction.BANNER, true);//广告条
                        state.put(ControlFunction.MESSAGE, true);//消息
                        state.put(ControlFunction.PARENT_SCHOOL, true);//校园家园
                        state.put(ControlFunction.EDUCATIONAL_COUNSELING, true);//辅导服务
                        state.put(ControlFunction.STUDY, true);//学习周知
                        state.put(ControlFunction.STUDY_TASK, true);//学习任务
                        state.put(ControlFunction.STUDY_REPORT, true);//学习报告
                        state.put(ControlFunction.CLASS_CIRCLE_DYNAMIC_LIST, true);//班级圈
                        state.put(ControlFunction.CLASS_CIRCLE_RELEASE_DYNAMIC, true);//发布班级圈动态
                        state.put(ControlFunction.ADDRESS_BOOK, true);//通讯录
                        state.put(ControlFunction.AI_SMALL_U, false);//智能小u
                        state.put(ControlFunction.ONE_CARD_TONG, false);//一卡通
                        HashMap<String, List<ControlStateListener>> tasks = getChangeTriggerLs(state);
                        mControlState.clear();
                        mControlState.putAll(state);
                        notifyChange(tasks);
                    }

                });




    }

    /**
     * 获取功能状态
     *
     * @param funcCode 功能标识
     * @return true 可用 false 不可用
     */
    public boolean getFuncControlState(String funcCode) {
        // A code that was never loaded, or whose value is null, reads as unavailable (false).
        Boolean state = mControlState.get(funcCode);
        return state != null && state;
    }

    /**
     * 进行功能状态变化监听  控制注册
     *
     * @param funcCode      功能标识
     * @param stateListener 状态监听
     */
    public void register(String funcCode, ControlStateListener stateListener) {
        // The list for a code is created lazily on its first registration.
        if (mControlStateLs.get(funcCode) == null) {
            mControlStateLs.put(funcCode, new ArrayList<ControlStateListener>());
        }

        /* 去重 */
        List<ControlStateListener> listeners = mControlStateLs.get(funcCode);
        // Duplicates are checked with contains(), which uses equals(), so registering the same
        // listener twice has no further effect.
        if (!listeners.contains(stateListener)) {
            listeners.add(stateListener);
        }
    }

    /**
     * 进行功能状态变化监听  控制注销
     *
     * @param funcCode      功能标识
     * @param stateListener 状态监听
     */
    public void unregister(String funcCode, ControlStateListener stateListener) {
        if (mControlStateLs.get(funcCode) == null) {
            return;
        }

        // Removing a listener that is not in the list leaves the list unchanged.
        mControlStateLs.get(funcCode).remove(stateListener);
    }

    /**
     * 控制状态改变的监听
     */
    public interface ControlStateListener {

        /**
         * 变化 -> 状态改变回调
         * @param funcCode 功能标识
         * @param newControlState 新状态
         */
        void controlState(String funcCode, boolean newControlState);
    }
}
