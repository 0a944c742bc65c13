/*
 * Connects a MineFragment to the views of its inflated layout and later releases them. The
 * constructor looks up fifteen ids in the source view and stores each one, cast to its declared
 * widget type, in a field of the fragment. unbind sets those same fields back to null and drops
 * the fragment reference, so each binding can be cleared only once.
 */
package com.teltevex.upartnerlearnparent.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.widget.TextViewFZLT_CHJ;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup is required: the Butter Knife helper throws instead of returning null when the
    // id is missing or the view is not of the given class. The quoted field name goes into that
    // error message.
    target.currentStudentNameTv = Utils.findRequiredViewAsType(source, R.id.current_student_name_tv, "field 'currentStudentNameTv'", TextView.class);
    target.addStudentLl = Utils.findRequiredViewAsType(source, R.id.add_student_ll, "field 'addStudentLl'", LinearLayout.class);
    target.currentIconIv = Utils.findRequiredViewAsType(source, R.id.current_icon_iv, "field 'currentIconIv'", ImageView.class);
    // The layout must hold a TextViewFZLT_CHJ at this id, not just any TextView, or the type check
    // fails.
    target.currentStudentNumTv = Utils.findRequiredViewAsType(source, R.id.current_student_num_tv, "field 'currentStudentNumTv'", TextViewFZLT_CHJ.class);
    target.currentStudentClassInfoTv = Utils.findRequiredViewAsType(source, R.id.current_student_class_info_tv, "field 'currentStudentClassInfoTv'", TextView.class);
    target.studentsSafetyLl = Utils.findRequiredViewAsType(source, R.id.students_safety_ll, "field 'studentsSafetyLl'", LinearLayout.class);
    target.unCareLl = Utils.findRequiredViewAsType(source, R.id.un_care_ll, "field 'unCareLl'", LinearLayout.class);
    target.curriculumLl = Utils.findRequiredViewAsType(source, R.id.curriculum_ll, "field 'curriculumLl'", LinearLayout.class);
    target.classLiveLl = Utils.findRequiredViewAsType(source, R.id.class_live_ll, "field 'classLiveLl'", LinearLayout.class);
    target.addressBookLl = Utils.findRequiredViewAsType(source, R.id.address_book_ll, "field 'addressBookLl'", LinearLayout.class);
    target.settingLl = Utils.findRequiredViewAsType(source, R.id.setting_ll, "field 'settingLl'", LinearLayout.class);
    target.serviceSupportLl = Utils.findRequiredViewAsType(source, R.id.service_support_ll, "field 'serviceSupportLl'", LinearLayout.class);
    target.aboutUsLl = Utils.findRequiredViewAsType(source, R.id.about_us_ll, "field 'aboutUsLl'", LinearLayout.class);
    target.currentSexIv = Utils.findRequiredViewAsType(source, R.id.current_sex_iv, "field 'currentSexIv'", ImageView.class);
    target.studentListRv = Utils.findRequiredViewAsType(source, R.id.student_list_rv, "field 'studentListRv'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call it, or these fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // The target is copied to a local before the field is cleared so the view fields can still be
    // reset below. A repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field means the fragment no longer holds the old view hierarchy through
    // these references once its view is gone.
    target.currentStudentNameTv = null;
    target.addStudentLl = null;
    target.currentIconIv = null;
    target.currentStudentNumTv = null;
    target.currentStudentClassInfoTv = null;
    target.studentsSafetyLl = null;
    target.unCareLl = null;
    target.curriculumLl = null;
    target.classLiveLl = null;
    target.addressBookLl = null;
    target.settingLl = null;
    target.serviceSupportLl = null;
    target.aboutUsLl = null;
    target.currentSexIv = null;
    target.studentListRv = null;
  }
}
