/*
 * Shows a web report page for re-answering wrong questions. launchActivity passes the page url and
 * a report id as extras; onCreate reads them back and loads the url into the WebView through
 * setWebView, with MyJsHandlerAbs as the JavaScript bridge. Tapping the title's right button calls
 * the page function getAnswerParam(). The bridge method app_setAnswerParam builds a re-answer url
 * from the token, report id, subject and time range, and opens it in H5Activity.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.WebViewBaseActivity;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.module.old.activity.H5Activity;

/**
 *  错题重解
 */

public class ErrorTopicActivity extends  WebViewBaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.webview)
    WebView webview;
    private String url ;
    private String reportId;
    /**
     * The extra keys "url" and "reportId" must match the ones onCreate reads back.
     */
    public static void launchActivity(Activity activity, String url, String reportId) {
        Intent intent = new Intent(activity, ErrorTopicActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("reportId", reportId);
        activity.startActivity(intent);

    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_topic);
        // Binding has to come before any use of titleView or webview, which are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        reportId = getIntent().getStringExtra("reportId");
        titleView.setLeftToBack(this);
        titleView.mRightButtonTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting queues the call on the WebView's message queue, so loadUrl runs on the
                // thread that owns the view.
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs the page's own function. Any parameters it returns to the app can
                        // arrive through the bridge method app_setAnswerParam.
                        webview.loadUrl("javascript:getAnswerParam()");
                    }
                });
            }
        });
        setWebView(webview,url,new MyJsHandlerAbs());

    }

    /**
     * 重解回调
     */
    class MyJsHandlerAbs extends JsHandlerAbs {

        @JavascriptInterface
        public void app_setAnswerParam(String subjectId , String startTime, String endTime){
            // The fixed suffix ends in "?", so the contains("?") branch adds the token directly.
            // For token T, report R, subject S and times A and B, the result is
            // "…error-answer.html?token=T&homeId=R&subjectId=S&startTime=A&endTime=B".
            String againResolveUrl = ApiManager.baseUrl("https://app.example/appweb/") + "parents/pages/report/error-answer.html?";
            if (!againResolveUrl.contains("token=")){
                if (againResolveUrl.contains("?")){
                    againResolveUrl = againResolveUrl  + "token=" + UsiApplication.getUisapplication().getToken() ;
                }else {
                    againResolveUrl = againResolveUrl + "?" + "token=" + UsiApplication.getUisapplication().getToken() ;
                }
            }
            againResolveUrl = againResolveUrl +  "&homeId=" + reportId;
            againResolveUrl = againResolveUrl +  "&subjectId=" +subjectId;
            againResolveUrl = againResolveUrl +  "&startTime=" +startTime;
            againResolveUrl = againResolveUrl +  "&endTime=" +endTime;
            H5Activity.launchActivity( ErrorTopicActivity.this,"错题重答",againResolveUrl,false);
        }




        /**
         * Both bridge overrides have empty bodies, so page calls to makingCall or setClickUrl do
         * nothing on this screen.
         */
        @Override
        @JavascriptInterface
        public void makingCall(String phoneNumber) {
        }
        @Override
        @JavascriptInterface
        public void setClickUrl(String title, String url){
        }

    }



    /**
     * Empty override; the title color is left as the layout defines it.
     */
    @Override
    public void setTitileColor(int color) {

    }
}
