/*
 * A LinearLayout that, when touched, clears the linked MyEnventListView's flag so the list handles
 * its own touches again, undoing what MyImageView sets.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 触发滑动事件
 */

public class MyLinearLayout extends LinearLayout {
    MyEnventListView Mylv;

    public MyEnventListView getMylv() {
        return Mylv;
    }

    public void setMylv(MyEnventListView mylv) {
        Mylv = mylv;
    }

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Needs setMylv beforehand. The false result leaves the event for the parent views to
        // handle.
        Mylv.setSlither(false);
        return false;
    }
}
