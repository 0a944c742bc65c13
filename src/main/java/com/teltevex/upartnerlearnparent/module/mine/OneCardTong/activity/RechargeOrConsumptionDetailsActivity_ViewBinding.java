/*
 * Looks up the eight views of RechargeOrConsumptionDetailsActivity by id, assigns them to its
 * fields, and nulls them again on unbind. It sets no click listeners, so the class keeps only the
 * target reference. A second unbind throws because the first one clears target.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_CHJ;

public class RechargeOrConsumptionDetailsActivity_ViewBinding implements Unbinder {
  private RechargeOrConsumptionDetailsActivity target;

  @UiThread
  public RechargeOrConsumptionDetailsActivity_ViewBinding(
      RechargeOrConsumptionDetailsActivity target) {
    // Without an explicit source view, lookups search the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeOrConsumptionDetailsActivity_ViewBinding(
      RechargeOrConsumptionDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so the
    // TitleView and TextViewFZLT_CHJ types must match the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.merchantWayTv = Utils.findRequiredViewAsType(source, R.id.merchant_way_tv, "field 'merchantWayTv'", TextViewFZLT_CHJ.class);
    target.serialNumberTv = Utils.findRequiredViewAsType(source, R.id.serial_number_tv, "field 'serialNumberTv'", TextView.class);
    target.oneCartoonTv = Utils.findRequiredViewAsType(source, R.id.one_cartoon_tv, "field 'oneCartoonTv'", TextView.class);
    target.studentIdTv = Utils.findRequiredViewAsType(source, R.id.student_id_tv, "field 'studentIdTv'", TextView.class);
    target.consumptionAmountTv = Utils.findRequiredViewAsType(source, R.id.consumption_amount_tv, "field 'consumptionAmountTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeOrConsumptionDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes the guard above reject any later call.
    this.target = null;

    target.title = null;
    target.merchantWayTv = null;
    target.serialNumberTv = null;
    target.oneCartoonTv = null;
    target.studentIdTv = null;
    target.consumptionAmountTv = null;
    target.timeTv = null;
    target.typeTv = null;
  }
}
