/*
 * Butter Knife view binding for TargetPkProgressFragment: the constructor assigns contentRv from
 * the inflated view, and unbind clears it again.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;

public class TargetPkProgressFragment_ViewBinding implements Unbinder {
  private TargetPkProgressFragment target;

  @UiThread
  public TargetPkProgressFragment_ViewBinding(TargetPkProgressFragment target, View source) {
    this.target = target;

    // Throws if content_rv is missing or is not a RecyclerView.
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetPkProgressFragment target = this.target;
    // A second unbind throws, so it may be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRv = null;
  }
}
