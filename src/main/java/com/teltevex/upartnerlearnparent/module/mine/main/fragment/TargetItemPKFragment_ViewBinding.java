/*
 * Connects TargetItemPKFragment's eight view fields to views in its inflated layout by id, and
 * clears them again in unbind. The constructor must find every id with its declared class, or it
 * throws a message naming the field. There are no click listeners, so unbinding only nulls the
 * fields.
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

public class TargetItemPKFragment_ViewBinding implements Unbinder {
  private TargetItemPKFragment target;

  /**
   * source must be the inflated root that contains all eight ids. Lookups stop at the first
   * missing or mistyped view, which leaves the fields assigned before it already set.
   */
  @UiThread
  public TargetItemPKFragment_ViewBinding(TargetItemPKFragment target, View source) {
    this.target = target;

    target.targetNameTv = Utils.findRequiredViewAsType(source, R.id.target_name_tv, "field 'targetNameTv'", TextViewFZLT_CHJ.class);
    target.daysTv = Utils.findRequiredViewAsType(source, R.id.days_tv, "field 'daysTv'", TextViewFZLT_JT.class);
    target.selfProgress = Utils.findRequiredViewAsType(source, R.id.self_progress, "field 'selfProgress'", NumberProgressBar.class);
    target.rivalProgress = Utils.findRequiredViewAsType(source, R.id.rival_progress, "field 'rivalProgress'", NumberProgressBar.class);
    target.selfNameTv = Utils.findRequiredViewAsType(source, R.id.self_name_tv, "field 'selfNameTv'", TextViewFZLT_JT.class);
    target.rivalNameTv = Utils.findRequiredViewAsType(source, R.id.rival_name_tv, "field 'rivalNameTv'", TextViewFZLT_JT.class);
    target.selfAvatarView = Utils.findRequiredViewAsType(source, R.id.self_avatar_view, "field 'selfAvatarView'", UserAvatarView.class);
    target.rivalAvatarView = Utils.findRequiredViewAsType(source, R.id.rival_avatar_view, "field 'rivalAvatarView'", UserAvatarView.class);
  }

  /**
   * Any override must call this method. Afterwards the fragment's bound fields are null until a
   * new binding is made.
   */
  @Override
  @CallSuper
  public void unbind() {
    TargetItemPKFragment target = this.target;
    // A second call throws, because target was already cleared. target is nulled before the fields
    // so that this guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.targetNameTv = null;
    target.daysTv = null;
    target.selfProgress = null;
    target.rivalProgress = null;
    target.selfNameTv = null;
    target.rivalNameTv = null;
    target.selfAvatarView = null;
    target.rivalAvatarView = null;
  }
}
