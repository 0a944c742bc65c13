/*
 * Connects TargetItemSystemFragment's six view fields to views in its inflated layout by id, and
 * nulls them in unbind. A missing or mistyped view makes the constructor throw with the field
 * named. There are no listeners, so unbinding only clears the references.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.NumberProgressBar;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_CHJ;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class TargetItemSystemFragment_ViewBinding implements Unbinder {
  private TargetItemSystemFragment target;

  /**
   * source must contain all six ids. Lookups stop at the first failure, with the earlier fields
   * already assigned.
   */
  @UiThread
  public TargetItemSystemFragment_ViewBinding(TargetItemSystemFragment target, View source) {
    this.target = target;

    target.targetNameTv = Utils.findRequiredViewAsType(source, R.id.target_name_tv, "field 'targetNameTv'", TextViewFZLT_CHJ.class);
    target.targetProgress = Utils.findRequiredViewAsType(source, R.id.target_progress, "field 'targetProgress'", NumberProgressBar.class);
    target.daysTv = Utils.findRequiredViewAsType(source, R.id.days_tv, "field 'daysTv'", TextViewFZLT_JT.class);
    target.joinTv = Utils.findRequiredViewAsType(source, R.id.join_tv, "field 'joinTv'", TextViewFZLT_JT.class);
    target.accomplishTv = Utils.findRequiredViewAsType(source, R.id.accomplish_tv, "field 'accomplishTv'", TextViewFZLT_JT.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", UserAvatarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetItemSystemFragment target = this.target;
    // target is cleared before the fields, so any second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.targetNameTv = null;
    target.targetProgress = null;
    target.daysTv = null;
    target.joinTv = null;
    target.accomplishTv = null;
    target.avatarView = null;
  }
}
