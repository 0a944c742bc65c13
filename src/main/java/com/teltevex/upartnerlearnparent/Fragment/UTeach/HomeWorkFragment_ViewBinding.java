/*
 * Fills HomeWorkFragment's four @BindView fields from a root view and clears them again. The
 * constructor looks up each id in the source view and casts it to the field's type, failing when a
 * view is missing or has another type. unbind nulls every field and the stored target.
 */
package com.teltevex.upartnerlearnparent.Fragment.UTeach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.View.SwipeToRefreshLoadView.SwipeToLoadLayout;

public class HomeWorkFragment_ViewBinding implements Unbinder {
  private HomeWorkFragment target;

  @UiThread
  public HomeWorkFragment_ViewBinding(HomeWorkFragment target, View source) {
    this.target = target;

    target.homeworkLv = Utils.findRequiredViewAsType(source, R.id.homework_lv, "field 'homeworkLv'", ListView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", SwipeRefreshHeaderView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeToLoadLayout.class);
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any repeat call hits the check above.
    this.target = null;

    target.homeworkLv = null;
    target.swipeRefreshHeader = null;
    target.swipeRefreshView = null;
    target.noDataLl = null;
  }
}
