/*
 * A RadioButton that applies the shared InitTypeface.FZLT_CHJ typeface in every constructor,
 * whether it is built in code or inflated from XML.
 */
package com.teltevex.upartnerlearnparent.common.widget.typeface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Suppresses the lint warning that asks for the AppCompat radio button instead of the platform
 * one.
 */
@SuppressLint("AppCompatCustomView")
public class RadioButtonFZLT_CHJ extends RadioButton {
    public RadioButtonFZLT_CHJ(Context context) {
        super(context);
        this.setTypeface(InitTypeface.FZLT_CHJ);
    }

    public RadioButtonFZLT_CHJ(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typeface is set after super, so it replaces any typeface that the XML attributes
        // chose.
        this.setTypeface(InitTypeface.FZLT_CHJ);
    }

    public RadioButtonFZLT_CHJ(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(InitTypeface.FZLT_CHJ);
    }
}
