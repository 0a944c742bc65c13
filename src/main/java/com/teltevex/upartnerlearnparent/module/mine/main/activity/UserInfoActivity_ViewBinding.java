/*
 * Connects UserInfoActivity's annotated fields to views in its layout and routes clicks on the
 * growth row and the avatar row to its onclick method. The single-argument constructor uses the
 * activity's decor view as the lookup root; the two-argument constructor does the lookups. unbind
 * clears every field and both click listeners, and can run only once.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.MyProgressBar;
import com.teltevex.upartnerlearnparent.common.widget.StrokeTextView;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;

/**
 * Holds the bound activity plus the two clickable views, so unbind can remove their listeners.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View growUpRlView;
  private View userPhotoLlView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Looking up from the decor view covers every view that setContentView placed in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // or the view has a different type, so a layout mismatch fails at bind time rather than later.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.imageTv = Utils.findRequiredViewAsType(source, R.id.image_tv, "field 'imageTv'", TextView.class);
    target.userPhotoIv = Utils.findRequiredViewAsType(source, R.id.user_photo_iv, "field 'userPhotoIv'", UserAvatarView.class);
    target.messageLl = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'messageLl'", RelativeLayout.class);
    target.titleUsernameTv = Utils.findRequiredViewAsType(source, R.id.title_username_tv, "field 'titleUsernameTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.usernameLl = Utils.findRequiredViewAsType(source, R.id.username_ll, "field 'usernameLl'", RelativeLayout.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
    target.schoolLl = Utils.findRequiredViewAsType(source, R.id.school_ll, "field 'schoolLl'", RelativeLayout.class);
    target.titleGradeTv = Utils.findRequiredViewAsType(source, R.id.title_grade_tv, "field 'titleGradeTv'", TextView.class);
    target.beforeGradeTv = Utils.findRequiredViewAsType(source, R.id.before_grade_tv, "field 'beforeGradeTv'", StrokeTextView.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", MyProgressBar.class);
    target.afterGradeTv = Utils.findRequiredViewAsType(source, R.id.after_grade_tv, "field 'afterGradeTv'", StrokeTextView.class);
    target.gradeContentLl = Utils.findRequiredViewAsType(source, R.id.grade_content_ll, "field 'gradeContentLl'", LinearLayout.class);
    target.totleGradeTv = Utils.findRequiredViewAsType(source, R.id.totle_grade_tv, "field 'totleGradeTv'", StrokeTextView.class);
    target.gradeContentRl = Utils.findRequiredViewAsType(source, R.id.grade_content_rl, "field 'gradeContentRl'", RelativeLayout.class);
    target.gradeLl = Utils.findRequiredViewAsType(source, R.id.grade_ll, "field 'gradeLl'", RelativeLayout.class);
    target.titleGrowUpTv = Utils.findRequiredViewAsType(source, R.id.title_grow_up_tv, "field 'titleGrowUpTv'", TextView.class);
    target.quickGrowUpTv = Utils.findRequiredViewAsType(source, R.id.quick_grow_up_tv, "field 'quickGrowUpTv'", TextView.class);
    target.quickGrowUpLl = Utils.findRequiredViewAsType(source, R.id.quick_grow_up_ll, "field 'quickGrowUpLl'", LinearLayout.class);
    target.growUpLl = Utils.findRequiredViewAsType(source, R.id.grow_up_ll, "field 'growUpLl'", LinearLayout.class);
    // The click targets are fetched as plain views first so the same reference can receive a
    // listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.grow_up_rl, "field 'growUpRl' and method 'onclick'");
    target.growUpRl = Utils.castView(view, R.id.grow_up_rl, "field 'growUpRl'", RelativeLayout.class);
    growUpRlView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open two
    // pickers or two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_photo_ll, "field 'userPhotoLl' and method 'onclick'");
    target.userPhotoLl = Utils.castView(view, R.id.user_photo_ll, "field 'userPhotoLl'", LinearLayout.class);
    userPhotoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.needExperienceTv = Utils.findRequiredViewAsType(source, R.id.need_experience_tv, "field 'needExperienceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call fails here because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.imageTv = null;
    target.userPhotoIv = null;
    target.messageLl = null;
    target.titleUsernameTv = null;
    target.userNameTv = null;
    target.usernameLl = null;
    target.schoolTv = null;
    target.schoolLl = null;
    target.titleGradeTv = null;
    target.beforeGradeTv = null;
    target.myProgressBar = null;
    target.afterGradeTv = null;
    target.gradeContentLl = null;
    target.totleGradeTv = null;
    target.gradeContentRl = null;
    target.gradeLl = null;
    target.titleGrowUpTv = null;
    target.quickGrowUpTv = null;
    target.quickGrowUpLl = null;
    target.growUpLl = null;
    target.growUpRl = null;
    target.userPhotoLl = null;
    target.needExperienceTv = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    growUpRlView.setOnClickListener(null);
    growUpRlView = null;
    userPhotoLlView.setOnClickListener(null);
    userPhotoLlView = null;
  }
}
