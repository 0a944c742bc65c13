/*
 * Binds the five views of AppLoginActivity and releases them again. A constructor looks each view
 * up by id under a root view and assigns it to the matching activity field, and unbind clears
 * those fields. Both are meant for the UI thread.
 */
package com.teltevex.upartnerlearnparent.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.widget.TextViewFZLT_CHJ;

public class AppLoginActivity_ViewBinding implements Unbinder {
  private AppLoginActivity target;

  @UiThread
  public AppLoginActivity_ViewBinding(AppLoginActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLoginActivity_ViewBinding(AppLoginActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type; the string names the field for that
    // error.
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.resetPhoneNumberIv = Utils.findRequiredViewAsType(source, R.id.reset_phone_number_iv, "field 'resetPhoneNumberIv'", ImageView.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    target.getVerificationCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verification_code_tv, "field 'getVerificationCodeTv'", TextView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextViewFZLT_CHJ.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLoginActivity target = this.target;
    // A second unbind throws. The stored target is cleared before the activity's fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEt = null;
    target.resetPhoneNumberIv = null;
    target.verificationCodeEt = null;
    target.getVerificationCodeTv = null;
    target.loginTv = null;
  }
}
