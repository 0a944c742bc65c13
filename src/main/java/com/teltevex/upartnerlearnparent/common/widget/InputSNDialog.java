package com.teltevex.upartnerlearnparent.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;

/**
 * 输入SN号对话框：用户手动输入设备SN号后确认。
 * The typed SN is handed to the listener together with the button that was pressed.
 */
public class InputSNDialog extends Dialog {

    private OnRemindDialogClickListener listener;

    // SN号输入框
    private EditText etSn;
    // 取消按钮
    private TextView tvCancel;
    // 确定按钮
    private TextView tvEnter;
    // '取消'与'确定'分界线
    private View line;

    private boolean isShowAllButton = true;

    public InputSNDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_sn_dialog);

        // The back key does not close it; only the buttons do.
        setCancelable(false);

        etSn = (EditText) findViewById(R.id.sn_et);
        tvCancel = (TextView) findViewById(R.id.cancel_tv);
        tvEnter = (TextView) findViewById(R.id.enter_tv);
        line = findViewById(R.id.line_view);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.remindDialogClick(false, etSn.getText().toString().trim());
                }
                dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sn = etSn.getText().toString().trim();
                // An empty SN keeps the dialog open, so nothing is sent for it.
                if (sn.length() == 0) {
                    ToastUtils.showToast("请输入设备SN号");
                    return;
                }
                if (null != listener) {
                    listener.remindDialogClick(true, sn);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // onCreate, which looks up the views, runs during the first super.show().
        super.show();
        // Each opening starts with an empty field.
        etSn.setText("");
        if (isShowAllButton) {
            tvCancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        tvEnter.setVisibility(View.VISIBLE);
    }

    /**
     * Shows both Cancel and Enter on the next show().
     */
    public void showAllButton() {
        isShowAllButton = true;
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
         * @param inputSN   输入的SN号（已去掉首尾空格）
         */
        public void remindDialogClick(boolean determine, String inputSN);
    }
}
