/*
 * Shows a web page in a WebView built on the application context and placed inside a container
 * layout, with the title, URL and an inner flag taken from the extras that launchActivity writes.
 * setData turns the URL into a full address through getWebUrl, and it attaches the MyJsHandlerAbs
 * bridge only when that address starts with the app web base. When the title equals the
 * parent_school string, a bar of six category tabs appears, and each tab loads its own type=1..6
 * page and marks itself selected through ll_setSelect. Page script can use the bridge to open
 * further H5Activity screens, start IssueDynamicActivity, store a mobile number, or close the page
 * after posting an event. The mIsRefreshWebViewUrl flag set by the bridge decides whether a later
 * publish_dynamic_success event reloads the page, and onDestroy tears down the WebView and posts a
 * refresh event for the main screen.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.WebViewBaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AccountValidatorUtil;
import com.teltevex.upartnerlearnparent.common.utils.KeyboardUtils;
import com.teltevex.upartnerlearnparent.common.utils.UISkipUtils;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.constant.event.MainInfoRefreshEvent;
import com.teltevex.upartnerlearnparent.module.classcircle.activity.IssueDynamicActivity;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class H5Activity extends WebViewBaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private RelativeLayout mContentWebRl;
    private String mTitleName;
    private String mWebUrl;
    /**
     * Holds the pending main-thread hop scheduled by setClickUrl; it is disposed before a new one
     * is scheduled and again in onDestroy, so at most one such navigation is waiting at any time.
     */
    private Disposable mUIDisposable;
    /**
     * True only when the last setClickUrl call was the add-with-type case; refreshWebView reads it
     * to decide whether to reload.
     */
    private boolean mIsRefreshWebViewUrl;
    /**
     * Tells getWebUrl whether the URL is relative to the app web base; onCreate defaults it to
     * true when the extra is absent.
     */
    private boolean mInner;
    TextView educationIv;
    ImageView educationIm;
    LinearLayout educationLay;
    TextView healthIv;
    ImageView healthIm;
    LinearLayout healthLay;
    TextView subjectIv;
    ImageView subjectIm;
    LinearLayout subjectLay;
    TextView psychologyIv;
    ImageView psychologyIm;
    LinearLayout psychologyLay;
    TextView emotionIv;
    ImageView emotionIm;
    LinearLayout emotionLay;
    TextView elseIv;
    ImageView elseIm;
    LinearLayout elseLay;
    LinearLayout parentLl;
    View dividerV;
    /**
     * Created in onCreate and posted from onDestroy with refresh type 4.
     */
    private MainInfoRefreshEvent event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mTitleName = getIntent().getStringExtra("titleName");
        mWebUrl = getIntent().getStringExtra("webUrl");
        // Extras are read before initView because initView compares mTitleName to decide whether
        // to show the tab bar.
        mInner = getIntent().getBooleanExtra("mInner", true);
        // initView must run before setData, since setData writes to titleView and loads into
        // mWebView, and both are assigned in initView.
        initView();
        initEvent();
        setData(mTitleName, mWebUrl);
        EventBus.getDefault().register(this);
        event = new MainInfoRefreshEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the parent-school page is reloaded on resume. This also runs right after the first
        // load made in onCreate, so that page loads twice on start.
        if (getString(R.string.parent_school).equals(mTitleName) && !TextUtils.isEmpty(mWebUrl) && mWebView != null) {
            mWebView.reload();
        }
    }

    private void initView() {
        titleView = findViewById(R.id.title_view);
        mContentWebRl = findViewById(R.id.content_web_Rl);
        // The WebView is created on the application context, not the activity, and assigned to the
        // inherited mWebView that setWebView and onDestroy use.
        mWebView = new WebView(UsiApplication.getUisapplication()
                .getApplicationContext());
        RelativeLayout.LayoutParams mWebParams = new RelativeLayout
                .LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        mContentWebRl.addView(mWebView, mWebParams);

        educationIv = findViewById(R.id.education_iv);
        educationIm = findViewById(R.id.education_im);
        educationLay = findViewById(R.id.education_lay);
        healthIv = findViewById(R.id.health_iv);
        healthIm = findViewById(R.id.health_im);
        healthLay = findViewById(R.id.health_lay);
        subjectIv = findViewById(R.id.subject_iv);
        subjectIm = findViewById(R.id.subject_im);
        subjectLay = findViewById(R.id.subject_lay);
        psychologyIv = findViewById(R.id.psychology_iv);
        psychologyIm = findViewById(R.id.psychology_im);
        psychologyLay = findViewById(R.id.psychology_lay);
        emotionIv = findViewById(R.id.emotion_iv);
        emotionIm = findViewById(R.id.emotion_im);
        emotionLay = findViewById(R.id.emotion_lay);
        elseIv = findViewById(R.id.else_iv);
        elseIm = findViewById(R.id.else_im);
        elseLay = findViewById(R.id.else_lay);
        parentLl = findViewById(R.id.parent_ll);
        dividerV = findViewById(R.id.divider_v);

        educationLay.setOnClickListener(this);
        healthLay.setOnClickListener(this);
        subjectLay.setOnClickListener(this);
        psychologyLay.setOnClickListener(this);
        emotionLay.setOnClickListener(this);
        elseLay.setOnClickListener(this);

        // The tab bar and its divider are made visible only for the parent-school title; for other
        // titles they keep the visibility set in the layout.
        if (getString(R.string.parent_school).equals(mTitleName)) {
            parentLl.setVisibility(View.VISIBLE);
            dividerV.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        titleView.mLeftButtonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing, so it does not stay up over the
                // previous screen.
                KeyboardUtils.hideInputSoft(H5Activity.this, titleView.mLeftButtonIV);
                finish();
            }
        });
    }

    /**
     * The extra keys written here must match those read in onCreate; when the activity passed in
     * is H5Activity itself, a new instance is stacked on top.
     */
    public static void launchActivity(Activity context, String titleName, String webUrl, Boolean mInner) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("mInner", mInner);
        context.startActivity(intent);
    }

    @Override
    public void setTitileColor(int colorId) {

    }

    /**
     * Stores the title and URL and shows the title. For the parent-school title the given url is
     * ignored: the type=1 tab page is loaded inner and the first tab is selected, which is the
     * same state a click on the education tab produces.
     */
    private void setData(String title, String url) {
        mWebUrl = url;
        mTitleName = title;
        titleView.mTitleCenterTV.setText(title);
        if (getString(R.string.parent_school).equals(mTitleName)) {
            setData("parents/pages/jiaxiao/index.html?type=1", true);
            ll_setSelect(true, false, false, false, false, false);
        } else {
            String webUrl = getWebUrl(url, mInner);
            // Only pages under the app web base get the JS bridge; any other URL loads with a null
            // handler.
            setWebView(mWebView, webUrl, isAppPage(webUrl) ? new MyJsHandlerAbs() : null);
        }
    }

    /**
     * Used by the tabs: it swaps the URL but leaves mTitleName unchanged, so getWebUrl still sees
     * the parent-school title and appends no extra parameters.
     */
    private void setData(String url, boolean mInner) {
        mWebUrl = url;
        String webUrl = getWebUrl(url, mInner);
        setWebView(mWebView, webUrl, isAppPage(webUrl) ? new MyJsHandlerAbs() : null);
    }

    private boolean isAppPage(String webUrl) {
        // Null-safe prefix test against the app web base; it decides whether the bridge is
        // attached.
        return webUrl != null && webUrl.startsWith(ApiManager.baseUrl("https://app.example/appweb/"));
    }

    /**
     * 获取加载网页的url,如果是内部网页，需要拼接域名，动态传参
     */
    private String getWebUrl(String url, boolean inner) {
        String mOuterLink = url;
        // When inner, a relative path such as "parents/pages/a.html?x=1" gets the app web base in
        // front, and a URL that already has that prefix is left as it is; when not inner, the URL
        // is returned unchanged and no parameters are added.
        if (inner) {
            if (!mOuterLink.startsWith(ApiManager.baseUrl("https://app.example/appweb/"))) {
                mOuterLink = ApiManager.baseUrl("https://app.example/appweb/") + mOuterLink;
            }
            // 动态改变url
            if (getString(R.string.contact_list).equals(mTitleName)) {// 通讯录
                mOuterLink += "&classId=" + UsiApplication.getUisapplication().getClassId();
            } else if (getString(R.string.setting).equals(mTitleName)) {// 设置
                mOuterLink += "&mobile=" + UsiApplication.getUisapplication().getMobileNum();
            } else if (getString(R.string.unfriend_you).equals(mTitleName)) {// 不友善举报
                mOuterLink += "&userId=" + UsiApplication.getUisapplication().getUseId();
            }
        }
        return mOuterLink;
    }

    class MyJsHandlerAbs extends JsHandlerAbs {
        @JavascriptInterface
        @Override
        public void setClickUrl(final String title, final String url) {
            // For a URL like "...?type=3&k=v", index points just past "type=", and substring reads
            // the single character "3", which becomes the IssueDynamicActivity type 3. Only one
            // character is read, so "type=12" gives 1.
            if ("添加".equals(title) && url.contains("type=")) {
                // Setting the flag means a successful publish, announced by the
                // publish_dynamic_success event, reloads this page.
                mIsRefreshWebViewUrl = true;
                int index = url.indexOf("type=") + 5;
                String selectType = url.substring(index, index + 1);
                IssueDynamicActivity.launchActivity(H5Activity.this, Integer.valueOf(selectType));
                return;
            } else {
                mIsRefreshWebViewUrl = false;
            }
            // A title that passes the mobile-number check is not a navigation request: it only
            // updates the stored number.
            if (AccountValidatorUtil.isMobile(title)) {
                UsiApplication.getUisapplication().setMobileNum(title);
                return;
            } else if ("unbindSuccess".equals(title)) {// 解绑成功，发送通知后关闭当前页面
                // The string is posted under its own tag so subscribers listening for that tag can
                // refresh their info; the page then closes.
                EventBus.getDefault().post("SetChoseInfoBean", "SetChoseInfoBean");
                H5Activity.this.finish();
                return;
            }
            // Cancelling a still-pending hop means that, with quick repeated clicks, only the
            // latest request runs.
            if (mUIDisposable != null && !mUIDisposable.isDisposed()) {
                mUIDisposable.dispose();
            }
            // A zero-delay timer observed on the main thread is used here only to move the
            // navigation off the JS bridge thread.
            mUIDisposable = Observable.timer(0, TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // These three titles reload in place through setData, which also
                            // replaces the screen title and resolves the URL with the current
                            // mInner. Any other title opens a new inner H5Activity.
                            if (title.equals("校园风采") || title.equals("留言反馈") || title.equals("用户服务")) {
                                setData(title, url);
                            } else {
                                H5Activity.launchActivity(H5Activity.this, title, url, true);
                            }
                        }
                    });
        }

        @JavascriptInterface
        @Override
        public void makingCall(final String finalNumber) {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UISkipUtils.startCallDIAL(H5Activity.this, finalNumber);
                }
            });
        }

        @JavascriptInterface
        public void app_viewWrongTopicDetail(final String url) {
            // An empty or null URL is ignored; otherwise the answer-detail screen opens with inner
            // set to false, so the URL is loaded exactly as given.
            if (TextUtils.isEmpty(url)) return;
            H5Activity.launchActivity(H5Activity.this, "答题详情", url, false);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        EventBus.getDefault().unregister(this);
        if (mUIDisposable != null && !mUIDisposable.isDisposed()) {
            mUIDisposable.dispose();
        }
        // Runs on every destroy, whatever page was shown, and tells subscribers of
        // "refresh_main_info" to refresh with type 4.
        event.setRefreshType(4);
        EventBus.getDefault().post(event, "refresh_main_info");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each tab loads the same page with type 1 to 6 in tab order and selects only itself.
        switch (v.getId()) {
            case R.id.education_lay:
                setData("parents/pages/jiaxiao/index.html?type=1", true);
                ll_setSelect(true, false, false, false, false, false);
                break;
            case R.id.health_lay:
                setData("parents/pages/jiaxiao/index.html?type=2", true);
                ll_setSelect(false, true, false, false, false, false);
                break;
            case R.id.subject_lay:
                setData("parents/pages/jiaxiao/index.html?type=3", true);
                ll_setSelect(false, false, true, false, false, false);
                break;
            case R.id.psychology_lay:
                setData("parents/pages/jiaxiao/index.html?type=4", true);
                ll_setSelect(false, false, false, true, false, false);
                break;
            case R.id.emotion_lay:
                setData("parents/pages/jiaxiao/index.html?type=5", true);
                ll_setSelect(false, false, false, false, true, false);
                break;
            case R.id.else_lay:
                setData("parents/pages/jiaxiao/index.html?type=6", true);
                ll_setSelect(false, false, false, false, false, true);
                break;
        }
    }

    /**
     * Sets the selected state on both the icon and the label of each tab; every caller passes
     * exactly one true, so one tab is highlighted at a time.
     */
    private void ll_setSelect(boolean educationSelect,
                              boolean healthSelect,
                              boolean subjectSelect,
                              boolean psychologySelect,
                              boolean emotionSelect,
                              boolean elseSelect) {
        educationIm.setSelected(educationSelect);
        educationIv.setSelected(educationSelect);
        healthIm.setSelected(healthSelect);
        healthIv.setSelected(healthSelect);
        subjectIm.setSelected(subjectSelect);
        subjectIv.setSelected(subjectSelect);
        psychologyIm.setSelected(psychologySelect);
        psychologyIv.setSelected(psychologySelect);
        emotionIm.setSelected(emotionSelect);
        emotionIv.setSelected(emotionSelect);
        elseIm.setSelected(elseSelect);
        elseIv.setSelected(elseSelect);
    }

    /**
     * 刷新H5界面的动态数据
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "publish_dynamic_success")
    private void refreshWebView(String msg) {
        if (mIsRefreshWebViewUrl) {
            mWebView.reload();
        }
    }
}
