/*
 * Shows a pill-shaped progress fill over a max bar, with number labels either above the bars or on
 * a strip below them. The constructor reads the color, direction and label mode, and init then
 * inflates the layout and sets label visibility, margins and alignment once. The fill width
 * depends on the measured size, so setProgress stores its values and updates the views only when a
 * width is known: immediately, through a posted runnable, or from a one-time global layout
 * listener.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.common.utils.DensityUtil;

/**
 * 带数字的进度条
 */

public class NumberProgressBar extends RelativeLayout {
    private RelativeLayout progressRl, maxRl, bottomRl;
    private RoundView maxBg, progressBg;
    private TextView maxBottomTv, progressBottomTv, maxTv, progressTv;

    private Context mContext;
    private int gravity = 1;                      //位置方向
    private int progressColor = 0;                  //默认颜色
    private int textMode = 1;                     //显示隐藏模式
    /**
     * width is the usable bar width, which is the view width minus 40dp in mode 2. A value of 0
     * means the view has not been measured yet.
     */
    private int width = 0;
    private int height = 0;

    /**
     * A value of -1 means setProgress has not been called; the layout listener checks this before
     * reapplying.
     */
    private int max = -1;
    private int progress = -1;


    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        // Read by index: 0 is the fill color, 1 the direction, and 2 the label mode.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar);
        gravity = typedArray.getInt(1, 1);        //1左,其他右
        // The default of 3 falls into the final else branch below, which hides every label.
        // updateView also treats mode 3 separately.
        textMode = typedArray.getInt(2, 3);     //1上面都显示,2显示下面,4只显示最大值,5只显示进度,其他都不显示

        progressColor = typedArray.getColor(0, 0);

        typedArray.recycle();
        init();
    }

    @SuppressLint("RtlHardcoded")
    private void init() {
        // Inflates the layout with this view as its parent, so the lookups below find its
        // children.
        View.inflate(mContext, R.layout.view_number_progress, this);
        progressRl = findViewById(R.id.progress_rl);
        maxBg = findViewById(R.id.max_bg);
        progressBg = findViewById(R.id.progress_bg);
        bottomRl = findViewById(R.id.bottom_rl);
        progressTv = findViewById(R.id.progress_tv);
        progressBottomTv = findViewById(R.id.progress_bottom_tv);
        maxRl = findViewById(R.id.max_rl);
        maxTv = findViewById(R.id.max_tv);
        maxBottomTv = findViewById(R.id.max_bottom_tv);
        progressBg.setColor(progressColor);
        progressBottomTv.setBackgroundColor(progressColor);
        if (textMode == 1) {
            progressTv.setVisibility(View.VISIBLE);
            maxTv.setVisibility(View.VISIBLE);
            bottomRl.setVisibility(View.GONE);
        } else if (textMode == 2) {
            progressTv.setVisibility(View.GONE);
            maxTv.setVisibility(View.GONE);
            bottomRl.setVisibility(View.VISIBLE);
        } else if (textMode == 4) {
            progressTv.setVisibility(View.GONE);
            maxTv.setVisibility(View.VISIBLE);
            bottomRl.setVisibility(View.GONE);
        } else if (textMode == 5) {
            progressTv.setVisibility(View.VISIBLE);
            maxTv.setVisibility(View.GONE);
            bottomRl.setVisibility(View.GONE);
        } else {
            progressTv.setVisibility(View.GONE);
            maxTv.setVisibility(View.GONE);
            bottomRl.setVisibility(View.GONE);
        }

        //设置边距
        LayoutParams maxParams = (LayoutParams) maxRl.getLayoutParams();
        // Mode 2 insets the max bar by 20dp on each side, which is why the fill width is reduced
        // by 40dp later.
        if (textMode == 2) {
            maxParams.setMargins(DensityUtil.dip2px(mContext, 20), 0, DensityUtil.dip2px(mContext, 20), 0);
        } else {
            maxParams.setMargins(0, 0, 0, 0);
        }
        maxRl.setLayoutParams(maxParams);

        LayoutParams progressParams = (LayoutParams) progressRl.getLayoutParams();
        LayoutParams progressTvParams = (LayoutParams) progressTv.getLayoutParams();
        LayoutParams progressBottomTvParams = (LayoutParams) progressBottomTv.getLayoutParams();
        LayoutParams maxTvParams = (LayoutParams) maxTv.getLayoutParams();
        LayoutParams maxBottomTvParams = (LayoutParams) maxBottomTv.getLayoutParams();

        // Direction 1 anchors the fill to the left edge and right-aligns the top labels; the
        // bottom progress label aligns left and the bottom max label aligns right. Any other value
        // mirrors all of this.
        if (gravity == 1) {
            maxTv.setGravity(Gravity.RIGHT);
            progressTv.setGravity(Gravity.RIGHT);                     //上面的文字显示对齐方式
            progressParams.addRule(ALIGN_PARENT_LEFT);
            progressTvParams.addRule(ALIGN_PARENT_RIGHT);
            progressTvParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), 0);    //设置上面文字边距
            maxTvParams.addRule(ALIGN_PARENT_RIGHT);
            maxTvParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), 0);
            progressBottomTvParams.addRule(ALIGN_PARENT_LEFT);
            maxBottomTvParams.addRule(ALIGN_PARENT_RIGHT);
        } else {
            maxTv.setGravity(Gravity.LEFT);
            progressTv.setGravity(Gravity.LEFT);
            progressParams.addRule(ALIGN_PARENT_RIGHT);
            progressTvParams.addRule(ALIGN_PARENT_LEFT);
            progressTvParams.setMargins(DensityUtil.dip2px(mContext, 5), 0, 0, 0);    //设置上面文字边距
            maxTvParams.addRule(ALIGN_PARENT_LEFT);
            maxTvParams.setMargins(DensityUtil.dip2px(mContext, 5), 0, 0, 0);
            progressBottomTvParams.addRule(ALIGN_PARENT_RIGHT);
            maxBottomTvParams.addRule(ALIGN_PARENT_LEFT);
        }
        // Reassigning the edited params makes each view lay out again with the new rules and
        // margins.
        progressRl.setLayoutParams(progressParams);
        progressTv.setLayoutParams(progressTvParams);
        maxTv.setLayoutParams(maxTvParams);
        progressBottomTv.setLayoutParams(progressBottomTvParams);
        maxBottomTv.setLayoutParams(maxBottomTvParams);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so this runs only once, on the first layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width = getWidth();
                height = getHeight();
                // Half the height is passed to both bars, for example 15 for a 30 px tall view.
                // This is skipped while the height is 0.
                if (height != 0) {
                    maxBg.setRound(height / 2f);
                    progressBg.setRound(height / 2f);
                }

                if (textMode == 2) {
                    // Matches the 20dp side margins set on the max bar in mode 2.
                    width = width - DensityUtil.dip2px(mContext, 40);
                }
                // Reapplies a progress that was set before the view had a size.
                if (progress != -1 && max != -1) {
                    setProgress(progress, max);
                }
            }
        });
    }

    /**
     * Changes the fill and the bottom progress label together, as the styled color does in init.
     */
    public void setColor(int color) {
        progressBg.setColor(color);
        progressBottomTv.setBackgroundColor(color);
    }


    public void setProgress(final int progress, final int max) {
        // Progress is clamped to max, so 120 of 100 is stored as 100. Both values are kept so the
        // layout listener can reapply them.
        this.progress = progress > max ? max : progress;
        this.max = max;
        // A width of 0 means no measurement yet, so the update is posted to run after the current
        // message.
        if (width != 0) {
            updateView();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    // If the view still has no size, the update is skipped. The stored values are
                    // then applied only by the global layout listener, and only if it has not run
                    // yet.
                    if (getWidth() == 0 || getHeight() == 0) {
                        return;
                    }
                    NumberProgressBar.this.width = getWidth();
                    // The same 40dp reduction the layout listener applies.
                    if (textMode == 2) {
                        NumberProgressBar.this.width -= DensityUtil.dip2px(mContext, 40);
                    }
                    NumberProgressBar.this.height = getHeight();
                    updateView();
                }
            });
        }
    }

    private void updateView() {
        maxTv.setText(String.valueOf(max));
        maxBottomTv.setText(String.valueOf(max));
        // At progress 0 the top label is blank and the whole fill is hidden, while the bottom
        // label still shows 0.
        progressTv.setText(progress == 0 ? "" : String.valueOf(progress));
        progressRl.setVisibility(progress == 0 ? View.GONE : View.VISIBLE);
        progressBottomTv.setText(String.valueOf(progress));
        // The fill is the progress share of the usable width, but never less than the height plus
        // 3dp. For example, 1 of 100 on 300 px gives 3 px, which is raised to 30 px plus 3dp for a
        // 30 px tall bar.
        float progressPercentage = (float) progress / (float) max;
        float progressWidth = width * progressPercentage;
        if (progressWidth < height) {
            progressWidth = height + DensityUtil.dip2px(mContext, 3);
        }

        // Unless the bar is full or the mode is 3, at least 20dp (26dp when max has three or more
        // digits) is left between the fill's end and the full width. For example, at 300 px wide
        // with 20dp as 60 px, 95 of 100 gives 285 px, which is cut to 240 px.
        if (progress != max && textMode != 3) {
            int progressTvWidth = DensityUtil.dip2px(mContext, max > 99 ? 26 : 20);
            if ((float) width - progressWidth < progressTvWidth) {
                progressWidth = width - progressTvWidth;
            }
        }
        // Only the width changes; requestLayout makes the fill lay out at the new size.
        ViewGroup.LayoutParams progressParams = progressRl.getLayoutParams();
        progressParams.width = (int) progressWidth;
        progressRl.requestLayout();

        LayoutParams progressBottomTvParams = (LayoutParams) progressBottomTv.getLayoutParams();
        // The bottom progress label is offset by the fill width from the anchored side, so it
        // starts where the fill ends.
        progressBottomTvParams.setMargins(gravity == 1 ? (int) progressWidth : 0, 0, gravity == 1 ? 0 : (int) progressWidth, 0);

    }

}
