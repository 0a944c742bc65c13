/*
 * Connects MainActivity's annotated view fields to views found by id under a root view, and routes
 * clicks on the four tab containers to MainActivity.onclick. Construction must come after the
 * layout is set, since every lookup is required; unbind later nulls the fields, removes the
 * listeners and may be called only once.
 */
package com.teltevex.upartnerlearnparent.module;

import android.support.annotation.CallSuper;
import com.teltevex.upartnerlearnparent.R;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind nulls it to mark the bindings cleared.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listeners set here.
   */
  private View homeRlClickView;
  private View messageRlClickView;
  private View classCircleRlClickView;
  private View mineRlClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is absent or the
    // view has another type, so a layout that drops one of these ids fails here at bind time.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.horizLine = Utils.findRequiredView(source, R.id.horiz_line, "field 'horizLine'");
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'homeIv'", ImageView.class);
    target.homeworkUnreadIv = Utils.findRequiredViewAsType(source, R.id.homework_unread_iv, "field 'homeworkUnreadIv'", ImageView.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.home_rl, "field 'homeRl' and method 'onclick'");
    target.homeRl = Utils.castView(view, R.id.home_rl, "field 'homeRl'", RelativeLayout.class);
    homeRlClickView = view;
    // The debouncing listener ignores clicks that come right after one it has just handled, until
    // the main thread re-enables it, so a fast double tap does not run onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.messageIv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'messageIv'", ImageView.class);
    target.messagehongdianTv = Utils.findRequiredViewAsType(source, R.id.messagehongdian_tv, "field 'messagehongdianTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_rl, "field 'messageRl' and method 'onclick'");
    target.messageRl = Utils.castView(view, R.id.message_rl, "field 'messageRl'", RelativeLayout.class);
    messageRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.classCircleIv = Utils.findRequiredViewAsType(source, R.id.class_circle_iv, "field 'classCircleIv'", ImageView.class);
    target.classCircleTv = Utils.findRequiredViewAsType(source, R.id.class_circle_tv, "field 'classCircleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.class_circle_rl, "field 'classCircleRl' and method 'onclick'");
    target.classCircleRl = Utils.castView(view, R.id.class_circle_rl, "field 'classCircleRl'", RelativeLayout.class);
    classCircleRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mineIv = Utils.findRequiredViewAsType(source, R.id.mine_iv, "field 'mineIv'", ImageView.class);
    target.mineTv = Utils.findRequiredViewAsType(source, R.id.mine_tv, "field 'mineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_rl, "field 'mineRl' and method 'onclick'");
    target.mineRl = Utils.castView(view, R.id.mine_rl, "field 'mineRl'", RelativeLayout.class);
    mineRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, since target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.horizLine = null;
    target.homeIv = null;
    target.homeworkUnreadIv = null;
    target.homeRl = null;
    target.messageIv = null;
    target.messagehongdianTv = null;
    target.messageRl = null;
    target.classCircleIv = null;
    target.classCircleTv = null;
    target.classCircleRl = null;
    target.mineIv = null;
    target.mineTv = null;
    target.mineRl = null;

    // Removing the listeners drops their references to the activity, whose views may otherwise
    // still hold it.
    homeRlClickView.setOnClickListener(null);
    homeRlClickView = null;
    messageRlClickView.setOnClickListener(null);
    messageRlClickView = null;
    classCircleRlClickView.setOnClickListener(null);
    classCircleRlClickView = null;
    mineRlClickView.setOnClickListener(null);
    mineRlClickView = null;
  }
}
