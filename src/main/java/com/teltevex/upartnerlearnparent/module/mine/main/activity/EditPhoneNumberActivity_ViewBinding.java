/*
 * Fills and clears the four @BindView fields of EditPhoneNumberActivity by view id. The
 * constructor looks each view up under a source view and assigns it straight into the activity's
 * package-private fields; unbind nulls them again and may be called only once.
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

public class EditPhoneNumberActivity_ViewBinding implements Unbinder {
  private EditPhoneNumberActivity target;

  @UiThread
  public EditPhoneNumberActivity_ViewBinding(EditPhoneNumberActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneNumberActivity_ViewBinding(EditPhoneNumberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TitleView, so a layout change surfaces here at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.titleLineView = Utils.findRequiredView(source, R.id.title_line_view, "field 'titleLineView'");
    target.remindTv = Utils.findRequiredViewAsType(source, R.id.remind_tv, "field 'remindTv'", TextView.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneNumberActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of silently
    // re-nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titleLineView = null;
    target.remindTv = null;
    target.phoneEdt = null;
  }
}
