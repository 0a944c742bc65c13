/*
 * Binds the activity's annotated view fields by id and attaches click listeners that send title
 * back, rank tab and record tab clicks to onViewClicked. unbind undoes all of it. The one-argument
 * constructor searches the window's decor view. The required-view lookups fail with an error that
 * includes the given description if an id is missing or has the wrong type. unbind may run only
 * once.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;

public class TargetSystemDetailsActivity_ViewBinding implements Unbinder {
  private TargetSystemDetailsActivity target;

  /**
   * These three views are kept separately so unbind can clear their listeners after the activity's
   * fields have been nulled.
   */
  private View titleBackView;
  private View tabRankRlView;
  private View tabRecordRlView;

  @UiThread
  public TargetSystemDetailsActivity_ViewBinding(TargetSystemDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetSystemDetailsActivity_ViewBinding(final TargetSystemDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onViewClicked'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackView = view;
    // A debouncing listener drops a second click that arrives before the first one's reset has
    // run, so a fast double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_rank_rl, "field 'tabRankRl' and method 'onViewClicked'");
    target.tabRankRl = Utils.castView(view, R.id.tab_rank_rl, "field 'tabRankRl'", RelativeLayout.class);
    tabRankRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_record_rl, "field 'tabRecordRl' and method 'onViewClicked'");
    target.tabRecordRl = Utils.castView(view, R.id.tab_record_rl, "field 'tabRecordRl'", RelativeLayout.class);
    tabRecordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views get no listener, so a plain lookup and cast is enough.
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
    target.targetVp = Utils.findRequiredViewAsType(source, R.id.target_vp, "field 'targetVp'", ViewPager.class);
    target.tabRankView = Utils.findRequiredView(source, R.id.tab_rank_view, "field 'tabRankView'");
    target.tabRecordView = Utils.findRequiredView(source, R.id.tab_record_view, "field 'tabRecordView'");
    target.tabRankTv = Utils.findRequiredViewAsType(source, R.id.tab_rank_tv, "field 'tabRankTv'", TextViewFZLT_ZhunHei.class);
    target.tabRecordTv = Utils.findRequiredViewAsType(source, R.id.tab_record_tv, "field 'tabRecordTv'", TextViewFZLT_ZhunHei.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetSystemDetailsActivity target = this.target;
    // A second unbind call throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.titleBackIv = null;
    target.tabRankRl = null;
    target.tabRecordRl = null;
    target.contentFl = null;
    target.targetVp = null;
    target.tabRankView = null;
    target.tabRecordView = null;
    target.tabRankTv = null;
    target.tabRecordTv = null;

    // Clearing the listeners removes the anonymous classes that still reference the activity
    // through the captured target.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    tabRankRlView.setOnClickListener(null);
    tabRankRlView = null;
    tabRecordRlView.setOnClickListener(null);
    tabRecordRlView = null;
  }
}
