package com.teltevex.upartnerlearnparent.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.teltevex.upartnerlearnparent.R;

/**
 * 通用布局对话框
 * Built through {@link Builder} from a layout; click listeners are attached to views of that
 * layout by id. The listeners do not close the dialog themselves.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    public static class Builder {

        private Context mContext;
        private int mLayoutId;
        private boolean mBackCancelable = true;
        private boolean mTouchOutsideCancelable = true;
        private SparseArray<View.OnClickListener> mClickListeners = new SparseArray<>();

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 对话框布局
         */
        public Builder setView(@LayoutRes int layoutId) {
            this.mLayoutId = layoutId;
            return this;
        }

        /**
         * 返回键是否可以关闭对话框
         */
        public Builder isBackCancelable(boolean cancelable) {
            this.mBackCancelable = cancelable;
            return this;
        }

        /**
         * 点击对话框外部是否可以关闭对话框
         */
        public Builder isCancelable(boolean cancelable) {
            this.mTouchOutsideCancelable = cancelable;
            return this;
        }

        /**
         * 为布局中的控件设置点击事件
         */
        public Builder addViewOnclick(@IdRes int viewId, View.OnClickListener listener) {
            mClickListeners.put(viewId, listener);
            return this;
        }

        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(mContext);
            View contentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            dialog.setContentView(contentView);
            for (int i = 0; i < mClickListeners.size(); i++) {
                View view = contentView.findViewById(mClickListeners.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(mClickListeners.valueAt(i));
                }
            }
            // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so it runs first
            // and the back key setting is applied after it.
            dialog.setCanceledOnTouchOutside(mTouchOutsideCancelable);
            dialog.setCancelable(mBackCancelable);
            return dialog;
        }
    }
}
