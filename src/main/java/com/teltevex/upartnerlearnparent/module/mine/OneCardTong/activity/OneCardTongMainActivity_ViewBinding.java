/*
 * Binds the seven views OneCardTongMainActivity uses and wires five of them to its onclick method,
 * then undoes both on unbind. The constructor looks up each view by id in the source view and
 * writes it into the activity's fields. It fails if a required view is absent or of the wrong
 * type. Clickable views are also kept in fields of this class so unbind can clear their listeners;
 * the two text views need no such field. unbind works once, and a second call throws because
 * target has been cleared.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;

public class OneCardTongMainActivity_ViewBinding implements Unbinder {
  private OneCardTongMainActivity target;

  /**
   * Holds the view whose listener this class set, so unbind can remove it; the four view fields
   * below serve the same role for the other clickable views.
   */
  private View view2131230799;

  private View view2131231367;

  private View view2131231494;

  private View view2131230930;

  private View view2131232036;

  @UiThread
  public OneCardTongMainActivity_ViewBinding(OneCardTongMainActivity target) {
    // With no source given, views are looked up in the activity's decor view, which covers its
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneCardTongMainActivity_ViewBinding(final OneCardTongMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onclick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131230799 = view;
    // DebouncingOnClickListener ignores a tap that follows another too quickly, then forwards to
    // onclick, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_cartoon_ll, "field 'oneCartoonLl' and method 'onclick'");
    target.oneCartoonLl = Utils.castView(view, R.id.one_cartoon_ll, "field 'oneCartoonLl'", LinearLayout.class);
    view2131231367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_record_ll, "field 'rechargeRecordLl' and method 'onclick'");
    target.rechargeRecordLl = Utils.castView(view, R.id.recharge_record_ll, "field 'rechargeRecordLl'", LinearLayout.class);
    view2131231494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consume_record_ll, "field 'consumeRecordLl' and method 'onclick'");
    target.consumeRecordLl = Utils.castView(view, R.id.consume_record_ll, "field 'consumeRecordLl'", LinearLayout.class);
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaoxi_ll, "field 'xiaoxiLl' and method 'onclick'");
    target.xiaoxiLl = Utils.castView(view, R.id.xiaoxi_ll, "field 'xiaoxiLl'", LinearLayout.class);
    view2131232036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The text views are only cast and assigned; since they get no listener, this class does not
    // keep them for unbind.
    target.extraTv = Utils.findRequiredViewAsType(source, R.id.extra_tv, "field 'extraTv'", TextView.class);
    target.cardNumberTv = Utils.findRequiredViewAsType(source, R.id.card_number_tv, "field 'cardNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneCardTongMainActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.oneCartoonLl = null;
    target.rechargeRecordLl = null;
    target.consumeRecordLl = null;
    target.xiaoxiLl = null;
    target.extraTv = null;
    target.cardNumberTv = null;

    // Each listener is removed so the view no longer holds a callback that refers to the activity.
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231367.setOnClickListener(null);
    view2131231367 = null;
    view2131231494.setOnClickListener(null);
    view2131231494 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131232036.setOnClickListener(null);
    view2131232036 = null;
  }
}
