/*
 * Binds AgreementActivity's title bar and WebView by id and releases them on unbind. The
 * one-argument constructor searches the activity window's decor view. Each lookup checks the
 * view's type and names the field when a view is missing. A second unbind call throws
 * IllegalStateException because target is already cleared.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TitleView.class);
    // agreement_wv must be a WebView, since getAgreement loads HTML into it.
    target.agreementWv = Utils.findRequiredViewAsType(source, R.id.agreement_wv, "field 'agreementWv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.agreementWv = null;
  }
}
