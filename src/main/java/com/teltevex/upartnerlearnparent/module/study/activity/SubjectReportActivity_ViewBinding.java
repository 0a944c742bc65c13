/*
 * Connects the views of a SubjectReportActivity layout to that activity's fields and later
 * releases them, following ButterKnife's Unbinder contract. Either constructor looks up each
 * required id under a root view and assigns the typed result to the matching field on the target.
 * unbind can run only once. It drops its own reference to the target and then nulls every bound
 * field, so the activity stops holding those views.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.audio.ui.AudioView;

public class SubjectReportActivity_ViewBinding implements Unbinder {
  private SubjectReportActivity target;

  @UiThread
  public SubjectReportActivity_ViewBinding(SubjectReportActivity target) {
    // The decor view is searched here, so the activity's content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectReportActivity_ViewBinding(SubjectReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.audioPlayAv = Utils.findRequiredViewAsType(source, R.id.audio_play_av, "field 'audioPlayAv'", AudioView.class);
    target.bottomAudioLl = Utils.findRequiredViewAsType(source, R.id.bottom_audio_ll, "field 'bottomAudioLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectReportActivity target = this.target;
    // A repeated unbind call finds target already null and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webview = null;
    target.lineView = null;
    target.audioPlayAv = null;
    target.bottomAudioLl = null;
  }
}
