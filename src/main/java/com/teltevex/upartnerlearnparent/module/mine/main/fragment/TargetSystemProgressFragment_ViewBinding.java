/*
 * Looks up the three views of TargetSystemProgressFragment under the given root and stores them in
 * its fields. It also wires a click on confirm_tv to onViewClicked through a
 * DebouncingOnClickListener, which ignores clicks that come too soon after the previous one.
 * unbind nulls the fields and removes the click listener. It can run only once, because a second
 * call finds target cleared and throws.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class TargetSystemProgressFragment_ViewBinding implements Unbinder {
  private TargetSystemProgressFragment target;

  /**
   * Kept so unbind can remove the listener after the confirmTv field has been nulled.
   */
  private View confirmTvView;

  @UiThread
  public TargetSystemProgressFragment_ViewBinding(final TargetSystemProgressFragment target,
      View source) {
    this.target = target;

    View view;
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    target.confirmShadowIv = Utils.findRequiredViewAsType(source, R.id.confirm_shadow_iv, "field 'confirmShadowIv'", ImageView.class);
    // One lookup serves both the field and the click wiring; findRequiredView fails if the root
    // has no confirm_tv.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextViewFZLT_JT.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetSystemProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRv = null;
    target.confirmShadowIv = null;
    target.confirmTv = null;

    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
