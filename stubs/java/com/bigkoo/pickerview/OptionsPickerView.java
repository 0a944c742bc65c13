// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by Maven Central), written from this project's
// callers: new OptionsPickerView.Builder(Context, OnOptionsSelectListener).setSubCalSize/setSubmitColor/setCancelColor/
// setTextColorCenter(..).build(), then setPicker(List<String>) and show().
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-wheel option picker in a dialog. Submit reports the chosen index as options1 (options2 and options3 are 0,
 * there being one wheel) and the submit button as the view.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final PickerDialog.Style mStyle;
    private List<T> mItems = new ArrayList<>();
    private PickerDialog mDialog;
    private NumberPicker mWheel;

    private OptionsPickerView(Builder builder) {
        mContext = builder.context;
        mListener = builder.listener;
        mStyle = builder.style;
    }

    public void setPicker(List<T> items) {
        mItems = items == null ? new ArrayList<T>() : items;
    }

    public void show() {
        String[] labels = new String[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mItems.get(i));
        }
        mDialog = new PickerDialog(mContext, mStyle, new Runnable() {
            @Override
            public void run() {
                if (mListener != null && !mItems.isEmpty()) {
                    mListener.onOptionsSelect(mWheel.getValue(), 0, 0, mDialog.submitView);
                }
            }
        });
        mWheel = mDialog.addWheel(labels, 0);
        mDialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerDialog.Style style = new PickerDialog.Style();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Text size (sp) of the submit and cancel buttons. */
        public Builder setSubCalSize(int size) {
            style.subCalSize = size;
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

        public Builder setTextColorCenter(int color) {
            style.textColorCenter = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
