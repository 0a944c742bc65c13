/*
 * Base for fragments that show a web page. It runs the subclass's layout and setup hooks in the
 * fragment lifecycle, reports page start and end to MobclickAgent on resume and pause, and owns
 * one loading dialog that is created in onCreate and cancelled in onDestroy. setWebView configures
 * the given WebView and loads the page, and its WebViewClient keeps http links inside the view and
 * ties the dialog to page start, finish and error.
 */
package com.teltevex.upartnerlearnparent.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * WebView Fragment父类（WebViewBaseActivity的Fragment版本）
 * <p>
 * onCreateView inflates getLayoutId() and binds its @BindView fields (ButterKnife), as BaseFragment
 * does; initView and initData run in onViewCreated. The subclass assigns mWebView and calls setWebView; the page gets
 * the token appended and the JS handler is registered as "wxy_android".
 */
public abstract class WebViewBaseFragment extends RxFragment {

    /**
     * Null until setWebView runs; it is stored even when the url is empty.
     */
    public WebView mWebView;
    /**
     * Created in onCreate, before any view exists; page starts show it, and page finish or error
     * dismisses it.
     */
    public MProgressDialog mLoading;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutId(); //获得资源布局id

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoading = MProgressDialog.show(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, and both run after the views are bound, so either can use
        // the bound fields and call setWebView.
        initView(view, savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        // The page name is the concrete subclass's class name, so each subclass is reported
        // separately.
        MobclickAgent.onPageStart(getClass().getName());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getName());
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references once the view is gone, while the fragment itself may
        // live on.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        if (mLoading != null) {
            // Cancelled here so a dialog still showing when the fragment is destroyed does not
            // outlive it.
            mLoading.cancel();
        }
        super.onDestroy();
    }

    /**
     * 设置webview，使链接在自己的控件内打开
     *
     * @param webView 要设置的WebView
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setWebView(WebView webView, String url, JsHandlerAbsAdapter jsHandler) {
        mWebView = webView;
        // With an empty url, the WebView is stored but not configured, and nothing is loaded.
        if (url == null || url.length() == 0) {
            return;
        }
        // The token is added first and the page loads last, so the first request carries the token
        // and the JS bridge is already registered.
        url = setUrlToken(url);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setWebViewSetting(mWebView);
        //跟JS注册自己的接口
        if (jsHandler != null) {
            // The handler's @JavascriptInterface methods become callable from page script on the
            // object wxy_android.
            mWebView.addJavascriptInterface(jsHandler, "wxy_android");
        }
        mWebView.setWebChromeClient(new WebChromeClient());
        loadUrl(url);
    }

    private String setUrlToken(String url) {
        // A url that already contains token= is left unchanged, even if its value differs, so
        // repeated loads do not stack tokens.
        if (url.contains("token=")) {
            return url;
        }
        // Example: a.html becomes a.html?token= plus the current token, and a.html?x=1 becomes
        // a.html?x=1&token= plus the token.
        if (url.contains("?")) {
            // The token is read from the application at call time, so a new login is picked up on
            // the next setWebView.
            url += "&token=" + UsiApplication.getUisapplication().getToken();
        } else {
            url += "?token=" + UsiApplication.getUisapplication().getToken();
        }
        return url;
    }

    /**
     * 点击h5链接拦截
     */
    private void loadUrl(String url) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with http, which includes https, are loaded in this WebView and
                // reported as handled; other schemes get the default handling.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Only the page the user is looking at shows the loading dialog; pages the
                // ViewPager preloads load quietly.
                if (mLoading != null && !mLoading.isShowing() && isAdded() && getUserVisibleHint()) {
                    mLoading.show();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The dialog is dismissed only when showing, so finish events for a page that
                // loaded quietly do nothing.
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Sub-resource failures, such as a broken image, are ignored; only a main-page
                // failure reaches the older overload and closes the dialog.
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }

            //证书校验失败时终止加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // The client is installed before loading, so the first page's start and finish events
        // reach it.
        mWebView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSetting(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // The wxy_android bridge and the page's own scripts both need JavaScript.
        webSettings.setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);// 缩放至屏幕的大小
        // Together with wide viewport, this lays the page out at its viewport width and zooms out
        // to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        //关闭webview中缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        // Zoom is switched off completely, so pinch gestures do nothing in the page.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Lets page script open windows through window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        //https页面仅允许加载http图片等被动资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Used only when a page does not declare its own encoding.
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * H5调用的接口（注册名"wxy_android"），子类按需重写
     */
    public class JsHandlerAbsAdapter {

        /**
         * H5点击链接
         */
        @JavascriptInterface
        public void setClickUrl(String name, String url) {
        }

        /**
         * 题目作答完成
         */
        @JavascriptInterface
        public void js2appQuestionDone(String result) {
        }

        /**
         * 作答用时
         */
        @JavascriptInterface
        public void js2appAnsweTime(String time) {
        }

        /**
         * 是否在看大图
         */
        @JavascriptInterface
        public void js2ViewBigPictureStatus(String status) {
        }
    }
}
