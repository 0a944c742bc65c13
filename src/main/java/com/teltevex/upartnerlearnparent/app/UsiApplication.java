/*
 * Sets up the app process at start, tracks when the app as a whole moves between foreground and
 * background to log usage spans, handles push messages, and stores the signed-in user's profile in
 * one private SharedPreferences file. onCreate publishes the instance through a static field and
 * opens the preference file and the editor that every getter and setter shares. It then configures
 * the image picker, push registration and lifecycle tracking. Push payloads arrive as JSON in the
 * message's custom field and Gson parses them into UMengMessageBean. On receipt, some types post
 * EventBus events or log out; on click, the type picks a screen, sometimes after a network call
 * through ApiManager.
 */
package com.teltevex.upartnerlearnparent.app;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.teltevex.upartnerlearnparent.app.buriedpoint.BuriedPointDataManager;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.bean.UMengMessageBean;
import com.teltevex.upartnerlearnparent.common.utils.AppUtils;
import com.teltevex.upartnerlearnparent.common.utils.SpUtils;
import com.teltevex.upartnerlearnparent.common.utils.TimeUtils;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.db.greendao.db.GreenDao;
import com.teltevex.upartnerlearnparent.module.classcircle.activity.ReplyReceiveActivity;
import com.teltevex.upartnerlearnparent.module.home.main.activity.CommentListActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.GroupDynamicsActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.bean.UserInfoBean;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtAnswerResultsActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtDoExerciseActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SelfTeaghtSelfEvaluationActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningAnswerResultsActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningDoExerciseActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SolidLearningSelfEvaluationActivity;
import com.teltevex.upartnerlearnparent.module.study.activity.SubjectReportActivity;
import com.teltevex.upartnerlearnparent.module.study.bean.GetTaskStatusBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.api.UTeachService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;
import com.zzq.cameraandpicker.ImagePicker;
import com.zzq.cameraandpicker.util.GlideImageLoader;
import com.zzq.cameraandpicker.view.CropImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class UsiApplication extends Application {
    /**
     * Assigned in onCreate, so getUisapplication returns null to any caller that runs before the
     * framework calls onCreate.
     */
    private static UsiApplication uisapplication;

    public static UsiApplication getUisapplication() {
        return uisapplication;
    }

    /**
     * Preference file named terminalid that holds every profile key below; other classes can read
     * it directly, while writes go through editor.
     */
    public SharedPreferences sp;
    /**
     * One editor reused by every setter; each setter calls commit right after its put, so no
     * change is left pending.
     */
    private SharedPreferences.Editor editor;

    /**
     * Count of activities that have started but not yet stopped; zero means no screen of the app
     * is visible.
     */
    private long appCount = 0;
    /**
     * Formatted time at which the app last came to the foreground; paired with endTime in the
     * usage record written when appCount drops to zero.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Starts true so that the first onActivityStarted after launch counts as a return to the
     * foreground and sets startTime.
     */
    private boolean isRunInBackground = true;//当前是否在后台运行

    @Override
    public void onCreate() {
        super.onCreate();
        uisapplication = this;
        // Must run before any getter or setter is used, since they all dereference sp and editor.
        sp = getSharedPreferences("terminalid", MODE_PRIVATE);
        editor = sp.edit();
        ZXingLibrary.initDisplayOpinion(this); // 初始化扫码界面的显示参数
        GreenDao.init(this,"U_Parent.db",true);
        initImagePicker();

        /**umeng**/
        initUmeng();
        //初始化 检测runtime页面时长
        AppLifecycleManagers.getInstance().openAppDurationTrack(this);
        AppLifecycleManagers.getInstance().register(AppRunEntity.instance());
        BuriedPointDataManager.getInstance().init(this);

        // Counts visible activities to detect when the whole app, not a single screen, goes to or
        // returns from the background.
        initBackgroundCallBack();
    }

    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity arg0) {

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle arg1) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Trace: A starts (1), B starts (2), A stops (1), B stops (0); only the last stop
                // records a span and flips to background. Moving between screens keeps the count
                // above zero because the new activity's onStart runs before the old one's onStop.
                appCount--;
                if (appCount == 0) {
                    //系统运行在后台的时候 才会走这里面
                    endTime = TimeUtils.getCurTime2(System.currentTimeMillis());
                    // Logs one usage event covering startTime to endTime; the numeric codes and
                    // the empty trailing arguments are passed as given.
                    BuriedPointDataManager.getInstance().setParam("使用app", 1, 210001, "UsiApplication", "UsiApplication", startTime, endTime, "", "", "");
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                appCount++;
                // Only the first start after a background period sets startTime; later starts
                // while already in the foreground leave it unchanged.
                if (isRunInBackground) {
                    //判断当前系统运行在后台的时候
                    startTime = TimeUtils.getCurTime2(System.currentTimeMillis());
                    back2App(activity);
                }
            }
        });
    }

    /**
     * 当前系统运行在前台的时候
     */
    private void back2App(Activity activity) {
        // Only the flag changes here and in leaveApp; the activity argument is not used.
        isRunInBackground = false;
    }

    /**
     * 当前系统运行在后台的时候
     */
    private void leaveApp(Activity activity) {
        isRunInBackground = true;
    }

    private void initImagePicker() {
        // ImagePicker is a singleton, so these settings apply to every later picker launch, and a
        // screen that changes them also changes them for later launches.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        // With false, the camera option is turned off.
        imagePicker.setShowCamera(false);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * Umeng
     */
    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * The messageHandler and notificationClickHandler fields are already set when this runs,
     * because field initializers execute when the instance is constructed, before onCreate.
     */
    private void initUmeng() {
        /**内部初始化注册的APPKEY*/
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //关闭SDK默认采集的页面统计数据
        MobclickAgent.openActivityDurationTrack(false);

        /**Umeng 推送*/
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Registration is asynchronous; the token is saved only when non-empty, so
        // getUmengDeviceToken returns empty until a success callback arrives, and a failure leaves
        // any earlier saved token in place.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                if (!TextUtils.isEmpty(deviceToken)) {
                    setUmengDeviceToken(deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setMessageHandler(messageHandler);
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * 设置状态栏颜色，传 0 时状态栏透明
     */
    public void setTitileColor(int color_id, Activity activity) {
        // Below API 21 nothing changes. A zero color_id lays content out behind a transparent
        // status bar; any other value is looked up as a color resource id, so a raw ARGB value
        // that is not a resource id throws Resources.NotFoundException.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = activity.getWindow().getDecorView();
            if (color_id == 0) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else activity.getWindow().setStatusBarColor(getResources().getColor(color_id));
        }
    }

    /**
     * Builds the notification for each incoming push. It returns null for the child-switch message
     * (action 1, type 1) and for type 8; every other payload, including empty or unparsable custom
     * data, gets a notification on the shared channel.
     */
    private UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public Notification getNotification(Context context, UMessage msg) {

            try {
                // Gson throws JsonSyntaxException, a RuntimeException, on malformed JSON; the
                // catch below absorbs it and execution falls through to building the notification.
                if(!TextUtils.isEmpty(msg.custom)){
                    final UMengMessageBean mengMessageBean = new Gson().fromJson(msg.custom, UMengMessageBean.class);
                    //消息推送切换孩子
                    if ("1".equals(mengMessageBean.getAction()) && "1".equals(mengMessageBean.getType())) {
                        //推送切换孩子

                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Posting through a main-looper Handler delivers the event on the
                                // main thread whichever thread called getNotification; subscribers
                                // tagged switch_the_student receive the student id.
                                EventBus.getDefault().post(mengMessageBean.getStudentId(),"switch_the_student");
                            }
                        });

                        return null;
                    }

                    /**
                     * 家长端 8、业务级别登录被踢下线
                     */
                    if ("8".equals(mengMessageBean.getType())) {
                        // Logs out only when both tokens are non-empty and equal, so a type-8
                        // message carrying a different token, or arriving while no token is
                        // stored, only suppresses the notification.
                        if(!TextUtils.isEmpty(mengMessageBean.getToken()) && !TextUtils.isEmpty(getToken())){
                            if(mengMessageBean.getToken().equals(getToken())){
                                ToastUtils.showToast(msg.text);
                                AppUtils.loginOut();
                            }
                        }

                        return null;
                    }

                    // A null type throws NullPointerException in this switch and is caught below
                    // like a parse error. Types 6 and 7 both ask listeners to refresh comment and
                    // praise data and still show a notification.
                    switch (mengMessageBean.getType()) {
                        /**点赞*/
                        case "6":
                            EventBus.getDefault().post("","REFRESH_COMMENT_OR_PRAISE");
                            break;
                        /**评论*/
                        case "7":
                            EventBus.getDefault().post("","REFRESH_COMMENT_OR_PRAISE");
                            break;
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Runs before build each time; creating a channel whose id already exists keeps the
            // existing channel, so repeat calls add no new channel.
            createChannelId();
            // This channel id must match the id registered in createChannelId.
            return new NotificationCompat.Builder(context, "qi_cai_parent_id")
                    .setContentTitle(msg.title)
                    .setContentText(msg.text)
                    .setSmallIcon(getSmallIconId(context, msg))
                    .setTicker(msg.ticker)
                    .setLargeIcon(getLargeIcon(context, msg))
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .setAutoCancel(true)
                    .build();
        }
    };

    /**
     * 适配Android 8.0 适配推送消息
     */
    private void createChannelId() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions NotificationCompat.Builder ignores
        // the channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && mNotificationManager != null) {
            String id = "qi_cai_parent_id";
            String channelName = "U伴慧学";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(id, channelName, importance);
            notificationChannel.enableLights(true);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
            notificationChannel.setLightColor(Color.GREEN);//设置通知出现时的闪灯（如果 android 设备支持的话）
            notificationChannel.setShowBadge(true);//设置是否应在桌面图标右上角展示小圆点
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Runs on the main looper in this order: drop the click if logged out, bring a backgrounded
     * app forward, stop if the reminder check says so, then route by message type.
     */
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(final Context context, final UMessage msg) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(!AppUtils.isLogin()){
                        return;
                    }
                    // The all-activities-out state takes no action here; only BACKGROUND_RUN calls
                    // appForegroundRun.
                    if (AppLifecycleManagers.getInstance().getAppRunState() == AppLifecycleManagers.AppStateConstant.ALL_ACTIVITY_OUT) {
                    } else if (AppLifecycleManagers.getInstance().getAppRunState() == AppLifecycleManagers.AppStateConstant.BACKGROUND_RUN) {
                        AppLifecycleManagers.getInstance().appForegroundRun(getApplicationContext());
                    }

                    // This check comes after foregrounding, so with the reminder on the app is
                    // still brought forward but no target screen opens.
                    if (remindIsOpen()) {
                        return;
                    }

                    try {
                        if(!TextUtils.isEmpty(msg.custom)){
                            // Only action 2 navigates. The switch_the_student event is posted
                            // before the type is checked, so even types 0 and 1, which open
                            // nothing, switch the active student.
                            final UMengMessageBean mengMessageBean = new Gson().fromJson(msg.custom, UMengMessageBean.class);
                            //消息推送跳转
                            //判断是否是跳转页面
                            if ("2".equals(mengMessageBean.getAction())) {
                                //跳转页面
                                EventBus.getDefault().post(mengMessageBean.getStudentId(),"switch_the_student");
                                //类型 0、1 不跳转
                                if ("0".equals(mengMessageBean.getType()) || "1".equals(mengMessageBean.getType())) {

                                } else if ("3".equals(mengMessageBean.getType())) {
                                    // Logs the report view with the currently stored student id
                                    // before launching; the numeric codes and flags are passed as
                                    // given.
                                    BuriedPointDataManager.getInstance().setParam("查看报告", 7, 230004, "UsiApplication",
                                            "SubjectReportActivity", UsiApplication.getUisapplication().getStudentId(), "1", "1", "", "");
                                    // The report title, message id, url and date range all come
                                    // from the payload; the launch uses the Application as its
                                    // context.
                                    SubjectReportActivity.launchActivity(UsiApplication.this, mengMessageBean.getReportTitle(),
                                            0x03, mengMessageBean.getMsgId(), mengMessageBean.getUrl(), mengMessageBean.getStartTime(), mengMessageBean.getEndTime());
                                } else if("4".equals(mengMessageBean.getType())){
                                    //跳转到任务界面
                                    doMessageAction(mengMessageBean);
                                } else if ("6".equals(mengMessageBean.getType())){
                                    //点赞
                                    ReplyReceiveActivity.launchActivity(UsiApplication.this, mengMessageBean.getStudentId());
                                } else if("7".equals(mengMessageBean.getType())){
                                    //评论
                                    ReplyReceiveActivity.launchActivity(UsiApplication.this, mengMessageBean.getStudentId());

                                } else if("9".equals(mengMessageBean.getType())){
                                    //如果是本人，则正常流程打开群动态
                                    if(mengMessageBean.getStudentId().equals(getStudentId())){
                                        // Type 9: when the payload's student equals the stored
                                        // one, the stored classId is used; otherwise
                                        // getStudentInfo switches the student on the server and
                                        // opens group dynamics with the class id it returns. A
                                        // null payload studentId throws here and is caught below.
                                        GroupDynamicsActivity.launchActivity(UsiApplication.this, getClassId());
                                    }else{
                                        //否则，跳转到群动态之前，先切换为被@孩子的身份与班级ID
                                        getStudentInfo(mengMessageBean.getStudentId());
                                    }
                                } else if("10".equals(mengMessageBean.getType())){
                                    // Type 10 opens the comment list for the payload's student;
                                    // any type not matched above opens no screen.
                                    CommentListActivity.launchActivity(UsiApplication.this, mengMessageBean.getStudentId());
                                }
                            }
                        }
                    } catch (RuntimeException e) {
                        // Catches Gson parse errors and null payload fields; the click is then
                        // dropped without navigation.
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    /**
     * 提醒是否打开
     * @return 提醒开启且为勿扰状态时返回true
     */
    private boolean remindIsOpen(){
        // Reads the stored settings on every click, so a change applies to the next click.
        // Example: open true and state 1 gives true (click ignored); open true and state 0, or
        // open false with any state, gives false.
        SpUtils spUtils = SpUtils.getinstance(getApplicationContext());
        boolean remindIsOpen = spUtils.getRemindIsOpen();  //开 true ，关false
        int remindState = spUtils.getRemindState();        //勿扰 1、关 0
        return remindIsOpen && remindState == 1;
    }

    /**
     * 设置StuId
     * @param stuId
     */
    private void getStudentInfo(String stuId){
        // Asks the server to make stuId the current student; the request runs on the io scheduler
        // and the result returns on the main thread. The stored studentId and classId are not
        // updated here.
        ApiManager.getInstance().getApiSimpleService(ApiService.class).setCurrentStudent(stuId )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<UserInfoBean> resultBean) {
                        // A response with no data opens nothing and shows no message.
                        if(resultBean.getDatas() != null){
                            GroupDynamicsActivity.launchActivity(UsiApplication.this, resultBean.getDatas().getClassId());
                        }
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        ToastUtils.showToast(resultBean.getMsg());
                    }
                });
    }

    /**
     * 任务消息跳转
     */
    private void doMessageAction(final UMengMessageBean mengBean){
        // Fetches the task's current status by msgId before choosing a screen, so the same
        // notification can open different screens as the task moves on.
        ApiManager.getInstance().getApiSimpleService(UTeachService.class).getHomeworkStatus(mengBean.getMsgId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<GetTaskStatusBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<GetTaskStatusBean> baseBean) {
                        if(baseBean.getDatas() !=  null){
                            String status = baseBean.getDatas().getState();
                            //点击了任务通知
                            BuriedPointDataManager.getInstance().setParam("查看任务", 7, 230001, "UsiApplication",
                                    "UsiApplication", UsiApplication.getUisapplication().getStudentId(), mengBean.getMsgId(), "4", "", "");
                            // The payload state picks the task kind: "0" selects self-study, and
                            // any other value, null included, selects system tasks. The server
                            // status then picks the screen; for example state "0" with status "1"
                            // opens SelfTeaghtSelfEvaluationActivity.
                            if("0".equals(mengBean.getState())){//自主学习任务
                                // TextUtils.equals and "1".equals both treat a null status as no
                                // match; a status other than "0", "1" or "2" opens nothing, though
                                // the view was already logged above.
                                if (TextUtils.equals("0", status)) {
                                    SelfTeaghtDoExerciseActivity.launchActivity(UsiApplication.this, mengBean.getMsgId());
                                } else if ("1".equals(status)) {
                                    SelfTeaghtSelfEvaluationActivity.launchActivity(UsiApplication.this, mengBean.getMsgId());
                                } else if (TextUtils.equals("2", status)) {
                                    SelfTeaghtAnswerResultsActivity.launchActivity(UsiApplication.this, mengBean.getMsgId());
                                }
                            }else{//系统任务
                                if (TextUtils.equals("0", status)) {
                                    SolidLearningDoExerciseActivity.launchActivity(UsiApplication.this, mengBean.getMsgId());
                                } else if ("1".equals(status)) {
                                    SolidLearningSelfEvaluationActivity.launchActivity(UsiApplication.this, mengBean.getMsgId());
                                } else if (TextUtils.equals("2", status)) {
                                    SolidLearningAnswerResultsActivity.launchActivity(UsiApplication.this, mengBean.getMsgId());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultBean resultBean) {
                        // A null failure result shows no toast.
                        if(resultBean != null){
                            ToastUtils.showToast(resultBean.getMsg());
                        }
                    }
                });

    }

    /**
     * Each getter returns an empty string when its key is absent, which includes after
     * cleanShareSharedPreferences or after a setter stored null, since putString with null removes
     * the key.
     */
    public String getSex() {
        return sp.getString("sex", "");
    }

    public void setSex(String sex) {
        // commit writes to disk synchronously on the calling thread and returns a success flag
        // that these setters do not check.
        editor.putString("sex", sex);
        editor.commit();
    }
    public String getName() {
        return sp.getString("name", "");
    }

    public void setName(String name) {
        editor.putString("name",name);
        editor.commit();
    }

    public String getAvatarUrl(){
        return sp.getString("avatarUrl", "");
    }

    public   void setAvatarUrl(String avatarUrl){
        editor.putString("avatarUrl",avatarUrl);
        editor.commit();
    }

    /**
     * 设置用户头像框
     */
    public void setAvatarOrnament(String url) {
        editor.putString("avatarOrnamentUrl", url);
        editor.commit();
    }
    /**
     * 获取用户头像框
     */
    public String getAvatarOrnament() {
        return sp.getString("avatarOrnamentUrl", "");
    }
    public String getClassId() {
        return sp.getString("classId", "");
    }

    public void setClassId(String classId) {
        editor.putString("classId", classId);
        editor.commit();
    }

    public String getSchoolId() {
        return sp.getString("schoolId", "");
    }

    public void setSchoolId(String schoolId) {
        editor.putString("schoolId", schoolId);
        editor.commit();
    }

    public void setClassName(String className) {
        editor.putString("className", className);
        editor.commit();
    }

    public String getClassName() {
        return sp.getString("className", "");
    }

    public void setMobileNum(String mobileNum) {
        editor.putString("mobileNum", mobileNum);
        editor.commit();
    }

    public String getMobileNum() {
        return sp.getString("mobileNum", "");
    }

    public void setStudentId(String studentId) {
        editor.putString("studentId", studentId);
        editor.commit();
    }

    /**
     * Read by the push click handler to compare against the payload's student and passed into the
     * usage logs.
     */
    public String getStudentId() {
        return sp.getString("studentId", "");
    }

    public void setStudentName(String studentName) {
        editor.putString("studentName", studentName);
        editor.commit();
    }

    public String getStudentName() {
        return sp.getString("studentName", "");
    }

    /**
     * Reads the "userId" key that setUserId writes.
     */
    public String getUseId() {
        return sp.getString("userId", "");
    }

    public void setUserId(String userId) {
        editor.putString("userId", userId);
        editor.commit();
    }

    public String getStudentNo() {
        return sp.getString("studentNo", "");
    }

    public void setStudentNo(String studentNo) {
        editor.putString("studentNo", studentNo);
        editor.commit();
    }

    /**
     * 设置登录业务令牌
     * @param  businessToken 登录业务令牌
     */
    public void setToken(String businessToken) {
        editor.putString("token", businessToken);
        editor.commit();
    }

    /**
     * 得到登录业务令牌
     */
    public String getToken() {
        // Compared with the token in type-8 pushes; while this is empty no kick-out message logs
        // the user out.
        return sp.getString("token", "");
    }

    /**
     * 已打开的Activity列表
     */
    private static ArrayList<Activity> activities = new ArrayList<>();


    /**
     * 设置需保存的当前umeng推送DeviceToken
     */
    public void setUmengDeviceToken(String deviceToken) {
        // Within this class, called only from the push registration success callback and only with
        // a non-empty token.
        editor.putString("deviceToken", deviceToken);
        editor.commit();
    }

    /**
     * 得到保存的umeng推送DeviceToken
     */
    public String getUmengDeviceToken() {
        return sp.getString("deviceToken", "");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are loaded before
        // onCreate touches any library class.
        MultiDex.install(this);
    }

    /**
     * 清空SharedPreferences 所有键值
     */
    public void cleanShareSharedPreferences() {
        // Removes every key, token, studentId and deviceToken included, so getUmengDeviceToken
        // returns empty until setUmengDeviceToken runs again.
        editor.clear();
        editor.commit();
    }

    /**
     * 打开的Activity
     */
    public static void addActivity(Activity activity) {
        // The static list holds strong references until remvoeActivity is called. Duplicates are
        // kept, and remove drops only the first match, so an activity added twice needs two
        // removals.
        activities.add(activity);
    }

    /**
     * 移除 Activity
     */
    public static void remvoeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 移除 所有Activity
     */
    public static void remvoeAllAcitivity() {
        // Calls finish on each entry without changing the list; entries stay until remvoeActivity
        // removes them.
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

}
