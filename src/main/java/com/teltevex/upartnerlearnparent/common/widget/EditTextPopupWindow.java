/*
 * Builds a full-width comment bar in code, made of an input field and a send button, and shows it
 * as a focusable popup that opens the soft keyboard right after it appears. showAtLocation focuses
 * the field and asks for the keyboard a moment later. The dismiss listener set in the constructor
 * hides the keyboard each time the window closes, whether through onDismiss(), an outside touch or
 * the back key. Send only hands the field to OnEditListener, so reading and clearing the text is
 * left to the listener.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;

/**
 * 底部评论输入框弹窗
 * <p>
 * An input line with a send button, shown above the soft keyboard. Send hands the input view to the
 * listener, which reads and clears the text; the window stays open. onDismiss() hides the keyboard
 * and closes the window.
 */
public class EditTextPopupWindow extends PopupWindow {

    /**
     * Kept to look up the input method service when the keyboard is shown and hidden.
     */
    private Activity mActivity;
    private EditText mEditText;
    private OnEditListener mOnEditListener;

    public EditTextPopupWindow(Activity activity) {
        super(activity);
        this.mActivity = activity;
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 10 dp. The smaller and larger paddings below are half and one and a half times this, for
        // example 10 px and 30 px at density 2.
        int padding = (int) (10 * density);
        root.setPadding(padding, padding, padding, padding);

        mEditText = new EditText(activity);
        mEditText.setHint(R.string.please_enter_comments);
        mEditText.setTextColor(Color.parseColor("#333333"));
        mEditText.setHintTextColor(Color.parseColor("#999999"));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The field grows with its text up to four lines.
        mEditText.setMaxLines(4);
        GradientDrawable editBackground = new GradientDrawable();
        editBackground.setColor(Color.parseColor("#F2F2F2"));
        editBackground.setCornerRadius(4 * density);
        mEditText.setBackground(editBackground);
        mEditText.setPadding(padding, padding / 2, padding, padding / 2);
        // Zero width with weight 1 lets the field take all the width the send button leaves.
        root.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView sendTv = new TextView(activity);
        sendTv.setText("发送");
        sendTv.setTextColor(Color.WHITE);
        sendTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        sendTv.setGravity(Gravity.CENTER);
        GradientDrawable sendBackground = new GradientDrawable();
        sendBackground.setColor(Color.parseColor("#2DA8F0"));
        sendBackground.setCornerRadius(4 * density);
        sendTv.setBackground(sendBackground);
        sendTv.setPadding(padding * 3 / 2, padding / 2, padding * 3 / 2, padding / 2);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = padding;
        root.addView(sendTv, sendParams);
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap on send does nothing and the text stays in the field.
                if (mOnEditListener != null) {
                    mOnEditListener.onEditText(mEditText);
                }
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus is needed so the field inside the popup can receive typed input.
        setFocusable(true);
        setOutsideTouchable(true);
        // With outside touch enabled, this background lets a tap outside close the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Resizes the window around the keyboard so the bar sits above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                hideInputSoft();
            }
        });
    }

    public void setOnEditListener(OnEditListener listener) {
        this.mOnEditListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The keyboard opens once the window has focus.
        mEditText.requestFocus();
        // Waits 100 ms so the keyboard request comes after the window is shown and the field has
        // focus.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 100);
    }

    /**
     * 关闭弹窗并隐藏键盘
     */
    public void onDismiss() {
        // Hides the keyboard while the field is still attached. dismiss() then fires the dismiss
        // listener, which runs the hide again.
        hideInputSoft();
        dismiss();
    }

    private void hideInputSoft() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard that was opened for this field's window.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * 发送监听
     */
    public interface OnEditListener {
        /**
         * @param v 输入框，读取其文字，发送成功后可清空
         */
        void onEditText(TextView v);
    }
}
