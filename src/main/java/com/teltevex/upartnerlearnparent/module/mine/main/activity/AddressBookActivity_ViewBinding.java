/*
 * Binds AddressBookActivity's three view fields by id and clears them again. The one-argument
 * constructor searches the activity window's decor view. findRequiredViewAsType looks up each id,
 * checks the view's type, and uses the quoted field name when reporting a missing view. unbind
 * must be called at most once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.contentListRv = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'contentListRv'", RecyclerView.class);
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once.
    this.target = null;

    target.titleView = null;
    target.contentListRv = null;
    target.noDataLl = null;
  }
}
