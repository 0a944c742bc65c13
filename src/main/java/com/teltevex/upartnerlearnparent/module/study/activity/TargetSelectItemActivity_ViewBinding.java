/*
 * Connects the views of TargetSelectItemActivity to its fields and click handlers through
 * ButterKnife's Utils helpers. The constructor finds the title view, the FlexboxLayout, the
 * confirm button, the tab indicator, the three tab labels and the no-data image under a source
 * view, casts each one to its field's type and assigns it. The confirm button calls the
 * no-argument onViewClicked(), and the three tabs call onViewClicked(View) through debouncing
 * listeners. unbind() clears every bound field and removes the four listeners, and it throws if
 * called a second time.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;

public class TargetSelectItemActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here makes any later unbind call throw.
   */
  private TargetSelectItemActivity target;

  /**
   * The four clickable views are kept so unbind can detach their listeners once the target's
   * fields are nulled.
   */
  private View confirmTvView;
  private View tabAccumulateTvView;
  private View tabContinuousTvView;
  private View tabOutsideTvView;

  @UiThread
  public TargetSelectItemActivity_ViewBinding(TargetSelectItemActivity target) {
    // The decor view lets the lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetSelectItemActivity_ViewBinding(final TargetSelectItemActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FlexboxLayout.class);
    // findRequiredView fails with an exception naming the field and method if confirm_tv is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextViewFZLT_JT.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Confirm routes to the no-argument overload, which checks that a target is selected
        // before any request is sent.
        target.onViewClicked();
      }
    });
    target.tabSelIv = Utils.findRequiredViewAsType(source, R.id.tab_sel_iv, "field 'tabSelIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tab_accumulate_tv, "field 'tabAccumulateTv' and method 'onViewClicked'");
    target.tabAccumulateTv = Utils.castView(view, R.id.tab_accumulate_tv, "field 'tabAccumulateTv'", TextViewFZLT_ZhunHei.class);
    tabAccumulateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three tabs share the overload that switches on the view id, so a new tab needs its
        // own case there as well as a listener here.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_continuous_tv, "field 'tabContinuousTv' and method 'onViewClicked'");
    target.tabContinuousTv = Utils.castView(view, R.id.tab_continuous_tv, "field 'tabContinuousTv'", TextViewFZLT_ZhunHei.class);
    tabContinuousTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_outside_tv, "field 'tabOutsideTv' and method 'onViewClicked'");
    target.tabOutsideTv = Utils.castView(view, R.id.tab_outside_tv, "field 'tabOutsideTv'", TextViewFZLT_ZhunHei.class);
    tabOutsideTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetSelectItemActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the
    // already-cleared view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.contentFl = null;
    target.confirmTv = null;
    target.tabSelIv = null;
    target.tabAccumulateTv = null;
    target.tabContinuousTv = null;
    target.tabOutsideTv = null;
    target.noDataIv = null;

    // Detaching each listener breaks the link from the view back to the activity captured by the
    // anonymous listener.
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    tabAccumulateTvView.setOnClickListener(null);
    tabAccumulateTvView = null;
    tabContinuousTvView.setOnClickListener(null);
    tabContinuousTvView = null;
    tabOutsideTvView.setOnClickListener(null);
    tabOutsideTvView = null;
  }
}
