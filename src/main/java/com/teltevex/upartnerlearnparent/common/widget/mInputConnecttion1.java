/*
 * Wraps a keyboard input connection and keeps only the ASCII digits of committed text, so "a1b2"
 * is committed as "12".
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * MynumberEditText的输入连接：键盘提交的文字只保留数字
 */
public class mInputConnecttion1 extends InputConnectionWrapper {

    public mInputConnecttion1(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        if (text == null) {
            return super.commitText(text, newCursorPosition);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Every character outside '0' to '9' is dropped, including digits from other scripts.
            if (c >= '0' && c <= '9') {
                builder.append(c);
            }
        }
        // Text without any digit is swallowed.
        if (builder.length() == 0 && text.length() > 0) {
            return false;
        }
        // When nothing was removed, the original text object is passed on.
        return super.commitText(builder.length() == text.length() ? text : builder, newCursorPosition);
    }
}
