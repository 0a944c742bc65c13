/*
 * Binds RemindActivity's title and countdown text fields to their layout views, searching from the
 * window's decor view when no root is given, and clears both fields in unbind. Each lookup is
 * required, so a missing view fails at binding time.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class RemindActivity_ViewBinding implements Unbinder {
  private RemindActivity target;

  @UiThread
  public RemindActivity_ViewBinding(RemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindActivity_ViewBinding(RemindActivity target, View source) {
    this.target = target;

    target.remindTitle = Utils.findRequiredViewAsType(source, R.id.remind_title, "field 'remindTitle'", TextViewFZLT_JT.class);
    target.remindSecond = Utils.findRequiredViewAsType(source, R.id.remind_second, "field 'remindSecond'", TextViewFZLT_JT.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remindTitle = null;
    target.remindSecond = null;
  }
}
