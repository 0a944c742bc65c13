// Stand-in for dinuscxj CircleProgressBar (com.dinuscxj.progressbar, not served by Maven Central), written from this
// project's callers: a layout view with setProgress(int), setProgressStartColor(int) and setProgressEndColor(int).
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: a pale full circle with an arc over it from 12 o'clock, clockwise, for progress / max of the way (max 100,
 * or android:max from the layout). The arc shades from the start colour to the end colour.
 */
public class CircleProgressBar extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mMax = 100;
    private int mProgress;
    private int mStartColor = 0xFF3F99FF;
    private int mEndColor = 0xFF3F99FF;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mMax = Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "max", 100));
            mProgress = attrs.getAttributeIntValue(ANDROID_NS, "progress", 0);
        }
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(stroke);
        mBackgroundPaint.setColor(0xFFE8E8E8);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public void setProgressStartColor(int color) {
        mStartColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        mEndColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mProgressPaint.getStrokeWidth() / 2;
        mBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mBounds, 0, 360, false, mBackgroundPaint);
        mProgressPaint.setShader(new SweepGradient(mBounds.centerX(), mBounds.centerY(),
                new int[]{mStartColor, mEndColor}, null));
        canvas.save();
        canvas.rotate(-90, mBounds.centerX(), mBounds.centerY());
        canvas.drawArc(mBounds, 0, 360f * mProgress / mMax, false, mProgressPaint);
        canvas.restore();
    }
}
