/*
 * A confirm-or-cancel dialog with a single text field, built entirely in code inside onCreate,
 * which runs during the first show(). addButton makes both buttons, which differ only in label,
 * colour and the isConfirm flag. A click dismisses the dialog and then reports to the listener,
 * passing the typed text only on confirm.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;

/**
 * 输入对话框
 * Either button closes the dialog; the listener gets the choice and the text typed (confirm) or ""
 * (cancel).
 */
public class EditextDialog extends Dialog {

    private OnRemindDialogClickListener listener;
    /**
     * Created in onCreate, so it is null until the dialog has been shown once.
     */
    private EditText mEditText;

    public EditextDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        mEditText = new EditText(context);
        mEditText.setTextColor(Color.parseColor("#333333"));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (20 * density);
        // 20 dp on every side of the field, for example 40 px at density 2.
        editParams.setMargins(margin, margin, margin, margin);
        root.addView(mEditText, editParams);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The rule is half a dp tall but at least 1 px, since the cast gives 0 at density 1.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        // Cancel is added first and sits on the left, confirm on the right, with the divider
        // between them.
        addButton(buttons, "取消", Color.parseColor("#999999"), false);
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(divider, new LinearLayout.LayoutParams(Math.max(1, (int) (0.5f * density)), ViewGroup.LayoutParams.MATCH_PARENT));
        addButton(buttons, "确定", Color.parseColor("#2DA8F0"), true);

        // The window content is 280 dp wide; its height follows the field and the button row.
        setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addButton(LinearLayout parent, String text, int color, final boolean isConfirm) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first. The field still holds its text, so confirm can read it afterwards.
                dismiss();
                if (listener != null) {
                    // Cancel always reports an empty string, whatever was typed.
                    listener.remindDialogClick(isConfirm, isConfirm ? mEditText.getText().toString() : "");
                }
            }
        });
        // Weight 1 on zero width splits the row evenly between the two buttons.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Without a listener, the buttons still close the dialog.
     */
    public void setOnRemindDialogClickListener(OnRemindDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * 确定取消按钮监听
     */
    public interface OnRemindDialogClickListener {
        /**
         * @param isConfirm true：确定，false：取消
         * @param content   确定时为输入的内容，取消时为""
         */
        void remindDialogClick(boolean isConfirm, String content);
    }
}
