/*
 * Butter Knife binding for TargetRankFragment: the constructor assigns contentRv from the inflated
 * view and unbind sets it back to null.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;

public class TargetRankFragment_ViewBinding implements Unbinder {
  private TargetRankFragment target;

  @UiThread
  public TargetRankFragment_ViewBinding(TargetRankFragment target, View source) {
    this.target = target;

    // Throws if content_rv is missing or is not a RecyclerView.
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetRankFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRv = null;
  }
}
