/*
 * Pull-to-refresh header that shows a status label and a frame animation, both driven by the
 * trigger callbacks. While dragging, the label switches between the pull and release prompts
 * around a 100dp threshold. onRefresh shows the refreshing text and starts the animation.
 * onComplete and onReset stop the animation and set the done or initial text.
 */
package com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;

public class SwipeRefreshHeaderView extends LinearLayout implements SwipeTrigger, SwipeRefreshTrigger {

    private ImageView mImageViewRefresh;
    private TextView mTextViewRefresh;

    private AnimationDrawable mRefreshAnimaDrawable;

    /**
     * Header height in pixels from the dp_100 dimension. onMove compares the positive swipe
     * distance against it.
     */
    private int mHeaderHeight;


    public SwipeRefreshHeaderView(Context context) {
        super(context);
        initView();
    }

    public SwipeRefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwipeRefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each constructor calls this. The view lookups depend on the layout already being inflated
     * into this view.
     */
    private void initView() {
        // 初始化headerHeight，用于onMove回调的状态判定
        mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.dp_100);

        // 加载刷新头布局
        View.inflate(getContext(), R.layout.swipe_refresh_header_view_layout, this);

        mImageViewRefresh = findViewById(R.id.image_view_refresh);
        mTextViewRefresh = findViewById(R.id.text_view_refresh);

        // The image's background must be an AnimationDrawable, or this cast throws. A null
        // background leaves the field null, which later methods check.
        mRefreshAnimaDrawable = (AnimationDrawable) mImageViewRefresh.getBackground();
    }

    @Override
    public void onRefresh() {
        mTextViewRefresh.setText("正在刷新...");
        // The isRunning check keeps a running animation from being restarted on repeated refresh
        // calls.
        if (mRefreshAnimaDrawable != null && !mRefreshAnimaDrawable.isRunning()) {
            mRefreshAnimaDrawable.start();
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int swipingDistance, boolean finalDistance, boolean isComplete) {
        if (!finalDistance) {
            // With a height of 300px, a distance of 400 shows the release prompt and 200 shows the
            // pull prompt. Exactly 300 changes nothing, and a final distance changes nothing
            // either.
            if (swipingDistance > mHeaderHeight) {
                mTextViewRefresh.setText("释放刷新");
            } else if (swipingDistance < mHeaderHeight) {
                mTextViewRefresh.setText("下拉刷新");
            }
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // The animation is stopped before the done text appears, so it does not keep spinning
        // after the refresh ends.
        if (mRefreshAnimaDrawable != null) {
            mRefreshAnimaDrawable.stop();
        }
        mTextViewRefresh.setText("刷新完成");
    }

    @Override
    public void onReset() {
        if (mRefreshAnimaDrawable != null) {
            mRefreshAnimaDrawable.stop();
        }
        mTextViewRefresh.setText("下拉刷新");
    }
}
