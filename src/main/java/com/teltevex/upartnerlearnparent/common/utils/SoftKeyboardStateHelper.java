/*
 * Detects when the soft keyboard opens or closes by watching global layout passes of a root view.
 * On each pass it compares the height of the visible window frame with the root view's height. The
 * constructor registers the helper with the view tree observer. On each layout pass,
 * onGlobalLayout checks the ratio and, only on a change of state, notifies every registered
 * listener. The isSoftKeyboardOpened flag makes each open or close fire once rather than on every
 * layout pass.
 */
package com.teltevex.upartnerlearnparent.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final View activityRootView;
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private boolean isSoftKeyboardOpened;
    private int lastSoftKeyboardHeightInPx;

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        // Registration happens here, so callbacks begin with the next layout pass after
        // construction.
        this.activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // Example: a root of 2000 px with a visible frame of 1200 px gives heightDiff 800 and a
        // ratio of 0.6. Since 0.6 is below 0.8, listeners are told the keyboard opened with a
        // height of 800.
        final int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // 可见区域占根视图高度的比例
        double aa = (double) (r.bottom - r.top) / activityRootView.getRootView().getHeight();
        // A ratio of exactly 0.8 changes neither state. The open and close conditions use strict
        // comparisons, which leaves 0.8 as a dead band between them.
        if (!isSoftKeyboardOpened && aa < 0.8) {
            this.isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && aa > 0.8) {
            this.isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Records the height, then skips null listeners rather than failing on them.
     */
    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;

        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {

        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
