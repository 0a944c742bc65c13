/*
 * Wraps a scrollable child between a header and a footer, which negative padding pushes out of
 * sight and which appear when this layout scrolls itself. A gesture passes through
 * onInterceptTouchEvent, which only watches until tryStartDrag sees a pull toward an end the child
 * has reached. onTouchEvent then feeds each move to pullEvent, and on release calls startRefresh
 * or reset. mState goes from RESET through PULLING and RELEASE_TO_REFRESH to REFRESHING, and
 * touches are ignored until the caller invokes onRefreshComplete. A single Scroller, stepped by
 * computeScroll, drives every animation.
 */
package com.teltevex.upartnerlearnparent.common.widget.PullToRefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的基础布局
 * <p>
 * Holds a refreshable view between a header and a footer that sit just outside the visible area.
 * When the refreshable view is at its top (or bottom) and the mode allows it, pulling further
 * scrolls the header (or footer) into view; releasing past its height calls
 * onPullDownToRefresh (or onPullUpToRefresh) and keeps it shown until onRefreshComplete(). The
 * default mode is {@link Mode#BOTH}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 刷新模式
     */
    public enum Mode {
        /** 不能刷新 */
        DISABLED,
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 只能上拉加载 */
        PULL_FROM_END,
        /** 下拉刷新和上拉加载都可以 */
        BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 下拉、上拉刷新监听
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Dividing the finger's travel by FRICTION makes the pull follow at half speed: 200px of
     * travel moves the header 100px.
     */
    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private T mRefreshableView;
    private TextView mHeaderTv;
    private TextView mFooterTv;
    /**
     * 60dp in px, for example 120px at density 2. It is the height of the header and footer, the
     * pull needed to trigger a refresh, and the offset held while refreshing.
     */
    private int mLoadingViewSize;

    private Mode mMode = Mode.BOTH;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private int mState = STATE_RESET;
    // Which end is being pulled or refreshing: true the start (header), false the end (footer).
    private boolean mPullFromStart = true;

    private final int mTouchSlop;
    private final Scroller mScroller;
    private float mInitialY;
    private float mLastY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        mLoadingViewSize = (int) (context.getResources().getDisplayMetrics().density * 60);

        mHeaderTv = createLoadingView(context, "下拉刷新");
        // addViewInternal goes straight to LinearLayout's addView at index -1, the end, so the
        // children are header, refreshable view and footer in that order, whatever addView a
        // subclass overrides.
        addViewInternal(mHeaderTv, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingViewSize));

        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the child whatever the header and footer leave, which with
        // the negative padding equals this view's own height. For example, 800px visible with
        // 120px loading views gives a 1040px content box and an 800px child.
        addViewInternal(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mFooterTv = createLoadingView(context, "上拉加载");
        addViewInternal(mFooterTv, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingViewSize));

        // Header and footer lie just outside the padding box, so they show only when scrolled in.
        setPadding(0, -mLoadingViewSize, 0, -mLoadingViewSize);
    }

    /**
     * 创建可刷新的控件（如ListView）
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新控件是否已滚动到顶部
     */
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false when nothing lies above, so an empty or short child is
        // ready at both ends at once.
        return !mRefreshableView.canScrollVertically(-1);
    }

    /**
     * 可刷新控件是否已滚动到底部
     */
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        // A null or unchanged mode does nothing. A change made during a refresh keeps the header
        // or footer shown until onRefreshComplete.
        if (mode != null && mode != mMode) {
            mMode = mode;
            if (mState != STATE_REFRESHING) {
                reset();
            }
        }
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.mOnRefreshListener2 = listener;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /**
     * 刷新（加载）完成，收起头部或尾部
     */
    public void onRefreshComplete() {
        // Outside a refresh this does nothing, so an extra call leaves the view as it is.
        if (mState == STATE_REFRESHING) {
            reset();
        }
    }

    private TextView createLoadingView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }

    private void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    private void reset() {
        mState = STATE_RESET;
        mIsBeingDragged = false;
        mHeaderTv.setText("下拉刷新");
        mFooterTv.setText("上拉加载");
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int y) {
        // Aborting leaves scrollY where the running animation stopped, so the new 200ms animation
        // starts from there without a jump. computeScroll applies each of its steps.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        int startY = getScrollY();
        if (startY != y) {
            mScroller.startScroll(0, startY, 0, y - startY, 200);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private boolean isReadyForPull() {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        return (mMode.canPullStart() && isReadyForPullStart()) || (mMode.canPullEnd() && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // DOWN is never intercepted, so the child always gets the start of the gesture and
        // ordinary scrolling works.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialY = mLastY = event.getY();
            mIsBeingDragged = false;
            return false;
        }
        if (!isReadyForPull()) {
            // Measured again from here once the view reaches its end.
            mInitialY = mLastY = event.getY();
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, which receives CANCEL, and
        // later events come to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN arrives here only when no child took it, and returning true asks for the
                // rest of the gesture.
                if (isReadyForPull()) {
                    mInitialY = mLastY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    // Reached when no child took the touch, e.g. an empty area.
                    tryStartDrag(event.getY());
                    return true;
                }
                mLastY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Releasing while still PULLING, short of the trigger distance, scrolls back
                    // to 0 instead of refreshing.
                    if (mState == STATE_RELEASE_TO_REFRESH) {
                        startRefresh();
                    } else {
                        reset();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop toward an end the view has
     * reached and the mode allows.
     */
    private void tryStartDrag(float y) {
        // Example: at the child's top, a downward move past the slop starts a pull from the start.
        // mInitialY moves to y, so the pull counts from there and the header does not jump by the
        // slop. A move that the mode or the child's position does not allow leaves the drag off.
        float dy = y - mInitialY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && mMode.canPullStart() && isReadyForPullStart()) {
            mInitialY = mLastY = y;
            mIsBeingDragged = true;
            mPullFromStart = true;
        } else if (dy < 0 && mMode.canPullEnd() && isReadyForPullEnd()) {
            mInitialY = mLastY = y;
            mIsBeingDragged = true;
            mPullFromStart = false;
        }
    }

    /**
     * Scrolls by half the distance pulled, up to twice the header height.
     */
    private void pullEvent() {
        float distance = (mInitialY - mLastY) / FRICTION;
        int scroll;
        if (mPullFromStart) {
            // With 120px loading views, pulling down 300px gives a distance of -150, kept as a
            // scroll of -150. Pulling 600px gives -300, clamped to -240. Moving back above the
            // start point gives a positive distance, clamped to 0.
            scroll = Math.round(Math.min(0, Math.max(distance, -mLoadingViewSize * 2)));
        } else {
            scroll = Math.round(Math.max(0, Math.min(distance, mLoadingViewSize * 2)));
        }
        scrollTo(0, scroll);
        // A scroll of -150 is past 120, so the state becomes RELEASE_TO_REFRESH and the text asks
        // the user to release.
        boolean pastTrigger = Math.abs(scroll) >= mLoadingViewSize;
        mState = pastTrigger ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
        TextView loadingView = mPullFromStart ? mHeaderTv : mFooterTv;
        loadingView.setText(pastTrigger ? "释放刷新" : (mPullFromStart ? "下拉刷新" : "上拉加载"));
    }

    private void startRefresh() {
        // State is set before the listener runs, so an onRefreshComplete called inside the
        // callback resets at once. Scrolling by one loading height keeps the header or footer
        // fully in view.
        mState = STATE_REFRESHING;
        TextView loadingView = mPullFromStart ? mHeaderTv : mFooterTv;
        loadingView.setText(mPullFromStart ? "正在刷新..." : "正在加载...");
        smoothScrollTo(mPullFromStart ? -mLoadingViewSize : mLoadingViewSize);
        if (mOnRefreshListener2 != null) {
            if (mPullFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
