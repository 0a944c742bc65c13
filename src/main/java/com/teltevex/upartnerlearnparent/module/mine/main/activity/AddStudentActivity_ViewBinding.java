/*
 * Connects AddStudentActivity's annotated fields to views found under a source view, and routes
 * clicks on five of them to onViewClicked. The constructor looks up each view, checks its type,
 * assigns it to the activity field, and keeps the clickable views so unbind can later remove their
 * listeners. unbind nulls every field and listener and may run only once.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class AddStudentActivity_ViewBinding implements Unbinder {
  private AddStudentActivity target;

  /**
   * References to the five clickable views are kept here only so unbind can detach their
   * listeners.
   */
  private View backIvView;
  private View findTvView;
  private View relationRlView;
  private View conserveTvView;
  private View codeClearIvView;

  @UiThread
  public AddStudentActivity_ViewBinding(AddStudentActivity target) {
    // With no source given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStudentActivity_ViewBinding(final AddStudentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with a message naming the field and method;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are fetched and type-checked in one call.
    target.studentcodeEt = Utils.findRequiredViewAsType(source, R.id.studentcode_et, "field 'studentcodeEt'", EditText.class);
    target.addStudentHint = Utils.findRequiredViewAsType(source, R.id.add_student_hint, "field 'addStudentHint'", TextViewFZLT_JT.class);
    view = Utils.findRequiredView(source, R.id.find_tv, "field 'findTv' and method 'onViewClicked'");
    target.findTv = Utils.castView(view, R.id.find_tv, "field 'findTv'", TextViewFZLT_JT.class);
    findTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.studentFindLl = Utils.findRequiredViewAsType(source, R.id.student_find_ll, "field 'studentFindLl'", LinearLayout.class);
    target.studentnameTv = Utils.findRequiredViewAsType(source, R.id.studentname_tv, "field 'studentnameTv'", TextViewFZLT_JT.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextViewFZLT_JT.class);
    target.schoolnameTv = Utils.findRequiredViewAsType(source, R.id.schoolname_tv, "field 'schoolnameTv'", TextViewFZLT_JT.class);
    target.classnameTv = Utils.findRequiredViewAsType(source, R.id.classname_tv, "field 'classnameTv'", TextViewFZLT_JT.class);
    target.relationEt = Utils.findRequiredViewAsType(source, R.id.relation_et, "field 'relationEt'", TextViewFZLT_JT.class);
    view = Utils.findRequiredView(source, R.id.relation_rl, "field 'relationRl' and method 'onViewClicked'");
    target.relationRl = Utils.castView(view, R.id.relation_rl, "field 'relationRl'", RelativeLayout.class);
    relationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.conserve_tv, "field 'conserveTv' and method 'onViewClicked'");
    target.conserveTv = Utils.castView(view, R.id.conserve_tv, "field 'conserveTv'", TextViewFZLT_JT.class);
    conserveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.studentInfoLl = Utils.findRequiredViewAsType(source, R.id.student_info_ll, "field 'studentInfoLl'", LinearLayout.class);
    target.relationelseEt = Utils.findRequiredViewAsType(source, R.id.relationelse_et, "field 'relationelseEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.studentcode_clear, "field 'codeClearIv' and method 'onViewClicked'");
    target.codeClearIv = Utils.castView(view, R.id.studentcode_clear, "field 'codeClearIv'", ImageView.class);
    codeClearIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconRelationIv = Utils.findRequiredViewAsType(source, R.id.icon_relation_iv, "field 'iconRelationIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStudentActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call fails the check above.
    this.target = null;

    target.backIv = null;
    target.studentcodeEt = null;
    target.addStudentHint = null;
    target.findTv = null;
    target.studentFindLl = null;
    target.studentnameTv = null;
    target.sexTv = null;
    target.schoolnameTv = null;
    target.classnameTv = null;
    target.relationEt = null;
    target.relationRl = null;
    target.conserveTv = null;
    target.studentInfoLl = null;
    target.relationelseEt = null;
    target.codeClearIv = null;
    target.iconRelationIv = null;

    // Removing the listeners drops the views' references to the activity's click handler.
    backIvView.setOnClickListener(null);
    backIvView = null;
    findTvView.setOnClickListener(null);
    findTvView = null;
    relationRlView.setOnClickListener(null);
    relationRlView = null;
    conserveTvView.setOnClickListener(null);
    conserveTvView = null;
    codeClearIvView.setOnClickListener(null);
    codeClearIvView = null;
  }
}
