/*
 * Wraps a keyboard input connection and drops from committed text each code point that
 * RestrictiveEditText.isEmoji accepts, then passes the rest on.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * MyEditText的输入连接：键盘提交的文字中去掉表情符号
 */
public class mInputConnecttion extends InputConnectionWrapper {

    public mInputConnecttion(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        if (text == null) {
            return super.commitText(text, newCursorPosition);
        }
        StringBuilder builder = new StringBuilder();
        // Steps by code point, so a character stored as a surrogate pair is tested and kept or
        // dropped whole.
        for (int i = 0; i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            if (!RestrictiveEditText.isEmoji(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        // Text made only of emoji is swallowed.
        if (builder.length() == 0 && text.length() > 0) {
            return false;
        }
        // Unchanged text is passed on as the original object, keeping any spans it carries;
        // otherwise the filtered copy is committed.
        return super.commitText(builder.length() == text.length() ? text : builder, newCursorPosition);
    }
}
