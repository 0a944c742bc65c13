/*
 * Finds the detail screen's views under a given root view and stores each one in a field of the
 * activity. It also sends taps on five of those views to the activity's single onClick handler
 * through debounced listeners. The constructor has to run after the activity's layout is in place,
 * because every lookup is required and throws if the id is absent or the view has the wrong type.
 * The five clickable views are also kept here so that unbind can detach their listeners. unbind
 * clears all of this and may be called only once.
 */
package com.teltevex.upartnerlearnparent.module.classcircle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.FriendsCircleImageLayout;
import com.teltevex.upartnerlearnparent.common.widget.MyNestedScrollView;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, where setting it to null marks the bindings as cleared.
   */
  private CircleDetailActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the four fields below serve the same
   * purpose for the other clickable views.
   */
  private View commentLlClickView;

  private View praiseLlClickView;

  private View commentRbClickView;

  private View praiseRbClickView;

  private View impeachLlClickView;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // Searches the whole window hierarchy from the decor view, so the activity's content view must
    // already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.titleCommentTv = Utils.findRequiredViewAsType(source, R.id.title_comment_tv, "field 'titleCommentTv'", ImageView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    // Uses findRequiredView followed by castView, rather than a single typed lookup, because the
    // untyped view is also needed for the listener and the kept click-view field. The description
    // string names both the field and the method so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.comment_ll, "field 'commentLl' and method 'onClick'");
    target.commentLl = Utils.castView(view, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    commentLlClickView = view;
    // The debouncing listener ignores taps that arrive right after one it has just handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the tapped view to the same onClick, so the activity has to tell
        // the sources apart from that view.
        target.onClick(p0);
      }
    });
    target.titlePraiseTv = Utils.findRequiredViewAsType(source, R.id.title_praise_tv, "field 'titlePraiseTv'", ImageView.class);
    target.praiseTv = Utils.findRequiredViewAsType(source, R.id.praise_tv, "field 'praiseTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.praise_ll, "field 'praiseLl' and method 'onClick'");
    target.praiseLl = Utils.castView(view, R.id.praise_ll, "field 'praiseLl'", LinearLayout.class);
    praiseLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLl'", LinearLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.userImagesIv = Utils.findRequiredViewAsType(source, R.id.user_images_iv, "field 'userImagesIv'", UserAvatarView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sendTypeTv = Utils.findRequiredViewAsType(source, R.id.send_type_tv, "field 'sendTypeTv'", TextView.class);
    target.sendTimeTv = Utils.findRequiredViewAsType(source, R.id.send_time_tv, "field 'sendTimeTv'", TextView.class);
    target.classTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'classTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.imagelayout = Utils.findRequiredViewAsType(source, R.id.imagelayout, "field 'imagelayout'", FriendsCircleImageLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_rb, "field 'commentRb' and method 'onClick'");
    target.commentRb = Utils.castView(view, R.id.comment_rb, "field 'commentRb'", TextView.class);
    commentRbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no type check, unlike the typed lookups around it; reportView
    // below is handled the same way.
    target.taskView = Utils.findRequiredView(source, R.id.task_view, "field 'taskView'");
    view = Utils.findRequiredView(source, R.id.praise_rb, "field 'praiseRb' and method 'onClick'");
    target.praiseRb = Utils.castView(view, R.id.praise_rb, "field 'praiseRb'", TextView.class);
    praiseRbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reportView = Utils.findRequiredView(source, R.id.report_view, "field 'reportView'");
    target.idStickynavlayoutViewpager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'", ViewPager.class);
    target.myScrollview = Utils.findRequiredViewAsType(source, R.id.my_scrollview, "field 'myScrollview'", MyNestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.impeach_ll, "field 'impeachLl' and method 'onClick'");
    target.impeachLl = Utils.castView(view, R.id.impeach_ll, "field 'impeachLl'", LinearLayout.class);
    impeachLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A second call to unbind throws here instead of silently releasing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any views are released, so any later unbind call fails the check
    // above.
    this.target = null;

    // Drops the activity's references to its views; any code that reads these fields after unbind
    // gets null.
    target.titleView = null;
    target.titleCommentTv = null;
    target.commentTv = null;
    target.commentLl = null;
    target.titlePraiseTv = null;
    target.praiseTv = null;
    target.praiseLl = null;
    target.mainLl = null;
    target.bottomLl = null;
    target.userImagesIv = null;
    target.nameTv = null;
    target.sendTypeTv = null;
    target.sendTimeTv = null;
    target.classTv = null;
    target.contentTv = null;
    target.imagelayout = null;
    target.commentRb = null;
    target.taskView = null;
    target.praiseRb = null;
    target.reportView = null;
    target.idStickynavlayoutViewpager = null;
    target.myScrollview = null;
    target.impeachLl = null;

    // Removing each listener stops the view from holding the anonymous listener, which captures
    // the activity. The kept field is then set to null so this object no longer references the
    // view.
    commentLlClickView.setOnClickListener(null);
    commentLlClickView = null;
    praiseLlClickView.setOnClickListener(null);
    praiseLlClickView = null;
    commentRbClickView.setOnClickListener(null);
    commentRbClickView = null;
    praiseRbClickView.setOnClickListener(null);
    praiseRbClickView = null;
    impeachLlClickView.setOnClickListener(null);
    impeachLlClickView = null;
  }
}
