/*
 * Shows a confirm/cancel prompt from the remind_dialog layout, with its texts and button mode set
 * through setters before show(). The setters only store values in fields. show() first calls
 * super.show(), which on the first display runs onCreate to inflate and bind the views, then
 * copies each non-empty stored text into its view and applies the button mode. Cancel and Enter
 * report false or true to the registered OnRemindDialogClickListener and then dismiss, while the
 * close icon dismisses without reporting.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;

public class SureDialog extends Dialog {

    Context context;

    private OnRemindDialogClickListener listener;

    // 标题
    private TextView tvTitle;
    //控制 dialog
    private View controls;

    // 提示内容
    private TextView tvContent;
    // 取消按钮
    private TextView tvCancel;
    // 确定按钮
    private TextView tvEnter;
    // '取消'与'确定'分界线
    private View line;

    private String titleValue;
    private String msgValue;
    private String cancelValue;
    private String enterValue;

    /**
     * Button mode read by show(): when true, both buttons and the divider show; when false,
     * isOnlyEnterButton picks the single button that stays.
     */
    private boolean isShowAllButton = true;
    private boolean isOnlyEnterButton = false;

    /**
     * Close icon, bound in onCreate, so it stays null until the dialog has been shown once.
     */
    public ImageView finish_im;

    public SureDialog(Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_dialog);

        // The back key cannot dismiss the dialog, so it closes only through Cancel, Enter or
        // finish_im.
        setCancelable(false);

        finish_im = (ImageView) this.findViewById(R.id.finish_im);
        tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setVisibility(View.GONE);
        controls=findViewById(R.id.controls);
        controls.setVisibility(View.GONE);


        tvContent = (TextView) findViewById(R.id.message_tv);

        tvCancel = (TextView) findViewById(R.id.cancel_tv);
        tvEnter = (TextView) findViewById(R.id.enter_tv);
        line = findViewById(R.id.line_view);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, the button still closes the dialog.
                if (null != listener) {
                    listener.remindDialogClick(false);
                }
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

        finish_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener, so the caller gets neither true nor false
                // on this path.
                dismiss();
            }
        });


    }

    @Override
    public void show() {
        // super.show() must come first: onCreate runs during the first show, and before that the
        // text views are still null.
        super.show();

        // Null or empty stored values are skipped and the layout's own text stays, e.g.
        // setEnterText("") keeps the layout's label.
        if (!TextUtils.isEmpty(titleValue)) {
            tvTitle.setText(titleValue);
        }

        if (!TextUtils.isEmpty(msgValue)) {
            tvContent.setText(msgValue);
        }

        if (!TextUtils.isEmpty(cancelValue)) {
            tvCancel.setText(cancelValue);
        }

        if (!TextUtils.isEmpty(enterValue)) {
            tvEnter.setText(enterValue);
        }

        if (isShowAllButton) {
            tvCancel.setVisibility(View.VISIBLE);
            tvEnter.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

        } else {
            // The unchosen button is hidden and the kept button is made visible.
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

    /**
     * Like the other setters, this only changes a field and takes effect at the next show().
     */
    public void showAllButton() {
        isShowAllButton = true;
    }

    /**
     * Switches to single-button mode: true keeps only Enter, false keeps only Cancel, and the
     * divider is hidden in both cases.
     */
    public void showOnlyButton(boolean isOnlyEnterButton) {
        isShowAllButton = false;
        this.isOnlyEnterButton = isOnlyEnterButton;
    }

    public void setTitle(String title) {
        titleValue = title;
    }

    public void setTvTitle(int title) {
        // Resolves the string resource at once through the dialog's context, so the id must name a
        // string resource.
        titleValue = getContext().getResources().getString(title);
    }

    public void setMessage(String msg) {
        msgValue = msg;
    }

    public void setMessage(int msg) {
        msgValue = getContext().getResources().getString(msg);
    }

    public void setCancelText(String cancelText) {
        cancelValue = cancelText;
    }

    public void setCancelText(int cancelText) {
        cancelValue = getContext().getResources().getString(cancelText);
    }

    public void setEnterText(String enterText) {
        enterValue = enterText;
    }

    public void setEnterText(int enterText) {
        enterValue = getContext().getResources().getString(enterText);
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
         * @param isConfirm true：确定，false：取消
         */
        public void remindDialogClick(boolean isConfirm);
    }




}
