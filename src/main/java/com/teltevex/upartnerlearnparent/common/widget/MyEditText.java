/*
 * An AppCompatEditText that gives the keyboard a wrapped input connection: onCreateInputConnection
 * takes the connection built by the superclass and returns it inside mInputConnecttion, with false
 * as the second argument. All three constructors only delegate.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * 自定义输入焦点
 */

public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return new mInputConnecttion(connection, false);
    }
}
