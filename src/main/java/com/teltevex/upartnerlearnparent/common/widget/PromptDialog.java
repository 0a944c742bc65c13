/*
 * Builds the whole prompt layout in code, with no layout file: a white rounded card 280dp wide
 * holding the title, a hairline, and a 48dp row of cancel, divider and confirm. onCreate makes
 * these views during the first show(). Each show() then sets which buttons are visible from the
 * two flags that showOnlyButton sets. Clicks only report through the listener, which is read at
 * click time, so it can be set before or after show().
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;

/**
 * 提示对话框
 * <p>
 * Shows "提示" with a cancel and a confirm button, or only one of them after showOnlyButton. Unlike
 * SureDialog, a button does not close the dialog itself: it only reports the choice, and the
 * listener dismisses the dialog.
 */
public class PromptDialog extends Dialog {

    private OnRemindDialogClickListener listener;

    private boolean isShowAllButton = true;
    private boolean isOnlyEnterButton;

    private TextView tvCancel;
    private TextView tvEnter;
    private View line;

    public PromptDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Density turns dp into px: at density 3 the 10dp corner is 30px and the 280dp width is
        // 840px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        TextView titleTv = new TextView(context);
        titleTv.setText("提示");
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setGravity(Gravity.CENTER);
        int padding = (int) (28 * density);
        titleTv.setPadding(padding, padding, padding, padding);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View topLine = new View(context);
        topLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Math.max keeps the hairline at least 1px. At density 1.5, 0.5 * 1.5 = 0.75 truncates to
        // 0, and the line would vanish.
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        tvCancel = addButton(buttons, "取消", Color.parseColor("#999999"), false);
        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(line, new LinearLayout.LayoutParams(Math.max(1, (int) (0.5f * density)), ViewGroup.LayoutParams.MATCH_PARENT));
        // Added in this order, the row reads cancel, divider, confirm from left to right.
        tvEnter = addButton(buttons, "确定", Color.parseColor("#2DA8F0"), true);

        setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        // onCreate runs inside the first show(), so the buttons exist only after super.show().
        super.show();
        // With the default flags all three show. After showOnlyButton(true) only confirm shows,
        // and after showOnlyButton(false) only cancel shows; the divider hides in both cases.
        tvCancel.setVisibility(isShowAllButton || !isOnlyEnterButton ? View.VISIBLE : View.GONE);
        tvEnter.setVisibility(isShowAllButton || isOnlyEnterButton ? View.VISIBLE : View.GONE);
        line.setVisibility(isShowAllButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Each button gets width 0 and weight 1, so the two share the row beside the divider, and a
     * lone visible button fills it all. isConfirm is captured so that one listener can tell the
     * buttons apart.
     */
    private TextView addButton(LinearLayout parent, String text, int color, final boolean isConfirm) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.remindDialogClick(isConfirm);
                }
            }
        });
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    /**
     * true 只显示确定按钮，false 只显示取消按钮；下次show()时生效
     */
    public void showOnlyButton(boolean isOnlyEnterButton) {
        // Clearing isShowAllButton lets isOnlyEnterButton decide the next show().
        this.isShowAllButton = false;
        this.isOnlyEnterButton = isOnlyEnterButton;
    }

    public void setOnRemindDialogClickListener(OnRemindDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * 确定取消按钮监听
     */
    public interface OnRemindDialogClickListener {
        /**
         * @param isConfirm true：确定，false：取消
         */
        void remindDialogClick(boolean isConfirm);
    }
}
