/*
 * Connects SubjectReportDetailsActivity's views to its fields and routes taps on the back image to
 * its onViewClicked method. The constructor fills each required field and installs a debouncing
 * click listener on back_iv. It keeps that view so unbind can later remove the listener. unbind
 * throws on a second call; otherwise it nulls the target and every bound field and then detaches
 * the listener.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;

public class SubjectReportDetailsActivity_ViewBinding implements Unbinder {
  private SubjectReportDetailsActivity target;

  /**
   * Kept only so unbind can clear the click listener after the target's backIv field has been
   * nulled.
   */
  private View backIvView;

  @UiThread
  public SubjectReportDetailsActivity_ViewBinding(SubjectReportDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectReportDetailsActivity_ViewBinding(final SubjectReportDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.bgReportIv = Utils.findRequiredViewAsType(source, R.id.bg_report_iv, "field 'bgReportIv'", ImageView.class);
    target.reportContentLl = Utils.findRequiredViewAsType(source, R.id.report_content_ll, "field 'reportContentLl'", LinearLayout.class);
    // The lookup message names both the field and the method, because a missing back_iv would
    // break both.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reportWb = Utils.findRequiredViewAsType(source, R.id.report_wb, "field 'reportWb'", WebView.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextViewFZLT_ZhunHei.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectReportDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgReportIv = null;
    target.reportContentLl = null;
    target.backIv = null;
    target.reportWb = null;
    target.titleNameTv = null;
    target.titleRl = null;

    // Removing the listener breaks the link from the view to the target through the anonymous
    // listener that captured it.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
