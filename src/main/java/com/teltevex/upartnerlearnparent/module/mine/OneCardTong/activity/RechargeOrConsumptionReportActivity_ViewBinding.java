/*
 * Assigns the title bar and web view of RechargeOrConsumptionReportActivity from the layout and
 * clears them again on unbind. It sets no listeners, so it only tracks the target.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;

public class RechargeOrConsumptionReportActivity_ViewBinding implements Unbinder {
  private RechargeOrConsumptionReportActivity target;

  @UiThread
  public RechargeOrConsumptionReportActivity_ViewBinding(
      RechargeOrConsumptionReportActivity target) {
    // Uses the activity's decor view as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeOrConsumptionReportActivity_ViewBinding(
      RechargeOrConsumptionReportActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.contentWeb = Utils.findRequiredViewAsType(source, R.id.content_web, "field 'contentWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeOrConsumptionReportActivity target = this.target;
    // A second unbind throws here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.contentWeb = null;
  }
}
