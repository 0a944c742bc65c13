/*
 * Connects DressUpListActivity's annotated fields to views and routes clicks on set_tv to
 * onViewClicked, then undoes both. Lookups fail at once on a missing id or a view of the wrong
 * type; unbind nulls the fields, removes the click listener and may run only once.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class DressUpListActivity_ViewBinding implements Unbinder {
  private DressUpListActivity target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View setTvView;

  @UiThread
  public DressUpListActivity_ViewBinding(DressUpListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DressUpListActivity_ViewBinding(final DressUpListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dresssUpRv = Utils.findRequiredViewAsType(source, R.id.dresss_up_rv, "field 'dresssUpRv'", RecyclerView.class);
    View view;
    // Looks up set_tv once, casts it for the field, and reuses the same view for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.set_tv, "field 'setTv' and method 'onViewClicked'");
    target.setTv = Utils.castView(view, R.id.set_tv, "field 'setTv'", TextViewFZLT_JT.class);
    setTvView = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession and calls
    // onViewClicked for the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DressUpListActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titleTv = null;
    target.dresssUpRv = null;
    target.setTv = null;

    // Removing the listener drops the anonymous listener, which holds a reference to target.
    setTvView.setOnClickListener(null);
    setTvView = null;
  }
}
