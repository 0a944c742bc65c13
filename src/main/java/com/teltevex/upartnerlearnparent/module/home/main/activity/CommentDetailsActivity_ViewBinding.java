/*
 * Binds five views of a CommentDetailsActivity: each required id is found under a root view, cast
 * to the field's type and stored on the activity, and unbind nulls those fields again. The
 * one-argument constructor searches the activity's whole window, while the two-argument one
 * searches any given root. Unbinding works once only, because the stored target is cleared first
 * and a later call throws.
 */
package com.teltevex.upartnerlearnparent.module.home.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_ZhunHei;

public class CommentDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call detects that and throws.
   */
  private CommentDetailsActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must be set before binding.
   */
  @UiThread
  public CommentDetailsActivity_ViewBinding(CommentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailsActivity_ViewBinding(CommentDetailsActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextViewFZLT_JT.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextViewFZLT_JT.class);
    target.videoRoot = Utils.findRequiredViewAsType(source, R.id.video_root, "field 'videoRoot'", LinearLayout.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacherNameTv'", TextViewFZLT_ZhunHei.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailsActivity target = this.target;
    // Stops a repeated unbind from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.createTime = null;
    target.commentContent = null;
    target.videoRoot = null;
    target.teacherNameTv = null;
  }
}
