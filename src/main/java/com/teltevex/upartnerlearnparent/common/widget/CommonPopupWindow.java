package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;

/**
 * 通用弹出窗口
 * Built through {@link Builder} around a content view. The listener is told when the window opens
 * (true) and closes (false), e.g. to dim the screen behind it.
 */
public class CommonPopupWindow extends PopupWindow {

    private OnPopupWindowListener mListener;

    private CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.onPopupShow(false);
                }
            }
        });
    }

    /**
     * The shorter showAsDropDown forms all end here, so the listener hears about each show once.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        notifyShow();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        notifyShow();
    }

    private void notifyShow() {
        if (mListener != null) {
            mListener.onPopupShow(true);
        }
    }

    public static class Builder {

        private Context mContext;
        private View mView;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mTouchOutside = true;
        private boolean mFocusable = true;
        private int mAnimStyle;
        private OnPopupWindowListener mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 弹窗内容
         */
        public Builder view(View view) {
            this.mView = view;
            return this;
        }

        /**
         * 点击外部是否关闭
         */
        public Builder cancelTouchout(boolean touchOutside) {
            this.mTouchOutside = touchOutside;
            return this;
        }

        public Builder isFocusable(boolean focusable) {
            this.mFocusable = focusable;
            return this;
        }

        public Builder animStyle(@StyleRes int animStyle) {
            this.mAnimStyle = animStyle;
            return this;
        }

        public Builder setOnPopupWindowListener(OnPopupWindowListener listener) {
            this.mListener = listener;
            return this;
        }

        public CommonPopupWindow build() {
            // The same content view may be reused for a new window, so it leaves its old one first.
            ViewParent oldParent = mView.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(mView);
            }
            CommonPopupWindow popupWindow = new CommonPopupWindow(mView, mWidth, mHeight);
            popupWindow.mListener = mListener;
            popupWindow.setFocusable(mFocusable);
            popupWindow.setOutsideTouchable(mTouchOutside);
            // A background is needed for outside touches to close the window on older systems.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (mAnimStyle != 0) {
                popupWindow.setAnimationStyle(mAnimStyle);
            }
            return popupWindow;
        }
    }

    /**
     * 弹窗显示、关闭监听
     */
    public interface OnPopupWindowListener {
        /**
         * @param show true：显示，false：关闭
         */
        void onPopupShow(boolean show);
    }
}
