/*
 * Builds a rounded white dialog entirely in code. Builder collects a title, a message and up to
 * two buttons, and onCreate() stacks them vertically as title, message, a thin rule and a row of
 * buttons. Sizes are given in dp and multiplied by the screen density, so 20 dp is 40 px at
 * density 2. Each button's click goes through addButton, which hands the dialog to its listener or
 * dismisses it when there is no listener.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;

/**
 * 通用提示对话框（标题、内容、取消/确定按钮）
 * Built through {@link Builder}; onCreate() returns the dialog and show() displays it. Each button
 * calls its listener with the dialog, and the listener decides whether to dismiss it. A button
 * without text is not shown; the title is hidden when none is set.
 */
public class AlertDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.onCreate().
     */
    private AlertDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    public static class Builder {

        private Context mContext;
        private String mTitle;
        private String mMsg;
        private String mNegativeText;
        private String mPositiveText;
        /**
         * Either may be null; a button without a listener simply closes the dialog.
         */
        private OnClickListener mNegativeListener;
        private OnClickListener mPositiveListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.mMsg = msg;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.mNegativeText = text;
            this.mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.mPositiveText = text;
            this.mPositiveListener = listener;
            return this;
        }

        /**
         * 创建对话框（不显示）
         */
        public AlertDialog onCreate() {
            final AlertDialog dialog = new AlertDialog(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(10 * density);
            // The rounded corners come from this drawable, with a 10 dp radius.
            root.setBackground(background);

            // Shared by the title and the message: 20 dp on each side.
            int padding = (int) (20 * density);
            if (!TextUtils.isEmpty(mTitle)) {
                TextView titleTv = new TextView(mContext);
                titleTv.setText(mTitle);
                titleTv.setTextColor(Color.parseColor("#333333"));
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleTv.setTypeface(Typeface.DEFAULT_BOLD);
                titleTv.setGravity(Gravity.CENTER);
                // No bottom padding, because the message's own top padding already separates the
                // two.
                titleTv.setPadding(padding, padding, padding, 0);
                root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            TextView msgTv = new TextView(mContext);
            // A null message leaves the text view empty, but it is still added, so the message
            // block always takes space.
            msgTv.setText(mMsg);
            msgTv.setTextColor(Color.parseColor("#666666"));
            msgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            msgTv.setGravity(Gravity.CENTER);
            msgTv.setLineSpacing(4 * density, 1f);
            msgTv.setPadding(padding, padding, padding, padding);
            root.addView(msgTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#E5E5E5"));
            // A hairline rule of half a dp, but never under 1 px; at density 1 the cast gives 0,
            // which becomes 1.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The button row is a fixed 48 dp tall and is added even when neither button has text.
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            if (!TextUtils.isEmpty(mNegativeText)) {
                addButton(dialog, buttons, mNegativeText, Color.parseColor("#999999"), mNegativeListener);
            }
            // The vertical divider appears only when both buttons are present, so a single button
            // spans the whole row.
            if (!TextUtils.isEmpty(mNegativeText) && !TextUtils.isEmpty(mPositiveText)) {
                View divider = new View(mContext);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                buttons.addView(divider, new LinearLayout.LayoutParams(Math.max(1, (int) (0.5f * density)), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (!TextUtils.isEmpty(mPositiveText)) {
                addButton(dialog, buttons, mPositiveText, Color.parseColor("#2DA8F0"), mPositiveListener);
            }

            // Fixes the content width at 280 dp, for example 560 px at density 2; the height
            // follows the content.
            dialog.setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Adds one button with weight 1 and zero width. With two buttons, each gets half of what
         * the divider leaves.
         */
        private void addButton(final AlertDialog dialog, LinearLayout parent, String text, int color, final OnClickListener listener) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener takes over closing: it must call dismiss() itself if the dialog
                    // should go away.
                    if (listener != null) {
                        listener.onClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        /**
         * 按钮点击监听
         */
        public interface OnClickListener {
            /**
             * Receives the dialog that was clicked, so the listener can dismiss it.
             */
            void onClick(AlertDialog dialog);
        }
    }
}
