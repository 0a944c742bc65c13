/*
 * Fills and clears the six @BindView fields of EditPhoneNumberSureActivity by view id. The
 * constructor resolves each view under a source view and writes it into the activity's
 * package-private fields; unbind nulls all six and may run only once.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.TitleView;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class EditPhoneNumberSureActivity_ViewBinding implements Unbinder {
  private EditPhoneNumberSureActivity target;

  @UiThread
  public EditPhoneNumberSureActivity_ViewBinding(EditPhoneNumberSureActivity target) {
    // Searches from the window's decor view, so setContentView must have run first, as onCreate
    // ensures.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneNumberSureActivity_ViewBinding(EditPhoneNumberSureActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.titleLineView = Utils.findRequiredView(source, R.id.title_line_view, "field 'titleLineView'");
    target.remindTv = Utils.findRequiredViewAsType(source, R.id.remind_tv, "field 'remindTv'", TextView.class);
    // Looked up as a TextView to match the field, so the layout may put any TextView subclass, an
    // EditText included, under phone_edt.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", TextView.class);
    target.verEdt = Utils.findRequiredViewAsType(source, R.id.ver_edt, "field 'verEdt'", EditText.class);
    // Requires the login_btn_tv view to be a TextViewFZLT_JT; a plain TextView under that id
    // throws at bind time.
    target.loginBtnTv = Utils.findRequiredViewAsType(source, R.id.login_btn_tv, "field 'loginBtnTv'", TextViewFZLT_JT.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneNumberSureActivity target = this.target;
    // Nulling target first turns a second unbind into this exception rather than a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titleLineView = null;
    target.remindTv = null;
    target.phoneEdt = null;
    target.verEdt = null;
    target.loginBtnTv = null;
  }
}
