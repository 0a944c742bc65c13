/*
 * Builds a progress dialog from a custom style and layout, with an optional message, and keeps the
 * most recent one in a static field. Each show overload leads into the three-argument one. None of
 * them displays the dialog, so callers must call show() on the returned instance. Cancelling or
 * dismissing clears the static field.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;

public class MProgressDialog extends Dialog {

    /**
     * Holds only the last dialog built; a second show call replaces it even if the first is still
     * open.
     */
    private static MProgressDialog myProgressDialog = null;

    private MProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static MProgressDialog show(Context context, String message, boolean cancelable) {
        myProgressDialog = new MProgressDialog(context, R.style.CustomProgressDialog);
        myProgressDialog.setContentView(R.layout.progress_dialog);
        myProgressDialog.setCanceledOnTouchOutside(cancelable);

        WindowManager.LayoutParams lay = myProgressDialog.getWindow().getAttributes();
        lay.gravity = Gravity.CENTER;
        TextView msgView = myProgressDialog.findViewById(R.id.tv_message);
        // A null or empty message hides the text view, so only the progress layout remains.
        if (null != message && !"".equals(message)) {
            msgView.setText(message);
        } else {
            msgView.setVisibility(View.GONE);
        }
        return myProgressDialog;
    }

    public static MProgressDialog show(Context context, String message) {
        return MProgressDialog.show(context, message, false);
    }

    public static MProgressDialog show(Context context) {
        return MProgressDialog.show(context, "");
    }

    @Override
    public void cancel() {
        super.cancel();
        myProgressDialog = null;
        System.gc();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        myProgressDialog = null;
        System.gc();
    }
}
