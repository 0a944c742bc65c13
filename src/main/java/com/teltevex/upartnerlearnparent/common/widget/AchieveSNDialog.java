/*
 * Both buttons report to the optional listener and then dismiss: true for the enter button, false
 * for the cancel button. The view fields stay null until onCreate runs during the first show().
 * After that, each show() applies the stored SN text and the button layout.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;

/**
 * 获取SN号对话框：显示通过蓝牙取得的设备SN号，由用户确认后再去绑定。
 * Like SureDialog, the text and the button choice are stored by the setters and only applied to
 * the views inside show().
 */
public class AchieveSNDialog extends Dialog {

    /**
     * May be null; the buttons then only dismiss the dialog.
     */
    private OnRemindDialogClickListener listener;

    // 设备SN号
    private TextView tvSn;
    // 取消按钮
    private TextView tvCancel;
    // 确定按钮
    private TextView tvEnter;
    // '取消'与'确定'分界线
    private View line;

    private String snValue;

    /**
     * Checked first in show(); isOnlyEnterButton only matters once this is false.
     */
    private boolean isShowAllButton = true;
    private boolean isOnlyEnterButton = false;

    public AchieveSNDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achieve_sn_dialog);

        // The back key does not close it; only the buttons do.
        setCancelable(false);

        tvSn = (TextView) findViewById(R.id.sn_tv);
        tvCancel = (TextView) findViewById(R.id.cancel_tv);
        tvEnter = (TextView) findViewById(R.id.enter_tv);
        line = findViewById(R.id.line_view);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.remindDialogClick(false);
                }
                // The listener runs before dismiss, so it still sees the dialog as showing.
                dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.remindDialogClick(true);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // onCreate, which looks up the views, runs during the first super.show().
        super.show();

        // A null or empty SN leaves the current text, which is the layout's own text or the value
        // applied by an earlier show().
        if (!TextUtils.isEmpty(snValue)) {
            tvSn.setText(snValue);
        }

        if (isShowAllButton) {
            tvCancel.setVisibility(View.VISIBLE);
            tvEnter.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            // For example, showOnlyButton(false) hides enter and shows cancel; both cases also
            // hide the divider line.
            if (isOnlyEnterButton) {
                tvCancel.setVisibility(View.GONE);
                tvEnter.setVisibility(View.VISIBLE);
            } else {
                tvEnter.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
            }
            line.setVisibility(View.GONE);
        }
    }

    public void showOnlyButton(boolean isOnlyEnterButton) {
        // Nothing sets this back to true, so every later show() keeps a single button. The change
        // only reaches the views at the next show().
        isShowAllButton = false;
        this.isOnlyEnterButton = isOnlyEnterButton;
    }

    /**
     * 设置显示的设备SN号
     */
    public void setSn(String sn) {
        // Applied at the next show(), not at once.
        snValue = sn;
    }

    /**
     * 设置按钮监听事件
     *
     * @param listener
     */
    public void setOnRemindDialogClickListener(OnRemindDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * 确定取消按钮监听
     */
    public interface OnRemindDialogClickListener {
        /**
         * @param determine true：确定，false：取消
         */
        public void remindDialogClick(boolean determine);
    }
}
