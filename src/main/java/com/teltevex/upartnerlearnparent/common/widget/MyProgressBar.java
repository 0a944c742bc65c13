/*
 * Draws a horizontal rounded bar: a full-size background in the styled color, then a filled part
 * whose width is a fraction of the view width. That fraction comes from setProgress or, while it
 * is still 0, from the XML progress divided by the XML max.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teltevex.upartnerlearnparent.R;

public class MyProgressBar extends View {
    private Paint mPaint = null;
    private int max = 100;
    private int progress = 0;
    private int backgroudColor = 0;
    private double rate = 0;
    private int NORMAL_TYPE = 1;
    private int ALERT_TYPE = 2;

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Read by index: 0 is the background color, 1 the max (default 100), and 2 the starting
        // progress (default 0).
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar);
        max = attributes.getInteger(1, 100);
        progress = attributes.getInteger(2, 0);
        backgroudColor = attributes.getColor(0, 0);
        attributes.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        Point p1 = new Point(0, 0);
        Point p2 = new Point(this.getWidth(), this.getHeight());

        // A rate of 0 counts as unset, so setProgress(0.0) falls back to the XML values; for
        // example, progress 30 of 100 gives 0.3.
        if (rate == 0) {
            rate = (double) progress / max;
        }

        drawProgressBar(canvas, p1, p2, rate);


    }


    /**
     * Takes a fraction from 0 to 1, not a count.
     */
    public void setProgress(Double newvalue) {
        rate = newvalue;
        invalidate();
    }

    private void drawProgressBar(Canvas canvas, Point p1, Point p2, double rate) {
        mPaint.setColor(backgroudColor);// 设置默认的颜色
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        RectF oval = new RectF(p1.x, p1.y, p2.x, p2.y);

        float radius = 12;

        canvas.drawRoundRect(oval, radius, radius, mPaint);
        mPaint.setColor(getResources().getColor(R.color.Color01D95F));// 设置默认的颜色
        mPaint.setStyle(Paint.Style.FILL);


        if (rate == 0) return;
        float right = (float) (p2.x * rate);


        // For example, a 200 px wide view at 0.3 fills to 60 px. Below 0.05 the fill is instead a
        // third of the height, which is 12 px for a 36 px tall view.
        if (rate < 0.05f) {
            right = p2.y / 3f;

        }
        oval = new RectF(p1.x, p1.y, right, p2.y);
        canvas.drawRoundRect(oval, radius, radius, mPaint);


    }
}
