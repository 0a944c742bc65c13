/*
 * ButterKnife binding for StudyReportFragment: the constructor fills its two @BindView fields from
 * the given root view, failing if a view is missing or of the wrong type, and unbind clears them.
 */
package com.teltevex.upartnerlearnparent.module.study.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

public class StudyReportFragment_ViewBinding implements Unbinder {
  private StudyReportFragment target;

  @UiThread
  public StudyReportFragment_ViewBinding(StudyReportFragment target, View source) {
    this.target = target;

    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeToLoadLayout.class);
    target.contentListRv = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'contentListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyReportFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call; the local copy lets the
    // fields still be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshView = null;
    target.contentListRv = null;
  }
}
