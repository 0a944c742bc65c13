/*
 * Shows a study report page in a WebView and links the page's JavaScript calls to native screens,
 * audio playback and social sharing. onCreate and onNewIntent both read the launch extras, build
 * the report URL with token, student and period parameters, fetch the share base URL from the
 * server and build the share dialog. The page calls app_shareInfo to store an honor and three
 * counts; after a storage permission check this opens the dialog. A platform button there calls
 * share, which composes the card text from the stored values and the fetched share URL. Audio
 * requests from the page reach the bottom AudioView through a main-looper Handler.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.WebViewBaseActivity;
import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;
import com.teltevex.upartnerlearnparent.common.utils.PermissionSettingPage;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.CommonDialog;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.audio.ui.AudioView;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.MyMedalActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.TargetPkDetailsActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.TargetProgressActivity;
import com.teltevex.upartnerlearnparent.module.mine.main.activity.TargetSystemDetailsActivity;
import com.teltevex.upartnerlearnparent.module.old.bean.ResultBean;
import com.teltevex.upartnerlearnparent.module.study.bean.ShareBean;
import com.teltevex.upartnerlearnparent.net.api.ApiService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.SubscriberCallBack;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * 学情报告
 */
public class SubjectReportActivity extends WebViewBaseActivity implements AudioView.ViewCloseListener, View.OnClickListener {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.bottom_audio_ll)
    LinearLayout bottomAudioLl;
    /**
     * The three counts default to "0" so that share() leaves them out unless the page supplies
     * non-empty values. The empty-string defaults for the URL and period are replaced by the
     * intent extras before init runs.
     */
    private String titleStr, reportUrl = "", startTime = "", endTime = "", reportId = "",shareHonor = "",shareMedalCount = "0",shareCommentCount = "0",shareOptimalCount = "0";
    /**
     * Values 1, 2 and 3 pick the week, month or term wording in share(); any other value,
     * including the default 0 used when the extra is absent, keeps the generic wording.
     */
    private int reportType;
    /**
     * Stays null until getShareUrl succeeds; app_shareInfo stops with a toast while it is empty.
     */
    private String shareUrl;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.line_view)
    View lineView;
    /**
     * Rebuilt on every onCreate and onNewIntent; requestPermissions shows it only once the storage
     * permissions are granted.
     */
    private CommonDialog shareDialog;

    @BindView(R.id.audio_play_av)
    AudioView audioPlayAv;


    /**
     * The extra keys written here must match the ones read back in onCreate and onNewIntent.
     */
    public static void launchActivity(Activity activity, String titleStr, int reportType, String reportId, String url, String startTime, String endTime) {
        Intent intent = new Intent(activity, SubjectReportActivity.class);
        intent.putExtra("titleStr", titleStr);
        intent.putExtra("reportId", reportId);
        intent.putExtra("reportType", reportType);
        intent.putExtra("reportUrl", url);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        activity.startActivity(intent);
    }


    public static void launchActivity(Application application, String titleStr, int reportType, String reportId, String url, String startTime, String endTime) {
        Intent intent = new Intent(application, SubjectReportActivity.class);
        intent.putExtra("titleStr", titleStr);
        intent.putExtra("reportId", reportId);
        intent.putExtra("reportType", reportType);
        intent.putExtra("reportUrl", url);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        // Starting an activity from the application context, which is not an Activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }


    /**
     * Runs when an existing instance receives a new launch. It repeats the onCreate setup with the
     * new extras, so the page reloads with a freshly built URL, the share URL is fetched again and
     * the dialog is rebuilt.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        titleStr = intent.getStringExtra("titleStr");
        reportType = intent.getIntExtra("reportType", 0);
        reportId = intent.getStringExtra("reportId");
        reportUrl = intent.getStringExtra("reportUrl");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        init();
        getShareUrl();
        initShareDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_report);
        // Binding must come before init, because init calls methods on titleView, audioPlayAv and
        // webview.
        ButterKnife.bind(this);
        titleStr = getIntent().getStringExtra("titleStr");
        reportType = getIntent().getIntExtra("reportType", 0);
        reportId = getIntent().getStringExtra("reportId");
        reportUrl = getIntent().getStringExtra("reportUrl");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        init();
        getShareUrl();
        initShareDialog();
    }

    /**
     * Hides the audio bar and pauses playback so that a comment keeps no sound playing while the
     * screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        bottomAudioLl.setVisibility(View.GONE);
        if (audioPlayAv != null) {
            audioPlayAv.pause();
        }
    }

    /**
     * Builds reportUrl and loads it. Example: ".../report" with token T becomes
     * ".../report?token=T&homeId=9&studentId=S&startTime=a&endTime=b&reportType=1". When the URL
     * already has a "?", the token is joined with "&" instead, and a URL that already holds
     * "token=" keeps its own token. Values are appended without URL encoding.
     */
    private void init() {
        titleView.setLeftToBack(this);
        titleView.setTitle(titleStr);
        audioPlayAv.setViewCloseListener(this);
        if (!reportUrl.contains("token=")) {
            if (reportUrl.contains("?")) {
                reportUrl = reportUrl + "&token=" + UsiApplication.getUisapplication().getToken();
            } else {
                reportUrl = reportUrl + "?token=" + UsiApplication.getUisapplication().getToken();
            }
        }
        reportUrl = reportUrl + "&homeId=" + reportId;
        reportUrl = reportUrl + "&studentId=" + UsiApplication.getUisapplication().getStudentId();
        reportUrl = reportUrl + "&startTime=" + startTime;
        reportUrl = reportUrl + "&endTime=" + endTime;
        reportUrl = reportUrl + "&reportType=" + reportType;
        // Hands the finished URL and a new bridge object to the base class, so the page's calls
        // arrive in MyJsHandlerAbs.
        setWebView(webview, reportUrl, new MyJsHandlerAbs());
    }

    /**
     * Each of the five views in the share layout sends its clicks to this activity's onClick,
     * which sorts them by view id.
     */
    private void initShareDialog() {
        shareDialog = new CommonDialog.Builder(this)
                .setView(R.layout.view_share)
                .isBackCancelable(true)
                .isCancelable(false)
                .addViewOnclick(R.id.share_qq, this)
                .addViewOnclick(R.id.share_qq_zone, this)
                .addViewOnclick(R.id.share_wechat, this)
                .addViewOnclick(R.id.share_wechat_circle, this)
                .addViewOnclick(R.id.cancel_tv, this)
                .build();
    }

    /**
     * Builds a web card that links to shareUrl and sends it to the chosen platform through the
     * share SDK. The title is the student name plus the period wording, the thumbnail is the
     * avatar, and the description lists the honors. Results come back through shareListener.
     */
    private void share(SHARE_MEDIA shareMedia) {
        String headUrl = UsiApplication.getUisapplication().getAvatarUrl();
        String studentName = UsiApplication.getUisapplication().getStudentName();
        // A sex value of "2" selects the girl placeholder image and anything else selects the boy
        // one. The placeholder is used only when the avatar URL is empty.
        int defResource = TextUtils.equals("2", UsiApplication.getUisapplication().getSex()) ? R.drawable.mine_head__girl_f : R.drawable.mine_head__boy_f;
        UMImage thumb = TextUtils.isEmpty(headUrl) ? new UMImage(this, defResource)
                : new UMImage(this, headUrl);
        // Example with reportType 1 and medal count "3", where the other counts stay "0" and the
        // honor is empty: the text becomes "本周获得：3个勋章、", and the trailing separator is then
        // removed.
        String msgStr = "获得：";
        if(reportType == 1) {
            msgStr = "本周获得：";
            studentName += "本周荣誉";
        } else if(reportType == 2) {
            msgStr = "本月获得：";
            studentName += "本月荣誉";
        } else if(reportType == 3) {
            msgStr = "本学期获得：";
            studentName += "本学期荣誉";
        }
        if(!TextUtils.isEmpty(shareHonor)) {
            msgStr += "\""+shareHonor+"\"、";
        }
        if(!TextUtils.equals(shareMedalCount,"0")) {
            msgStr += shareMedalCount +"个勋章、";
        }
        if(!TextUtils.equals(shareCommentCount,"0")) {
            msgStr += shareCommentCount + "次教师好评、";
        }
        if(!TextUtils.equals(shareOptimalCount,"0")) {
            msgStr += shareOptimalCount + "次小组最优";
        }
        // Each listed item adds a trailing "、" except the last kind, so at most one separator is
        // cut here.
        if(msgStr.endsWith("、")) {
            msgStr = msgStr.substring(0,msgStr.length()-1);
        }
        // If nothing was listed, the text still ends with the colon, for example "本周获得：". It is
        // then turned into "本周获得荣誉;" so the card never shows an empty list.
        if(msgStr.endsWith("：")) {
            msgStr = msgStr.substring(0,msgStr.length()-1) + "荣誉;";
        }

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(studentName);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(msgStr);//描述
        new ShareAction(this).setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    @Override
    public void closeClick() {
        bottomAudioLl.setVisibility(View.GONE);
        if (audioPlayAv != null) {
            audioPlayAv.pause();
        }
    }

    /**
     * Each platform button shares first and then dismisses the dialog, while cancel only dismisses
     * it. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_qq:
                share(SHARE_MEDIA.QQ);
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            case R.id.share_qq_zone:
                share(SHARE_MEDIA.QZONE);
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            case R.id.share_wechat:
                share(SHARE_MEDIA.WEIXIN);
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            case R.id.share_wechat_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            case R.id.cancel_tv:
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
        }
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                bottomAudioLl.setVisibility(View.VISIBLE);
                audioPlayAv.setAudioUrl((String) msg.obj);
                // The name is cleared on each play, so the bar never shows the name of an earlier
                // clip.
                audioPlayAv.setAudioName("");
                audioPlayAv.play();
            }
        }
    };

    /**
     * Only failures give the user feedback; start, success and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The exact error text the SDK gives for code 2008, an app that is not installed, gets
            // its own message. Any other error shows the generic failure toast.
            if ("错误码：2008 错误信息：没有安装应用".equals(t.getMessage())) {
                ToastUtils.showToast("分享失败，没有安装应用");
            } else {
                ToastUtils.showToast("分享失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 获取分享URL
     */
    private void getShareUrl() {
        // Fetches the share base URL on the io scheduler and handles the reply on the main thread,
        // where shareUrl is assigned. The token rule from init is applied, and then homeId and
        // reportType are appended. If the page calls app_shareInfo before this finishes, that call
        // stops at its empty-URL check.
        ApiManager.getInstance().getApiSimpleService(ApiService.class)
                .getShareUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CallBackBean<ShareBean>>() {
                    @Override
                    public void onSuccess(CallBackBean<ShareBean> beans) {
                        if (beans == null) {
                            return;
                        }
                        shareUrl = beans.getDatas().getReportShareUrl();
                        if (!shareUrl.contains("token=")) {
                            if (shareUrl.contains("?")) {
                                shareUrl = shareUrl + "&token=" + UsiApplication.getUisapplication().getToken();
                            } else {
                                shareUrl = shareUrl + "?token=" + UsiApplication.getUisapplication().getToken();
                            }
                        }
                        shareUrl = shareUrl + "&homeId=" + reportId;
                        shareUrl = shareUrl + "&reportType=" + reportType;
                    }

                    @Override
                    public void onFailure(ResultBean msg) {
                        // Shows the message carried by the failed result.
                        ToastUtils.showToast(msg.getMsg());
                    }
                });
    }

    /**
     * 申请讀寫存儲許可權
     */
    @SuppressLint("CheckResult")
    private void requestPermissions(){
        // Requests read and write storage access. If both are granted, the filter shows the share
        // dialog and swallows the event. A refusal passes on to a rationale check, and when that
        // check emits false the user is offered the system settings page.
        RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if(shareDialog != null){
                                shareDialog.show();
                            }
                        }
                        // Returning the negation drops the granted case here, so only a refusal
                        // reaches flatMap.
                        return !aBoolean;
                    }
                }).flatMap(new Function<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                return RxPermissions.getInstance(SubjectReportActivity.this)
                        .shouldShowRequestPermissionRationale(SubjectReportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        // A false rationale result leads to a non-cancelable dialog. Its positive
                        // button opens the app's permission settings, and its negative button only
                        // closes the dialog.
                        if (!aBoolean) {
                            new AlertDialog.Builder(SubjectReportActivity.this)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        PermissionSettingPage.gotoPermissSetting(SubjectReportActivity.this);
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("权限提示").setMessage("在分享过程中，需要临时存储数据，否则无法正常分享，请设置权限！").setCancelable(false).create().show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Releases the player and removes any queued audio message, so a late message cannot touch
     * views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayAv != null) {
            audioPlayAv.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK, which uses it to finish a platform round
        // trip and report through shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setTitileColor(int i) {
    }

    class MyJsHandlerAbs extends WebViewBaseActivity.JsHandlerAbs {
        @Override
        public void makingCall(String telNumber) {

        }

        @JavascriptInterface
        public void app_viewSubjectReport(String type, String reportId, String url) {
            // If any of the three arguments is missing, the call is ignored and no screen opens.
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(reportId) || TextUtils.isEmpty(url)) {
                return;
            }
            // A non-numeric type throws NumberFormatException here, on the bridge thread.
            int intType = Integer.parseInt(type);
            SubjectReportDetailsActivity.launchActivity(
                    SubjectReportActivity.this, intType, reportId, url);

        }

        @JavascriptInterface
        public void app_lookAllMedal() {
            MyMedalActivity.launchActivity(SubjectReportActivity.this);
        }

        @JavascriptInterface
        public void app_lookGloalDetail(String id) {
            TargetSystemDetailsActivity.launchActivity(SubjectReportActivity.this, id);
        }

        @JavascriptInterface
        public void app_lookMistakeBook(String subjectId) {
            // The fixed path already ends with "?" and carries no token, so the first branch is
            // taken. This gives ".../error-list.html?token=T", and then homeId, subjectId and the
            // report period are appended with "&".
            String url = ApiManager.baseUrl("https://learning.example/appweb/") + "parents/pages/report/error-list.html?";
            if (!url.contains("token=")) {
                if (url.contains("?")) {
                    url = ApiManager.baseUrl("https://learning.example/appweb/") + "parents/pages/report/error-list.html?" + "token=" + UsiApplication.getUisapplication().getToken();
                } else {
                    url = ApiManager.baseUrl("https://learning.example/appweb/") + "parents/pages/report/error-list.html??" + "token=" + UsiApplication.getUisapplication().getToken();
                }
            }
            url = url + "&homeId=" + reportId;
            url = url + "&subjectId=" + subjectId;
            url = url + "&startTime=" + startTime;
            url = url + "&endTime=" + endTime;
            ErrorTopicActivity.launchActivity(SubjectReportActivity.this, url, reportId);
        }

        @Override
        public void setClickUrl(String type, String url) {

        }

        @JavascriptInterface
        public void app_lookAllGloal() {
            TargetProgressActivity.launchActivity(SubjectReportActivity.this);
        }

        @JavascriptInterface
        public void app_playAudioComments(String url) {
            // obtainMessage takes a pooled message bound to the handler. what = 1 selects the only
            // branch handleMessage acts on.
            Message message = SubjectReportActivity.this.handler.obtainMessage();
            message.what = 1;
            message.obj = url;
            SubjectReportActivity.this.handler.sendMessage(message);

        }

        @JavascriptInterface
        public void app_startPKGoal() {
            TargetSelectItemActivity.launchActivity(SubjectReportActivity.this);
        }

        @JavascriptInterface
        public void app_lookPKGoalDetail(String club, String teamNo) {
            TargetPkDetailsActivity.launchActivity(SubjectReportActivity.this, club, teamNo);
        }

        /**
         * Empty arguments keep the earlier values, and the counts stay at "0" until the page sends
         * them. The values are stored before the share URL check, so they stay available for a
         * later call even when this one stops early. When a share URL exists, the permission
         * request leads to the share dialog.
         */
        @JavascriptInterface
        public void app_shareInfo(String honor,String medalCount,String commentCount,String optimalCount) {
            if(!TextUtils.isEmpty(honor)) {
                shareHonor = honor;
            }
            if(!TextUtils.isEmpty(medalCount)) {
                shareMedalCount = medalCount;
            }
            if(!TextUtils.isEmpty(commentCount)) {
                shareCommentCount = commentCount;
            }
            if(!TextUtils.isEmpty(optimalCount)) {
                shareOptimalCount = optimalCount;
            }
            if(TextUtils.isEmpty(shareUrl)) {
                ToastUtils.showToast("分享链接不可为空");
                return;
            }
            requestPermissions();
        }
    }
}
