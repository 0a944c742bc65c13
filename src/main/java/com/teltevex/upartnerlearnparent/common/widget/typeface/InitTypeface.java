/*
 * Loads five custom typefaces from the font assets into static fields that the font-specific
 * widgets in this package share, so each font file is read once per process rather than once per
 * view. Loading happens when the class is first touched, and it reads assets through
 * UsiApplication.getUisapplication(), so that call must already be able to return the application
 * by then.
 */
package com.teltevex.upartnerlearnparent.common.widget.typeface;

import android.graphics.Typeface;

import com.teltevex.upartnerlearnparent.app.UsiApplication;

public class InitTypeface {

    /**
     * 方正兰亭黑
     */
    public static Typeface FZLT_ZHUN_HEI = Typeface.createFromAsset(UsiApplication.getUisapplication().getAssets(), "fonts/fzlt_zhunhei.ttf");
    public static Typeface FZLT_XI_HEI = Typeface.createFromAsset(UsiApplication.getUisapplication().getAssets(), "fonts/fzlt_xihei.ttf");
    public static Typeface FZLT_JT = Typeface.createFromAsset(UsiApplication.getUisapplication().getAssets(), "fonts/fzlt_hj.ttf");
    public static Typeface FZLT_CHJ = Typeface.createFromAsset(UsiApplication.getUisapplication().getAssets(), "fonts/fzlt_chj.ttf");
    /**
     * 方正华文琥珀
     */
    public static Typeface FZLT_HWHP = Typeface.createFromAsset(UsiApplication.getUisapplication().getAssets(), "fonts/fzlt_hwhp.ttf");

}
