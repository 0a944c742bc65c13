/*
 * A TextView that always renders with InitTypeface.FZLT_XI_HEI, which each constructor assigns
 * once the superclass has finished its own setup.
 */
package com.teltevex.upartnerlearnparent.common.widget.typeface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TextViewFZLT_XiHei extends TextView {
    public TextViewFZLT_XiHei(Context context) {
        super(context);
        this.setTypeface(InitTypeface.FZLT_XI_HEI);
    }

    public TextViewFZLT_XiHei(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Because this runs after the attributes are applied, a fontFamily or textStyle from the
        // layout does not change the typeface.
        this.setTypeface(InitTypeface.FZLT_XI_HEI);
    }

    public TextViewFZLT_XiHei(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(InitTypeface.FZLT_XI_HEI);
    }
}
