/*
 * Connects AppLoginActivity's annotated fields and click handler to the views in its layout, and
 * releases them again. The constructor finds each view by id, casts it to the field's type and
 * stores it on the target; the login view and the two agreement views also get a
 * DebouncingOnClickListener that forwards to onViewClicked. Those three views are kept in fields
 * so unbind can remove their listeners.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_CHJ;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class AppLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AppLoginActivity target;

  private View loginTvView;

  private View loginAgreeIvView;

  private View loginAgreeTvView;

  @UiThread
  public AppLoginActivity_ViewBinding(AppLoginActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLoginActivity_ViewBinding(final AppLoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here at bind time rather than leaving the
    // field null.
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.resetPhoneNumberIv = Utils.findRequiredViewAsType(source, R.id.reset_phone_number_iv, "field 'resetPhoneNumberIv'", ImageView.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    target.getVerificationCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verification_code_tv, "field 'getVerificationCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextViewFZLT_CHJ.class);
    loginTvView = view;
    // The debouncing listener drops a click that arrives right after one it has already handled,
    // so one quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_agree_iv, "field 'loginAgreeIv' and method 'onViewClicked'");
    target.loginAgreeIv = Utils.castView(view, R.id.login_agree_iv, "field 'loginAgreeIv'", ImageView.class);
    loginAgreeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_agree_tv, "field 'loginAgreeTv' and method 'onViewClicked'");
    target.loginAgreeTv = Utils.castView(view, R.id.login_agree_tv, "field 'loginAgreeTv'", TextViewFZLT_JT.class);
    loginAgreeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLoginActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields and listeners are cleared so that neither the activity nor its views stay referenced
    // through this object.
    target.phoneNumberEt = null;
    target.resetPhoneNumberIv = null;
    target.verificationCodeEt = null;
    target.getVerificationCodeTv = null;
    target.loginTv = null;
    target.loginAgreeIv = null;
    target.loginAgreeTv = null;

    loginTvView.setOnClickListener(null);
    loginTvView = null;
    loginAgreeIvView.setOnClickListener(null);
    loginAgreeIvView = null;
    loginAgreeTvView.setOnClickListener(null);
    loginAgreeTvView = null;
  }
}
