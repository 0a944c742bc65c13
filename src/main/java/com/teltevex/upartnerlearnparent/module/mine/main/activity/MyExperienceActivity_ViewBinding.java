/*
 * Connects MyExperienceActivity's annotated fields to the views of its layout, routes taps on the
 * date selector to its OnClick method, and undoes all of this in unbind. The one-argument
 * constructor searches from the window's decor view. Each lookup is required, so a missing or
 * wrongly typed view fails at binding time, with the quoted field name in the error. unbind can
 * run only once, after construction.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeLoadMoreFooterView;
import com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView.SwipeToLoadLayout;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class MyExperienceActivity_ViewBinding implements Unbinder {
  private MyExperienceActivity target;

  /**
   * Holds the date selector view so that unbind can detach its click listener.
   */
  private View view2131231600;

  @UiThread
  public MyExperienceActivity_ViewBinding(MyExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExperienceActivity_ViewBinding(final MyExperienceActivity target, View source) {
    this.target = target;

    View view;
    target.selectDataTv = Utils.findRequiredViewAsType(source, R.id.select_data_tv, "field 'selectDataTv'", TextViewFZLT_JT.class);
    // This view is both the selectDataLl field and the click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.select_data_ll, "field 'selectDataLl' and method 'OnClick'");
    target.selectDataLl = Utils.castView(view, R.id.select_data_ll, "field 'selectDataLl'", LinearLayout.class);
    view2131231600 = view;
    // The debouncing listener filters out rapid repeated taps before forwarding a tap to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.contentListRv = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'contentListRv'", RecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", SwipeLoadMoreFooterView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeToLoadLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExperienceActivity target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectDataTv = null;
    target.selectDataLl = null;
    target.contentListRv = null;
    target.swipeLoadMoreFooter = null;
    target.swipeRefreshView = null;
    target.titleView = null;
    target.viewLine = null;
    target.noDataLl = null;

    // Removing the listener drops its reference to the activity.
    view2131231600.setOnClickListener(null);
    view2131231600 = null;
  }
}
