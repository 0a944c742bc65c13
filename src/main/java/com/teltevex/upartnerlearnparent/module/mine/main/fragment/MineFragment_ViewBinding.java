/*
 * Finds each view of a MineFragment's inflated layout by resource id, stores it in the matching
 * fragment field, and wires eleven clickable containers to the fragment's single onClick(View)
 * method. The constructor does every lookup at once, and an id that is absent from the layout or
 * has the wrong class fails there with an exception whose text names the field. The clickable
 * views are also kept in this object's own fields, because unbind still needs them after it has
 * cleared the fragment's references. unbind is meant to run once: it clears the target first, so a
 * second call throws.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.MyProgressBar;
import com.teltevex.upartnerlearnparent.common.widget.StrokeTextView;
import com.teltevex.upartnerlearnparent.common.widget.UserAvatarView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_CHJ;

/**
 * Implements Unbinder so the fragment can hold this object and release every binding it made with
 * one call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and cleared first in unbind, so null
   * here means the bindings were already released.
   */
  private MineFragment target;

  /**
   * Each of the eleven fields ending in LlView, plus userHeadView, keeps a clickable view apart
   * from the fragment's field. This lets unbind still reach the view to remove its listener after
   * the fragment fields are nulled.
   */
  private View addStudentLlView;

  private View addressBookLlView;

  private View settingLlView;

  private View aboutUsLlView;

  private View taskLlView;

  private View dressLlView;

  private View userHeadView;

  private View oneCardLlView;

  private View smallGloalLlView;

  private View medalLlView;

  private View groupDynamicsLlView;

  /**
   * Must run on the main thread with source holding every id below. Lookups run in order and stop
   * at the first failure, which leaves the fields assigned before it already set on the fragment.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // A plain lookup: findRequiredViewAsType finds the view and casts it in one step, and this
    // view gets no listener.
    target.currentStudentNameTv = Utils.findRequiredViewAsType(source, R.id.current_student_name_tv, "field 'currentStudentNameTv'", TextView.class);
    // Clickable views take two steps. The view is found as a plain View first so that the same
    // object can be cast into the fragment field, kept in addStudentLlView and given a listener.
    // The description names both the field and onClick, so an error points at either binding.
    view = Utils.findRequiredView(source, R.id.add_student_ll, "field 'addStudentLl' and method 'onClick'");
    // Cast to LinearLayout. A layout that declares this id with another class fails here rather
    // than on first use.
    target.addStudentLl = Utils.castView(view, R.id.add_student_ll, "field 'addStudentLl'", LinearLayout.class);
    addStudentLlView = view;
    // DebouncingOnClickListener drops further clicks, on this view or any other debounced view,
    // until the main thread has handled the first one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so the fragment's one onClick must tell
        // the eleven sources apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.currentStudentNumTv = Utils.findRequiredViewAsType(source, R.id.current_student_num_tv, "field 'currentStudentNumTv'", TextViewFZLT_CHJ.class);
    view = Utils.findRequiredView(source, R.id.address_book_ll, "field 'addressBookLl' and method 'onClick'");
    target.addressBookLl = Utils.castView(view, R.id.address_book_ll, "field 'addressBookLl'", RelativeLayout.class);
    addressBookLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll, "field 'settingLl' and method 'onClick'");
    target.settingLl = Utils.castView(view, R.id.setting_ll, "field 'settingLl'", RelativeLayout.class);
    settingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_ll, "field 'aboutUsLl' and method 'onClick'");
    target.aboutUsLl = Utils.castView(view, R.id.about_us_ll, "field 'aboutUsLl'", RelativeLayout.class);
    aboutUsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id group_task_ll feeds the field taskLl, and the names do not match. When editing
    // the layout, search by id rather than by field name; the same holds for group_dress_ll and
    // dressLl below.
    view = Utils.findRequiredView(source, R.id.group_task_ll, "field 'taskLl' and method 'onClick'");
    target.taskLl = Utils.castView(view, R.id.group_task_ll, "field 'taskLl'", RelativeLayout.class);
    taskLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_dress_ll, "field 'dressLl' and method 'onClick'");
    target.dressLl = Utils.castView(view, R.id.group_dress_ll, "field 'dressLl'", RelativeLayout.class);
    dressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.currentSexIv = Utils.findRequiredViewAsType(source, R.id.current_sex_iv, "field 'currentSexIv'", ImageView.class);
    target.studentListRv = Utils.findRequiredViewAsType(source, R.id.student_list_rv, "field 'studentListRv'", RecyclerView.class);
    // The id head_user is bound to userHead and cast to RelativeLayout. addStudentLl and oneCardLl
    // are the only containers here cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.head_user, "field 'userHead' and method 'onClick'");
    target.userHead = Utils.castView(view, R.id.head_user, "field 'userHead'", RelativeLayout.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_card_ll, "field 'oneCardLl' and method 'onClick'");
    target.oneCardLl = Utils.castView(view, R.id.one_card_ll, "field 'oneCardLl'", LinearLayout.class);
    oneCardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_gloal_ll, "field 'smallGloalLl' and method 'onClick'");
    target.smallGloalLl = Utils.castView(view, R.id.small_gloal_ll, "field 'smallGloalLl'", RelativeLayout.class);
    smallGloalLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medal_ll, "field 'medalLl' and method 'onClick'");
    target.medalLl = Utils.castView(view, R.id.medal_ll, "field 'medalLl'", RelativeLayout.class);
    medalLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_dynamics_ll, "field 'groupDynamicsLl' and method 'onClick'");
    target.groupDynamicsLl = Utils.castView(view, R.id.group_dynamics_ll, "field 'groupDynamicsLl'", RelativeLayout.class);
    groupDynamicsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups have no listeners. Fields typed StrokeTextView, MyProgressBar,
    // TextViewFZLT_CHJ and UserAvatarView need exactly those classes in the layout, or the cast
    // fails.
    target.growthTv = Utils.findRequiredViewAsType(source, R.id.growth_tv, "field 'growthTv'", TextView.class);
    target.xuedouTv = Utils.findRequiredViewAsType(source, R.id.xuedou_tv, "field 'xuedouTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.beforeGradeTv = Utils.findRequiredViewAsType(source, R.id.before_grade_tv, "field 'beforeGradeTv'", StrokeTextView.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", MyProgressBar.class);
    target.afterGradeTv = Utils.findRequiredViewAsType(source, R.id.after_grade_tv, "field 'afterGradeTv'", StrokeTextView.class);
    target.gradeContentLl = Utils.findRequiredViewAsType(source, R.id.grade_content_ll, "field 'gradeContentLl'", LinearLayout.class);
    target.needExperienceTv = Utils.findRequiredViewAsType(source, R.id.need_experience_tv, "field 'needExperienceTv'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", UserAvatarView.class);
  }

  /**
   * CallSuper obliges any override to call this method so that the fields and listeners are still
   * released. Afterwards every bound field of the fragment is null and must not be read until a
   * new binding is made.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call, even if a step below
    // throws.
    this.target = null;

    // Nulls the fragment's references so that the fragment no longer holds the inflated views.
    target.currentStudentNameTv = null;
    target.addStudentLl = null;
    target.currentStudentNumTv = null;
    target.addressBookLl = null;
    target.settingLl = null;
    target.aboutUsLl = null;
    target.taskLl = null;
    target.dressLl = null;
    target.currentSexIv = null;
    target.studentListRv = null;
    target.userHead = null;
    target.oneCardLl = null;
    target.smallGloalLl = null;
    target.medalLl = null;
    target.groupDynamicsLl = null;
    target.growthTv = null;
    target.xuedouTv = null;
    target.levelTv = null;
    target.beforeGradeTv = null;
    target.myProgressBar = null;
    target.afterGradeTv = null;
    target.gradeContentLl = null;
    target.needExperienceTv = null;
    target.avatarView = null;

    // Removing each listener drops the anonymous class, which captures the fragment, so these
    // views no longer keep the fragment reachable. The local field is cleared right after.
    addStudentLlView.setOnClickListener(null);
    addStudentLlView = null;
    addressBookLlView.setOnClickListener(null);
    addressBookLlView = null;
    settingLlView.setOnClickListener(null);
    settingLlView = null;
    aboutUsLlView.setOnClickListener(null);
    aboutUsLlView = null;
    taskLlView.setOnClickListener(null);
    taskLlView = null;
    dressLlView.setOnClickListener(null);
    dressLlView = null;
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    oneCardLlView.setOnClickListener(null);
    oneCardLlView = null;
    smallGloalLlView.setOnClickListener(null);
    smallGloalLlView = null;
    medalLlView.setOnClickListener(null);
    medalLlView = null;
    groupDynamicsLlView.setOnClickListener(null);
    groupDynamicsLlView = null;
  }
}
