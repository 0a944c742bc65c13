/*
 * Connects TargetProgressActivity's annotated fields to views found in a source view, by default
 * the activity's decor view, and routes clicks on the three tab containers to onViewClicked. Views
 * are looked up by id in field order. unbind reverses the work by clearing every bound field and
 * detaching the listeners.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;

public class TargetProgressActivity_ViewBinding implements Unbinder {
  private TargetProgressActivity target;

  /**
   * The tab containers are held here so that unbind can still remove their click listeners after
   * the activity's fields are cleared.
   */
  private View tabNowRlView;
  private View tabNotRlView;
  private View tabEndRlView;

  @UiThread
  public TargetProgressActivity_ViewBinding(TargetProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetProgressActivity_ViewBinding(final TargetProgressActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout, so
    // a layout change that drops one of these ids fails at binding time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tabNowTv = Utils.findRequiredViewAsType(source, R.id.tab_now_tv, "field 'tabNowTv'", TextViewFZLT_ZhunHei.class);
    target.tabNowView = Utils.findRequiredView(source, R.id.tab_now_view, "field 'tabNowView'");
    View view;
    view = Utils.findRequiredView(source, R.id.tab_now_rl, "field 'tabNowRl' and method 'onViewClicked'");
    target.tabNowRl = Utils.castView(view, R.id.tab_now_rl, "field 'tabNowRl'", RelativeLayout.class);
    tabNowRlView = view;
    // DebouncingOnClickListener drops a click that arrives right after another handled click, so a
    // fast double tap cannot run two tab switches back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabNotTv = Utils.findRequiredViewAsType(source, R.id.tab_not_tv, "field 'tabNotTv'", TextViewFZLT_ZhunHei.class);
    target.tabNotView = Utils.findRequiredView(source, R.id.tab_not_view, "field 'tabNotView'");
    view = Utils.findRequiredView(source, R.id.tab_not_rl, "field 'tabNotRl' and method 'onViewClicked'");
    target.tabNotRl = Utils.castView(view, R.id.tab_not_rl, "field 'tabNotRl'", RelativeLayout.class);
    tabNotRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabEndTv = Utils.findRequiredViewAsType(source, R.id.tab_end_tv, "field 'tabEndTv'", TextViewFZLT_ZhunHei.class);
    target.tabEndView = Utils.findRequiredView(source, R.id.tab_end_view, "field 'tabEndView'");
    view = Utils.findRequiredView(source, R.id.tab_end_rl, "field 'tabEndRl' and method 'onViewClicked'");
    target.tabEndRl = Utils.castView(view, R.id.tab_end_rl, "field 'tabEndRl'", RelativeLayout.class);
    tabEndRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetProgressActivity target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tabNowTv = null;
    target.tabNowView = null;
    target.tabNowRl = null;
    target.tabNotTv = null;
    target.tabNotView = null;
    target.tabNotRl = null;
    target.tabEndTv = null;
    target.tabEndView = null;
    target.tabEndRl = null;
    target.contentFl = null;

    // The listeners are removed so the views no longer hold references back to the activity
    // through these click handlers.
    tabNowRlView.setOnClickListener(null);
    tabNowRlView = null;
    tabNotRlView.setOnClickListener(null);
    tabNotRlView = null;
    tabEndRlView.setOnClickListener(null);
    tabEndRlView = null;
  }
}
