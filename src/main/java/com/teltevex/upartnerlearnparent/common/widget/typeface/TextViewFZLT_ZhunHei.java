/*
 * A TextView bound to InitTypeface.FZLT_ZHUN_HEI, which every constructor sets so the shared
 * typeface is used for code-created and XML-inflated views alike.
 */
package com.teltevex.upartnerlearnparent.common.widget.typeface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TextViewFZLT_ZhunHei extends TextView {
    public TextViewFZLT_ZhunHei(Context context) {
        super(context);
        this.setTypeface(InitTypeface.FZLT_ZHUN_HEI);
    }


    public TextViewFZLT_ZhunHei(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Applied last, so this typeface wins over anything the inflated attributes set.
        this.setTypeface(InitTypeface.FZLT_ZHUN_HEI);
    }

    public TextViewFZLT_ZhunHei(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(InitTypeface.FZLT_ZHUN_HEI);
    }
}
