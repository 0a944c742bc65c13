/*
 * Connects GroupDynamicsActivity's five @BindView fields to views found under a source view, using
 * the ids declared on those fields. findRequiredViewAsType fails when a view is missing or has the
 * wrong type, with the field name in the message. unbind clears all five fields and can only be
 * called once.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeRefreshHeaderView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;

public class GroupDynamicsActivity_ViewBinding implements Unbinder {
  private GroupDynamicsActivity target;

  @UiThread
  public GroupDynamicsActivity_ViewBinding(GroupDynamicsActivity target) {
    // With no source view given, the window's decor view is used, so the lookup covers the whole
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDynamicsActivity_ViewBinding(GroupDynamicsActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", SwipeRefreshHeaderView.class);
    target.contentListRv = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'contentListRv'", RecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", SwipeLoadMoreFooterView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDynamicsActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds on to the activity, even if
    // later code keeps the binding object.
    this.target = null;

    target.titleView = null;
    target.swipeRefreshHeader = null;
    target.contentListRv = null;
    target.swipeLoadMoreFooter = null;
    target.swipeRefreshView = null;
  }
}
