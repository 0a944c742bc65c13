/*
 * Loads the URL from the "url" extra into the layout's WebView without a JS bridge, and shows
 * whatever title the page reports in the title bar. initView must run before setWebView because it
 * is what assigns mWebView, and the back button simply finishes the activity.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.WebViewBaseActivity;

/**
 * 加载超链接网页，并以网页标题作为界面标题
 */
public class HyperlinkH5Activity  extends WebViewBaseActivity{
    private TextView mTitleNameTv;
    private ImageView mGoBackIv;

    public static void launchActivity(Activity context, String url) {
        Intent intent = new Intent(context, HyperlinkH5Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyperlink_h5);
        initView();
        initEvent();
        setWebView(mWebView,getIntent().getStringExtra("url"),null);
        // Installed after setWebView, so this client is the one in effect; onReceivedTitle fires
        // for each page the view loads, which keeps the title bar in step with navigation inside
        // the page.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitleNameTv.setText(title);
                super.onReceivedTitle(view, title);
            }
        });
    }
    private void initView() {
        mGoBackIv= (ImageView) findViewById(R.id.back_iv);
        mTitleNameTv= (TextView) findViewById(R.id.title_name_tv);
        mWebView= (WebView) findViewById(R.id.web_view);
    }
    private void initEvent() {
        mGoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setTitileColor(int colorId) {

    }
}
