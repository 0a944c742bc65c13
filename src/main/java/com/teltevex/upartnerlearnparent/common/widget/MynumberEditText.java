/*
 * Like MyEditText, but wraps the keyboard's input connection in mInputConnecttion1 instead.
 * onCreateInputConnection takes the connection the superclass builds and returns it inside that
 * wrapper, with false as the second argument. The constructors only delegate.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * 输入 自定义焦点视图
 */

public class MynumberEditText extends AppCompatEditText {

    public MynumberEditText(Context context) {
        super(context);
    }

    public MynumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MynumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return new mInputConnecttion1(connection, false);
    }
}
