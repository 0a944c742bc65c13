/*
 * An ImageView that, when touched, marks the linked MyEnventListView so that the list stops
 * handling touches itself.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 触发滑动事件
 */

public class MyImageView extends ImageView {
    MyEnventListView Mylv;

    public MyEnventListView getMylv() {
        return Mylv;
    }

    public void setMylv(MyEnventListView mylv) {
        Mylv = mylv;
    }

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // setMylv must have been called first. Returning false leaves the event unconsumed, so it
        // goes on to the parent views.
        Mylv.setSlither(true);
        return false;
    }
}
