/*
 * Lets the user pick days of the week with seven checkboxes and reports the choice as one
 * seven-character string. The constructor copies the caller's seven entries into
 * weekValue1..weekValue7. onCreate binds the views, registers this object as the checkbox listener
 * and then checks each box whose entry is "1". onCheckedChanged keeps the weekValue fields at "1"
 * or "0" as boxes change, and Enter passes their concatenation, first day first, to the listener.
 * Cancel passes false with an empty string, and the close icon dismisses with no call, while texts
 * and button mode stored by setters are applied in show() after super.show() has built the views.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;

public class TimeDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {

    Context context;

    /**
     * Declared with EditextDialog's listener interface, not the nested one below, so
     * setOnRemindDialogClickListener takes that type.
     */
    private EditextDialog.OnRemindDialogClickListener listener;

    // 标题
    private TextView tvTitle;


    // 提示内容
    String content;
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

    private boolean isShowAllButton = true;
    private boolean isOnlyEnterButton = false;

    public ImageView finish_im;

    /**
     * The caller's array, read only in the constructor and onCreate; the live selection is held in
     * weekValue1..7.
     */
    String[] weekValues;

    /**
     * Current state of each day, matching weekValues index 0 to 6 in order; each becomes "1" or
     * "0" once its checkbox changes.
     */
    String weekValue1;
    String weekValue2;
    String weekValue3;
    String weekValue4;
    String weekValue5;
    String weekValue6;
    String weekValue7;


    CheckBox week_01;
    CheckBox week_02;
    CheckBox week_03;
    CheckBox week_04;
    CheckBox week_05;
    CheckBox week_06;
    CheckBox week_07;

    /**
     * in must hold at least seven entries or the indexing below throws
     * ArrayIndexOutOfBoundsException; later only "1" counts as selected.
     */
    public TimeDialog(Context context, String[] in) {
        super(context, R.style.dialog_custom);
        this.context = context;
        weekValues = in;
        weekValue1 = weekValues[0];
        weekValue2 = weekValues[1];
        weekValue3 = weekValues[2];
        weekValue4 = weekValues[3];
        weekValue5 = weekValues[4];
        weekValue6 = weekValues[5];
        weekValue7 = weekValues[6];

    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_dialog);
        // 点击窗口外不关闭
        setCanceledOnTouchOutside(false);

        finish_im = (ImageView) this.findViewById(R.id.finish_im);
        tvTitle = (TextView) findViewById(R.id.title_tv);
        //初始化内容控件
        week_01 = (CheckBox) this.findViewById(R.id.week_01);
        week_02 = (CheckBox) this.findViewById(R.id.week_02);
        week_03 = (CheckBox) this.findViewById(R.id.week_03);
        week_04 = (CheckBox) this.findViewById(R.id.week_04);
        week_05 = (CheckBox) this.findViewById(R.id.week_05);
        week_06 = (CheckBox) this.findViewById(R.id.week_06);
        week_07 = (CheckBox) this.findViewById(R.id.week_07);

        // Listeners are attached before the initial setChecked calls below, so a box that actually
        // changes state fires onCheckedChanged and rewrites its weekValue to "1" or "0".
        week_01.setOnCheckedChangeListener(this);
        week_02.setOnCheckedChangeListener(this);
        week_03.setOnCheckedChangeListener(this);
        week_04.setOnCheckedChangeListener(this);
        week_05.setOnCheckedChangeListener(this);
        week_06.setOnCheckedChangeListener(this);
        week_07.setOnCheckedChangeListener(this);

        // An entry equal to "1" checks its box, and anything else, null included, unchecks it.
        // CompoundButton notifies only on a real change, so where a box already matches, its
        // weekValue keeps the constructor's string as given.
        if (weekValues.length > 0) {
            if ("1".equals(weekValues[6])) {
                week_07.setChecked(true);
            } else {
                week_07.setChecked(false);
            }

            if ("1".equals(weekValues[5])) {
                week_06.setChecked(true);
            } else {
                week_06.setChecked(false);
            }

            if ("1".equals(weekValues[4])) {
                week_05.setChecked(true);
            } else {
                week_05.setChecked(false);
            }
            if ("1".equals(weekValues[3])) {
                week_04.setChecked(true);
            } else {
                week_04.setChecked(false);
            }

            if ("1".equals(weekValues[2])) {
                week_03.setChecked(true);
            } else {
                week_03.setChecked(false);
            }

            if ("1".equals(weekValues[1])) {
                week_02.setChecked(true);
            } else {
                week_02.setChecked(false);
            }

            if ("1".equals(weekValues[0])) {
                week_01.setChecked(true);
            } else {
                week_01.setChecked(false);
            }


        }


        tvCancel = (TextView) findViewById(R.id.cancel_tv);
        tvEnter = (TextView) findViewById(R.id.enter_tv);
        line = findViewById(R.id.line_view);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Cancel reports an empty string, not the current selection.
                    listener.remindDialogClick(false, "");
                }
                dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != listener) {
                    // Example: in = {"1","0","0","1","0","0","0"} reports "1001000", and checking
                    // week_02 first makes it "1101000".
                    listener.remindDialogClick(true, weekValue1 + weekValue2 + weekValue3 + weekValue4 + weekValue5 + weekValue6 + weekValue7);
                }
                dismiss();
            }
        });

        finish_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses with no listener call.
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        // super.show() must run first, because onCreate runs during the first show and the views
        // are null until then.
        super.show();

        // Null or empty stored texts are skipped, so the layout's defaults stay.
        if (!TextUtils.isEmpty(titleValue)) {
            tvTitle.setText(titleValue);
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
     * Only sets the flag, which show() reads on its next call.
     */
    public void showAllButton() {
        isShowAllButton = true;
    }

    /**
     * Takes effect at the next show(): true keeps only Enter, false keeps only Cancel, and the
     * divider is hidden.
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
    public void setOnRemindDialogClickListener(EditextDialog.OnRemindDialogClickListener listener) {
        // Replaces any earlier listener; passing null makes Cancel and Enter just dismiss.
        this.listener = listener;
    }

    /**
     * 确定取消按钮监听
     */
    public interface OnRemindDialogClickListener {
        /**
         * @param isConfirm true：确定，false：取消
         */
        public void remindDialogClick(boolean isConfirm, String week);
    }




    /**
     * Maps each checkbox id to its day field: checked writes "1", unchecked writes "0", and an
     * unknown id leaves every field as it was.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.week_01:
                    weekValue1 = "1";
                    break;

                case R.id.week_02:
                    weekValue2 = "1";
                    break;

                case R.id.week_03:
                    weekValue3 = "1";
                    break;

                case R.id.week_04:
                    weekValue4 = "1";
                    break;

                case R.id.week_05:
                    weekValue5 = "1";
                    break;
                case R.id.week_06:
                    weekValue6 = "1";
                    break;

                case R.id.week_07:
                    weekValue7 = "1";
                    break;
                default:

                    break;
            }
        }
        // Only this unchecked branch logs the single new value.
        if (!isChecked) {
            switch (buttonView.getId()) {
                case R.id.week_01:
                    weekValue1 = "0";
                    AppLog.e(" 1str1 " + weekValue1);
                    break;

                case R.id.week_02:
                    weekValue2 = "0";
                    AppLog.e("1str2  " + weekValue2);
                    break;

                case R.id.week_03:
                    weekValue3 = "0";
                    AppLog.e("1str3  " + weekValue3);
                    break;

                case R.id.week_04:
                    weekValue4 = "0";
                    AppLog.e(" 1str4 " + weekValue4);
                    break;

                case R.id.week_05:
                    weekValue5 = "0";
                    AppLog.e(" 1str5 " + weekValue5);
                    break;
                case R.id.week_06:
                    weekValue6 = "0";
                    AppLog.e("1str6  " + weekValue6);
                    break;

                case R.id.week_07:
                    weekValue7 = "0";
                    AppLog.e("1str7  " + weekValue7);
                    break;
                default:

                    break;
            }
        }

        // Logs the seventh day first, then days one to six, an order different from the one Enter
        // reports.
        AppLog.e("  " + weekValue7 + weekValue1 + weekValue2 + weekValue3 + weekValue4 + weekValue5 + weekValue6);


    }


}
