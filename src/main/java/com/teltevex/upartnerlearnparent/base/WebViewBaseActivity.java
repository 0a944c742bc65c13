/*
 * Base class for screens that show web content in a WebView. setWebView adds the user's token to
 * the URL, applies the settings, registers an optional JavaScript bridge under the name
 * "wxy_android" and loads the page. Links that start with "http" open inside the same WebView, and
 * a loading dialog is shown while each page loads. Loading stops on a certificate error. onDestroy
 * hides and destroys the WebView and cancels the dialog before the base cleanup runs.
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
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;

/**
 * WebView父类
 */
public abstract class WebViewBaseActivity extends BaseActivity {
    public WebView mWebView;
    public MProgressDialog mLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the loading dialog as soon as the activity is created, before any page has started
        // to load; onPageFinished dismisses it.
        mLoading = MProgressDialog.show(this);
    }

    @Override
    protected void onDestroy() {
        // 释放WebView组件
        if (mWebView != null) {
            // The WebView is hidden, emptied and destroyed, and the field is set to null, before
            // super.onDestroy() runs.
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mLoading != null) {
            mLoading.cancel();
        }
        super.onDestroy();
    }

    /**
     * 设置webview，使链接在自己的控件内打开
     *
     * @param webView 要设置的WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebView(WebView webView, String url, JsHandlerAbs jsHandlerAbs) {
        mWebView = webView;
        // mWebView is stored even when the URL is null or empty, so onDestroy still releases the
        // view, but nothing is configured or loaded.
        if (url == null || url.length() == 0) {
            return;
        }
        url = setUrlToken(url);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setWebViewSetting(mWebView);
        //https页面仅允许加载http图片等被动资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs after setWebViewSetting, so this compatibility mode replaces the always-allow
            // mode set there.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //跟JS注册自己的接口
        if (jsHandlerAbs != null) {
            // Pages call the bridge's @JavascriptInterface methods through the global name
            // "wxy_android".
            mWebView.addJavascriptInterface(jsHandlerAbs, "wxy_android");
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        loadUrl(url);
    }

    /**
     * Leaves the URL unchanged if "token=" appears anywhere in it. Otherwise it appends the token
     * with "&" when a query string is present and with "?" when not. Example: "page?id=1" becomes
     * "page?id=1&token=<token>", and "page" becomes "page?token=<token>".
     */
    private String setUrlToken(String url) {
        if (url.contains("token=")) {
            return url;
        }
        if (url.contains("?")) {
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
                // Both "http" and "https" links are loaded in this same WebView, and returning
                // true stops the system from handing them to another app; any other scheme, or an
                // empty URL, gets the default handling.
                if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    view.loadUrl(url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // The isShowing checks stop a redirect or a second onPageStarted from showing the
                // dialog twice, and stop onPageFinished from dismissing one that is already gone.
                if (mLoading != null && !mLoading.isShowing()) {
                    mLoading.show();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Passes the newer error callback on to the older four-argument form, so both
                    // forms end up in the same handling.
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }

            //证书校验失败时终止加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load of the page whose certificate failed to
                // validate.
                handler.cancel();
            }
        });
        mWebView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSetting(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the pages and for the bridge registered in setWebView.
        webSettings.setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);// 缩放至屏幕的大小
        // Together with the wide viewport and overview mode, this lays out the page to fit the
        // screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);
        webSettings.supportMultipleWindows();  //多窗口
        //关闭webview中缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //不显示缩放工具
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Overridden after this method returns: setWebView switches the mode to
            // MIXED_CONTENT_COMPATIBILITY_MODE.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.requestFocusFromTouch();
    }

    public abstract class JsHandlerAbs {
        @JavascriptInterface
        public abstract void makingCall(String phone);

        @JavascriptInterface
        public abstract void setClickUrl(String url, String type);

    }


}
