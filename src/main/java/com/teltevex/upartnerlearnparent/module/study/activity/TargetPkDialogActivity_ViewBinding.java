/*
 * The constructor looks up each view by id under the given root, stores the three clickable views
 * in its own fields and gives each a listener that forwards to the activity. The other three views
 * are looked up and type-checked without a listener. unbind nulls the activity's six view fields,
 * then detaches the three listeners through the stored views, since the activity's fields are
 * already cleared by then.
 */
package com.teltevex.upartnerlearnparent.module.study.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;

/**
 * Wires the PK dialog's views into its fields and routes the three clicks to onViewClicked(View).
 * unbind() undoes this and may run only once.
 */
public class TargetPkDialogActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks that unbind has already run.
   */
  private TargetPkDialogActivity target;

  /**
   * Kept only so unbind can remove the click listener, which holds the activity.
   */
  private View closeIvView;
  private View refuseTvView;
  private View agreeTvView;

  @UiThread
  public TargetPkDialogActivity_ViewBinding(TargetPkDialogActivity target) {
    // The decor view is the root searched, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetPkDialogActivity_ViewBinding(final TargetPkDialogActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first and cast in the next step, because the same view also gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    // The debouncing listener drops a click that comes before the main thread has run again after
    // the previous one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are fetched and type-checked in one call.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", UserAvatarView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextViewFZLT_ZhunHei.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextViewFZLT_JT.class);
    view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'refuseTv' and method 'onViewClicked'");
    target.refuseTv = Utils.castView(view, R.id.refuse_tv, "field 'refuseTv'", TextViewFZLT_JT.class);
    refuseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "field 'agreeTv' and method 'onViewClicked'");
    target.agreeTv = Utils.castView(view, R.id.agree_tv, "field 'agreeTv'", TextViewFZLT_JT.class);
    agreeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetPkDialogActivity target = this.target;
    // A second unbind() is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.avatarView = null;
    target.contentTv = null;
    target.timeTv = null;
    target.refuseTv = null;
    target.agreeTv = null;

    // Each listener holds the activity, so clearing them drops that reference even if a view
    // outlives the binding.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    refuseTvView.setOnClickListener(null);
    refuseTvView = null;
    agreeTvView.setOnClickListener(null);
    agreeTvView = null;
  }
}
