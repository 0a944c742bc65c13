/*
 * Connects the views of TargetSelStuDialogActivity to its fields and click handler using
 * ButterKnife's Utils helpers. The constructor looks up each required view under a source view,
 * casts it to the field's type and stores it on the target. The close, onset and change views are
 * also given debouncing click listeners that all call target.onViewClicked(View). unbind()
 * reverses this by clearing the target's fields and removing those listeners, and it can be called
 * only once per binding.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.GridViewEx;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;

public class TargetSelStuDialogActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and that null is what makes a
   * second unbind call throw.
   */
  private TargetSelStuDialogActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View closeIvView;
  private View onsetTvView;
  private View changeTvView;

  @UiThread
  public TargetSelStuDialogActivity_ViewBinding(TargetSelStuDialogActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetSelStuDialogActivity_ViewBinding(final TargetSelStuDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string is only
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    // All three clickable views call the same onViewClicked(View), so the activity tells them
    // apart by view id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.targetNameTv = Utils.findRequiredViewAsType(source, R.id.target_name_tv, "field 'targetNameTv'", TextViewFZLT_ZhunHei.class);
    target.studentGv = Utils.findRequiredViewAsType(source, R.id.student_gv, "field 'studentGv'", GridViewEx.class);
    target.studentRv = Utils.findRequiredViewAsType(source, R.id.student_rv, "field 'studentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.onset_tv, "field 'onsetTv' and method 'onViewClicked'");
    target.onsetTv = Utils.castView(view, R.id.onset_tv, "field 'onsetTv'", TextViewFZLT_JT.class);
    onsetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_tv, "field 'changeTv' and method 'onViewClicked'");
    target.changeTv = Utils.castView(view, R.id.change_tv, "field 'changeTv'", TextViewFZLT_JT.class);
    changeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.completeStuRl = Utils.findRequiredViewAsType(source, R.id.complete_stu_rl, "field 'completeStuRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetSelStuDialogActivity target = this.target;
    // Guards against unbinding twice; the second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.targetNameTv = null;
    target.studentGv = null;
    target.studentRv = null;
    target.onsetTv = null;
    target.changeTv = null;
    target.completeStuRl = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable after unbind.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    onsetTvView.setOnClickListener(null);
    onsetTvView = null;
    changeTvView.setOnClickListener(null);
    changeTvView = null;
  }
}
