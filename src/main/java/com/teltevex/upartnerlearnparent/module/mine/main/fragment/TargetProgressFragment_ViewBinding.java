/*
 * Butter Knife binding for TargetProgressFragment: the constructor looks up the two tab labels,
 * the tab background, the tab row and the content frame, and routes clicks on both labels to
 * onViewClicked. unbind clears those fields and detaches the click listeners.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class TargetProgressFragment_ViewBinding implements Unbinder {
  private TargetProgressFragment target;

  /**
   * Kept so unbind can remove the click listener set on system_tv.
   */
  private View view2131231733;

  /**
   * Kept so unbind can remove the click listener set on pk_tv.
   */
  private View view2131231426;

  @UiThread
  public TargetProgressFragment_ViewBinding(final TargetProgressFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.system_tv, "field 'systemTv' and method 'onViewClicked'");
    target.systemTv = Utils.castView(view, R.id.system_tv, "field 'systemTv'", TextViewFZLT_JT.class);
    view2131231733 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a tab does not start
    // two switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_tv, "field 'pkTv' and method 'onViewClicked'");
    target.pkTv = Utils.castView(view, R.id.pk_tv, "field 'pkTv'", TextViewFZLT_JT.class);
    view2131231426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabBgIv = Utils.findRequiredViewAsType(source, R.id.tab_bg_iv, "field 'tabBgIv'", ImageView.class);
    target.tabRl = Utils.findRequiredViewAsType(source, R.id.tab_rl, "field 'tabRl'", RelativeLayout.class);
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetProgressFragment target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemTv = null;
    target.pkTv = null;
    target.tabBgIv = null;
    target.tabRl = null;
    target.contentFl = null;

    // Removing the listeners stops the views from holding a reference to the fragment through the
    // anonymous listeners.
    view2131231733.setOnClickListener(null);
    view2131231733 = null;
    view2131231426.setOnClickListener(null);
    view2131231426 = null;
  }
}
