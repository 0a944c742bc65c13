// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by Maven Central), written from this project's
// callers: new TimePickerView.Builder(Context, OnTimeSelectListener).setType(boolean[6]).setCancelText/setSubmitText/
// setContentSize/setTitleSize/setSubCalSize/setOutSideCancelable/isCyclic/isCenterLabel/setTextColorCenter/
// setTitleColor/setSubmitColor/setCancelColor(..).build(), then setDate(Calendar) and show().
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date/time picker in a dialog: one wheel for each of year, month, day, hour, minute and second that setType turns
 * on. Fields without a wheel keep the value of the date given to setDate. Submit reports the chosen Date.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final PickerDialog.Style mStyle;
    private final boolean[] mType;
    private final boolean mCenterLabel;
    private Calendar mDate = Calendar.getInstance();
    private PickerDialog mDialog;
    /** Wheels by field (year, month, day, hour, minute, second); null where setType turned it off. */
    private final NumberPicker[] mWheels = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        mContext = builder.context;
        mListener = builder.listener;
        mStyle = builder.style;
        mType = builder.type;
        mCenterLabel = builder.centerLabel;
    }

    public void setDate(Calendar date) {
        mDate = date == null ? Calendar.getInstance() : (Calendar) date.clone();
    }

    public void show() {
        mDialog = new PickerDialog(mContext, mStyle, new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onTimeSelect(selected().getTime(), mDialog.submitView);
                }
            }
        });
        int year = Math.max(START_YEAR, Math.min(END_YEAR, mDate.get(Calendar.YEAR)));
        int[] values = {year - START_YEAR, mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH) - 1,
                mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE), mDate.get(Calendar.SECOND)};
        int daysInMonth = mDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[] firsts = {START_YEAR, 1, 1, 0, 0, 0};
        int[] counts = {END_YEAR - START_YEAR + 1, 12, daysInMonth, 24, 60, 60};
        for (int field = 0; field < 6; field++) {
            if (mType[field]) {
                mWheels[field] = mDialog.addWheel(labels(firsts[field], counts[field], field), values[field]);
            }
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        if (mWheels[0] != null) mWheels[0].setOnValueChangedListener(monthChange);
        if (mWheels[1] != null) mWheels[1].setOnValueChangedListener(monthChange);
        mDialog.show();
    }

    /** The set date with the wheels' values put in (the day cut to the length of the chosen month). */
    private Calendar selected() {
        Calendar c = (Calendar) mDate.clone();
        c.set(Calendar.MILLISECOND, 0);
        int year = mWheels[0] != null ? START_YEAR + mWheels[0].getValue() : c.get(Calendar.YEAR);
        int month = mWheels[1] != null ? mWheels[1].getValue() : c.get(Calendar.MONTH);
        int day = mWheels[2] != null ? mWheels[2].getValue() + 1 : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mWheels[3] != null) c.set(Calendar.HOUR_OF_DAY, mWheels[3].getValue());
        if (mWheels[4] != null) c.set(Calendar.MINUTE, mWheels[4].getValue());
        if (mWheels[5] != null) c.set(Calendar.SECOND, mWheels[5].getValue());
        return c;
    }

    private void updateDays() {
        if (mWheels[2] == null) {
            return;
        }
        Calendar c = selected();
        PickerDialog.setLabels(mWheels[2], labels(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), 2));
    }

    private String[] labels(int first, int count, int field) {
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            int value = first + i;
            String text = field == 0 || value >= 10 ? String.valueOf(value) : "0" + value;
            labels[i] = mCenterLabel ? text : text + UNITS[field];
        }
        return labels;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerDialog.Style style = new PickerDialog.Style();
        private boolean[] type = {true, true, true, true, true, true};
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which wheels to show: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = new boolean[6];
            for (int i = 0; i < 6 && type != null && i < type.length; i++) {
                this.type[i] = type[i];
            }
            return this;
        }

        public Builder setCancelText(String text) {
            style.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            style.submitText = text;
            return this;
        }

        /** Text size (sp) of the wheels. */
        public Builder setContentSize(int size) {
            style.contentSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            style.titleSize = size;
            return this;
        }

        /** Text size (sp) of the submit and cancel buttons. */
        public Builder setSubCalSize(int size) {
            style.subCalSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            style.cyclic = cyclic;
            return this;
        }

        /** With false every entry carries its unit (年, 月, ...); with true the entries are bare numbers. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            style.textColorCenter = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
