/*
 * A ListView whose own touch handling can be switched off through the isSlither flag. MyImageView
 * sets the flag when touched and MyLinearLayout clears it, so whichever of them was touched last
 * decides whether the list handles later touch events itself.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 触发滑动事件
 */

public class MyEnventListView extends ListView {
    boolean isSlither;
    public MyEnventListView(Context context) {
        super(context);
    }

    public MyEnventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEnventListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isSlither() {
        return isSlither;
    }

    public void setSlither(boolean slither) {
        isSlither = slither;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dis = super.dispatchTouchEvent(ev);
        return dis;
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the flag is set, the list declines the event and does none of its own touch
        // handling for it.
        if (isSlither){
            return false;
        }
        return super.onTouchEvent(ev);
    }



}
