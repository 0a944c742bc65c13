/*
 * Connects SettingActivity's bound fields and its onclick handler to views in the activity's
 * layout, and undoes that in unbind. The constructor looks up each view by id, casts it to the
 * field's type, and gives each of the four clickable rows a listener that forwards to
 * target.onclick. Those four views are kept in fields so unbind can remove their listeners. unbind
 * then nulls every bound field and works only once.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SettingActivity target;

  /**
   * These four clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131230859;

  private View view2131231931;

  private View view2131231510;

  private View view2131231250;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // This form searches the window's decor view, so it needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.change_phone_number_rl, "field 'changePhoneNumberRl' and method 'onclick'");
    target.changePhoneNumberRl = Utils.castView(view, R.id.change_phone_number_rl, "field 'changePhoneNumberRl'", RelativeLayout.class);
    view2131230859 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after another, then passes the
    // view on to onclick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unbinding_rl, "field 'unbindingRl' and method 'onclick'");
    target.unbindingRl = Utils.castView(view, R.id.unbinding_rl, "field 'unbindingRl'", RelativeLayout.class);
    view2131231931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.eyecareSw = Utils.findRequiredViewAsType(source, R.id.eyecare_sw, "field 'eyecareSw'", Switch.class);
    target.eyecareRl = Utils.findRequiredViewAsType(source, R.id.eyecare_rl, "field 'eyecareRl'", RelativeLayout.class);
    target.remindTimerSw = Utils.findRequiredViewAsType(source, R.id.remind_timer_sw, "field 'remindTimerSw'", Switch.class);
    target.startTimerRl = Utils.findRequiredViewAsType(source, R.id.start_timer_rl, "field 'startTimerRl'", RelativeLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextViewFZLT_JT.class);
    target.gradeIconIv = Utils.findRequiredViewAsType(source, R.id.grade_icon_iv, "field 'gradeIconIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.remind_timer_rl, "field 'remindTimerRl' and method 'onclick'");
    target.remindTimerRl = Utils.castView(view, R.id.remind_timer_rl, "field 'remindTimerRl'", RelativeLayout.class);
    view2131231510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out_ll, "field 'logOutLl' and method 'onclick'");
    target.logOutLl = Utils.castView(view, R.id.log_out_ll, "field 'logOutLl'", LinearLayout.class);
    view2131231250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.startMinuteTv = Utils.findRequiredViewAsType(source, R.id.start_timer_minute, "field 'startMinuteTv'", TextViewFZLT_JT.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here instead of nulling an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.changePhoneNumberRl = null;
    target.unbindingRl = null;
    target.eyecareSw = null;
    target.eyecareRl = null;
    target.remindTimerSw = null;
    target.startTimerRl = null;
    target.timeTv = null;
    target.gradeIconIv = null;
    target.remindTimerRl = null;
    target.logOutLl = null;
    target.startMinuteTv = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    view2131230859.setOnClickListener(null);
    view2131230859 = null;
    view2131231931.setOnClickListener(null);
    view2131231931 = null;
    view2131231510.setOnClickListener(null);
    view2131231510 = null;
    view2131231250.setOnClickListener(null);
    view2131231250 = null;
  }
}
