package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 吸顶效果的外层NestedScrollView
 * When a nested list inside is scrolled up, this view first scrolls itself until the header of
 * height setMyScrollHeight has gone, and only then lets the list scroll. The sticky part below the
 * header thus stays at the top while the list moves.
 */
public class MyNestedScrollView extends NestedScrollView {

    private int myScrollHeight;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param height 头部高度（px），滑过这个高度后由内部列表滚动
     */
    public void setMyScrollHeight(int height) {
        this.myScrollHeight = height;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Scrolling up (dy > 0) while the header is still partly shown: this view takes the
        // distance, at most up to the header's height.
        if (dy > 0 && getScrollY() < myScrollHeight) {
            int scroll = Math.min(dy, myScrollHeight - getScrollY());
            scrollBy(0, scroll);
            consumed[1] = scroll;
            if (scroll < dy) {
                int[] parentConsumed = new int[2];
                if (dispatchNestedPreScroll(dx, dy - scroll, parentConsumed, null, type)) {
                    consumed[0] += parentConsumed[0];
                    consumed[1] += parentConsumed[1];
                }
            }
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }
}
