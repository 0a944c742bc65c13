/*
 * Fills the three @BindView fields of HomeWorkFragment from the root view at construction and sets
 * them back to null in unbind(), so the fragment's code can use them only between those two
 * points.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

public class HomeWorkFragment_ViewBinding implements Unbinder {
  private HomeWorkFragment target;

  @UiThread
  public HomeWorkFragment_ViewBinding(HomeWorkFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.homeworkLv = Utils.findRequiredViewAsType(source, R.id.homework_lv, "field 'homeworkLv'", RecyclerView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", SwipeRefreshHeaderView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkFragment target = this.target;
    // A second unbind() finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeworkLv = null;
    target.swipeRefreshHeader = null;
    target.swipeRefreshView = null;
  }
}
