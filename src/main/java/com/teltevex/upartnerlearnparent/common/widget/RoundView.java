package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角色块，NumberProgressBar的底条和进度条
 * The fill colour comes from setColor, or from a plain colour background given in the layout;
 * without either it is light grey. setRound sets the corner radius in px.
 */
public class RoundView extends View {

    private static final int DEFAULT_COLOR = Color.parseColor("#E6EAF0");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mRound;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        int color = DEFAULT_COLOR;
        Drawable background = getBackground();
        // A colour background is drawn as the rounded block instead of as a square behind it.
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
            setBackground(null);
        }
        mPaint.setColor(color);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * @param round 圆角半径（px）
     */
    public void setRound(float round) {
        this.mRound = round;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, mRound, mRound, mPaint);
    }
}
