/*
 * Binds five views of a PraiseListsFragment: the constructor looks each required id up under the
 * given root view, casts it to the field's type and assigns it to the fragment, and unbind later
 * sets those fields back to null. The constructor has to run before the fragment uses any of the
 * fields. Unbinding works once only, since it clears the stored target first and a second call
 * then throws.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;

public class PraiseListsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private PraiseListsFragment target;

  /**
   * Butterknife's lookup fails if an id is absent from the source tree or the view has another
   * type, so the layout must contain all five ids.
   */
  @UiThread
  public PraiseListsFragment_ViewBinding(PraiseListsFragment target, View source) {
    this.target = target;

    target.contentListRv = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'contentListRv'", RecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", SwipeLoadMoreFooterView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeToLoadLayout.class);
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseListsFragment target = this.target;
    // Guards against a second unbind, which would otherwise silently null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment.
    this.target = null;

    target.contentListRv = null;
    target.swipeLoadMoreFooter = null;
    target.swipeRefreshView = null;
    target.noDataLl = null;
    target.topRl = null;
  }
}
