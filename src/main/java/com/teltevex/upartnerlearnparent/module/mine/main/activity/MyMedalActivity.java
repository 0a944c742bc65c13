/*
 * Opens a web page listing the student's medals inside a WebView, passing the session token and
 * student id as query parameters. init builds the address from ApiManager.baseUrl plus a fixed
 * page path and hands it to setWebView from the base class.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.WebViewBaseActivity;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;

public class MyMedalActivity extends WebViewBaseActivity {

  @BindView(R.id.title_view)
  TitleView titleView;
  @BindView(R.id.webview)
  WebView webview;

  private String url = "";

  public static void launchActivity(Activity from) {
    Intent intent = new Intent(from, MyMedalActivity.class);
    from.startActivity(intent);
  }

  @Override
  protected void onCreate(final Bundle state) {
    super.onCreate(state);
    setContentView(R.layout.activity_my_medal);
    ButterKnife.bind(this);
    init();
  }

  @Override
  public void setTitileColor(int color) {

  }

  private void init() {
    titleView.setLeftToBack(this);
    url = ApiManager.baseUrl("https://medal.example/appweb/") + "parents/pages/report/medal-list.html?";
    // The token is added only when the address lacks one. Because the page path ends with "?", it
    // is appended directly, giving "...medal-list.html?token=T", and the student id then follows
    // as "&studentId=S".
    if (!url.contains("token=")) {
      if (url.contains("?")) {
        url = url + "token=" + UsiApplication.getUisapplication().getToken();
      } else {
        url = url + "?token=" + UsiApplication.getUisapplication().getToken();
      }
    }
    url = url + "&studentId=" + UsiApplication.getUisapplication().getStudentId();
    setWebView(webview, url, null);
  }

}
