/*
 * Binds the error-topic activity's title view and web view to its titleView and webview fields,
 * and clears both again in unbind. The one-argument constructor searches the window's decor view,
 * so it works only after the activity has set its content view.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;

public class ErrorTopicActivity_ViewBinding implements Unbinder {
  private ErrorTopicActivity target;

  @UiThread
  public ErrorTopicActivity_ViewBinding(ErrorTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorTopicActivity_ViewBinding(ErrorTopicActivity target, View source) {
    // Kept so unbind can reach the activity and can tell whether it has already run.
    this.target = target;

    // Throws if the id is missing or has another type; the message names the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorTopicActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webview = null;
  }
}
