/*
 * Runs pull-to-refresh and pull-to-load on two shared values. mStatus is negative for refresh
 * states and positive for load-more states. mOffset is applied by onLayout to header, target and
 * footer together. Touch events pass through onInterceptTouchEvent or onTouchEvent to
 * tryStartDrag, which picks the direction, then to onDrag, which moves the offset. On release,
 * onRelease either starts the action or animates back to zero. Headers and footers that implement
 * SwipeTrigger are told each phase in order: prepare, move, release, complete and reset.
 */
package com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.teltevex.upartnerlearnparent.R;

/**
 * 下拉刷新、上拉加载更多布局
 * <p>
 * It wraps three children: the refresh header (id swipe_refresh_header, or the child that
 * implements {@link SwipeRefreshTrigger}), the target list (the remaining child, whatever its id)
 * and the load-more footer (id swipe_load_more_footer, or the child that implements
 * {@link SwipeLoadMoreTrigger}). Header and footer are optional.
 * <p>
 * Pulling the target down while it is at its top drags the header into view; releasing past
 * R.dimen.dp_100 starts a refresh. Pulling up while it is at its bottom does the same for load
 * more, past R.dimen.dp_50. The listener is called once when refreshing or loading starts, either
 * from a release or from setRefreshing(true) / setLoadingMore(true); the screen ends it with
 * setRefreshing(false) / setLoadingMore(false). Calling setRefreshing(true) while a refresh is
 * already running does nothing, so a listener may call it again without recursion.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * Only the sign matters to isRefreshStatus and isLoadMoreStatus, so any new state must be
     * negative for the refresh side and positive for the load-more side.
     */
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = -1;
    private static final int STATUS_RELEASE_TO_REFRESH = -2;
    private static final int STATUS_REFRESHING = -3;
    private static final int STATUS_REFRESH_RETURNING = -4;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 1;
    private static final int STATUS_RELEASE_TO_LOAD_MORE = 2;
    private static final int STATUS_LOADING_MORE = 3;
    private static final int STATUS_LOAD_MORE_RETURNING = 4;

    // The finger moves twice as far as the content.
    private static final float DRAG_RATE = 0.5f;
    /**
     * Duration in ms of every offset animation, both opening to the header or footer height and
     * returning to zero.
     */
    private static final int ANIMATION_DURATION = 200;

    /**
     * Assigned once in onFinishInflate; none of the shown methods assigns them again.
     */
    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    /**
     * Called last in startRefresh and startLoadMore, so they run once per start, whether from a
     * release or from a programmatic call.
     */
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;

    /**
     * Only one status holds at a time, so refresh and load more never run together.
     */
    private int mStatus = STATUS_DEFAULT;
    // Offset of the target from its resting place: positive pulled down, negative pulled up.
    private int mOffset;

    /**
     * Touch slop in px from ViewConfiguration. A pull begins only once the finger has moved more
     * than this from where it went down.
     */
    private final int mTouchSlop;
    /**
     * Trigger distances in px. Drags are clamped to twice these; for example, a 300 px refresh
     * trigger lets the header be pulled at most 600 px.
     */
    private final int mRefreshTriggerOffset;
    private final int mLoadMoreTriggerOffset;

    /**
     * mInitDownY is the gesture's start and is used only for the slop test. mLastY is the previous
     * sample and gives the delta for each move.
     */
    private float mInitDownY;
    private float mLastY;
    /**
     * -1 means no pointer is tracked. findPointerIndex then returns a negative index and move
     * events are ignored.
     */
    private int mActivePointerId = -1;
    private boolean mIsBeingDragged;

    /**
     * Holds the single running offset animation; a new animation always replaces it through
     * cancelAnimator.
     */
    private ValueAnimator mAnimator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshTriggerOffset = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        mLoadMoreTriggerOffset = getResources().getDimensionPixelOffset(R.dimen.dp_50);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken in order: the first match for header, the first match for footer, and
        // the first remaining child as target. Any further children are not measured or laid out
        // by this class.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeaderView == null && (child.getId() == R.id.swipe_refresh_header || child instanceof SwipeRefreshTrigger)) {
                mHeaderView = child;
            } else if (mFooterView == null && (child.getId() == R.id.swipe_load_more_footer || child instanceof SwipeLoadMoreTrigger)) {
                mFooterView = child;
            } else if (mTargetView == null) {
                mTargetView = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        this.mRefreshEnabled = enable;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    /**
     * Disabling while a load is running ends it first.
     */
    public void setLoadMoreEnabled(boolean enable) {
        // This path skips the footer's onComplete and the return animation; reset jumps the offset
        // straight to zero.
        if (!enable && isLoadMoreStatus()) {
            cancelAnimator();
            reset();
        }
        this.mLoadMoreEnabled = enable;
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /**
     * true 开始刷新（并回调onRefresh），false 结束刷新
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Also ignored while a finger is dragging, so a programmatic refresh cannot take over
            // a pull in progress.
            if (!mRefreshEnabled || mStatus == STATUS_REFRESHING || mIsBeingDragged) {
                return;
            }
            if (isLoadMoreStatus()) {
                // A refresh replaces a running load more.
                cancelAnimator();
                reset();
            }
            startRefresh();
        } else if (mStatus == STATUS_REFRESHING) {
            // The return status makes notifyMove report complete while the header slides away.
            mStatus = STATUS_REFRESH_RETURNING;
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onComplete();
            }
            // When the offset reaches zero, resetAtEnd sets the status back to default and resets
            // the header and footer.
            animateOffsetTo(0, true);
        }
    }

    /**
     * true 开始加载更多（并回调onLoadMore），false 结束加载
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!mLoadMoreEnabled || mStatus == STATUS_LOADING_MORE || mIsBeingDragged) {
                return;
            }
            // A refresh in any phase, including a drag or a return, blocks load more.
            // setRefreshing does the reverse and cancels a running load.
            if (isRefreshStatus()) {
                return;
            }
            startLoadMore();
        } else if (mStatus == STATUS_LOADING_MORE) {
            mStatus = STATUS_LOAD_MORE_RETURNING;
            if (mFooterView instanceof SwipeTrigger) {
                ((SwipeTrigger) mFooterView).onComplete();
            }
            animateOffsetTo(0, true);
        }
    }

    private void startRefresh() {
        cancelAnimator();
        // onPrepare is sent here only for a programmatic start. A release after a drag has already
        // had onPrepare from tryStartDrag and arrives in a non-default status.
        if (mStatus == STATUS_DEFAULT && mHeaderView instanceof SwipeTrigger) {
            ((SwipeTrigger) mHeaderView).onPrepare();
        }
        mStatus = STATUS_REFRESHING;
        if (mHeaderView instanceof SwipeTrigger) {
            ((SwipeTrigger) mHeaderView).onRelease();
        }
        if (mHeaderView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        }
        // Opens to the header height measured so far. Before the first measure this is 0, and
        // onMeasure then sets the real height.
        animateOffsetTo(getHeaderHeight(), false);
        // Called last, so a listener that calls setRefreshing(true) again sees the refreshing state.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        cancelAnimator();
        if (mStatus == STATUS_DEFAULT && mFooterView instanceof SwipeTrigger) {
            ((SwipeTrigger) mFooterView).onPrepare();
        }
        mStatus = STATUS_LOADING_MORE;
        if (mFooterView instanceof SwipeTrigger) {
            ((SwipeTrigger) mFooterView).onRelease();
        }
        if (mFooterView instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
        }
        // Negative, because the target moves up to reveal the footer below it.
        animateOffsetTo(-getFooterHeight(), false);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private boolean isRefreshStatus() {
        return mStatus < 0;
    }

    private boolean isLoadMoreStatus() {
        return mStatus > 0;
    }

    /**
     * Uses measured heights, so the result is 0 before the first measure and 0 when there is no
     * such view.
     */
    private int getHeaderHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private int getFooterHeight() {
        return mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
    }

    /**
     * Back to the resting state: no offset, header and footer reset.
     */
    private void reset() {
        // The status is set first, so isRefreshing and isLoadingMore already return false while
        // the triggers run onReset.
        mStatus = STATUS_DEFAULT;
        setOffset(0);
        if (mHeaderView instanceof SwipeTrigger) {
            ((SwipeTrigger) mHeaderView).onReset();
        }
        if (mFooterView instanceof SwipeTrigger) {
            ((SwipeTrigger) mFooterView).onReset();
        }
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            // Listeners are removed first because cancel also delivers onAnimationEnd, which would
            // otherwise reset the layout after an interrupted return.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Moves the content to the given offset. When resetAtEnd is set the layout returns to its
     * resting state once there.
     */
    private void animateOffsetTo(int target, final boolean resetAtEnd) {
        cancelAnimator();
        // When there is no distance to cover, no animator is created, and a requested reset
        // happens at once.
        if (mOffset == target) {
            if (resetAtEnd) {
                reset();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves the content and tells the revealed trigger that the move is
                // automatic.
                setOffset((Integer) animation.getAnimatedValue());
                notifyMove(true);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared so that onMeasure knows no animation is holding the offset.
                mAnimator = null;
                if (resetAtEnd) {
                    reset();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Only a real change requests a layout; onLayout then places all three children from the new
     * offset.
     */
    private void setOffset(int offset) {
        if (mOffset != offset) {
            mOffset = offset;
            requestLayout();
        }
    }

    private void notifyMove(boolean automatic) {
        // complete is true during any return to rest, whether after a finished refresh or load or
        // after a pull released below its trigger.
        boolean complete = mStatus == STATUS_REFRESH_RETURNING || mStatus == STATUS_LOAD_MORE_RETURNING;
        // Only the side currently in view is notified; at offset 0 neither trigger is.
        if (mOffset > 0 && mHeaderView instanceof SwipeTrigger) {
            ((SwipeTrigger) mHeaderView).onMove(mOffset, automatic, complete);
        } else if (mOffset < 0 && mFooterView instanceof SwipeTrigger) {
            ((SwipeTrigger) mFooterView).onMove(mOffset, automatic, complete);
        }
    }

    private boolean canChildScrollUp() {
        // -1 asks whether the target can still scroll towards its top; false means it is at the
        // top and a downward pull may start.
        return mTargetView != null && mTargetView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return mTargetView != null && mTargetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mTargetView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mInitDownY = mLastY = ev.getY();
                mIsBeingDragged = false;
                // A finger on the content while it returns stops it where it is.
                if (mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_RELEASE_TO_REFRESH
                        || mStatus == STATUS_SWIPING_TO_LOAD_MORE || mStatus == STATUS_RELEASE_TO_LOAD_MORE
                        || mStatus == STATUS_REFRESH_RETURNING || mStatus == STATUS_LOAD_MORE_RETURNING) {
                    cancelAnimator();
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                // Once a drag is under way interception is decided. Returning true sends the rest
                // of the gesture to onTouchEvent.
                if (index < 0 || mIsBeingDragged) {
                    break;
                }
                float y = ev.getY(index);
                tryStartDrag(y);
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                break;
        }
        // Intercepting steals the gesture from the target, which then receives ACTION_CANCEL.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch, e.g. an empty area; dragging is then
                // detected here instead of in onInterceptTouchEvent.
                mActivePointerId = ev.getPointerId(0);
                // Returning true keeps later events of this gesture coming to this view.
                mInitDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                if (!mIsBeingDragged) {
                    tryStartDrag(y);
                    mLastY = y;
                    return true;
                }
                // For example, a 40 px finger move shifts the content by 20 px.
                float dy = (y - mLastY) * DRAG_RATE;
                mLastY = y;
                onDrag(dy);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger takes over tracking. mLastY restarts from it, so the content does
                // not jump by the distance between the two fingers.
                int index = ev.getActionIndex();
                mActivePointerId = ev.getPointerId(index);
                mLastY = ev.getY(index);
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == mActivePointerId) {
                    // When the tracked finger lifts, tracking moves to index 0, or to index 1 if
                    // index 0 is the finger that lifted.
                    int newIndex = index == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newIndex);
                    mLastY = ev.getY(newIndex);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = -1;
                // Release logic runs only after a drag; a tap or a move that never passed the slop
                // changes nothing.
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts a pull once the finger has moved past the touch slop from where it went down: down
     * when the target is at its top, up when it is at its bottom.
     */
    private void tryStartDrag(float y) {
        // Pulls start only from rest. A touch during a swipe or a return becomes a drag directly
        // in onInterceptTouchEvent instead.
        if (mStatus != STATUS_DEFAULT) {
            return;
        }
        float dy = y - mInitDownY;
        // A downward move needs refresh enabled and the target at its top. The upward case needs
        // load more enabled and the target at its bottom.
        if (dy > mTouchSlop && mRefreshEnabled && !canChildScrollUp()) {
            mIsBeingDragged = true;
            mStatus = STATUS_SWIPING_TO_REFRESH;
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onPrepare();
            }
        } else if (dy < -mTouchSlop && mLoadMoreEnabled && !canChildScrollDown()) {
            mIsBeingDragged = true;
            mStatus = STATUS_SWIPING_TO_LOAD_MORE;
            if (mFooterView instanceof SwipeTrigger) {
                ((SwipeTrigger) mFooterView).onPrepare();
            }
        }
    }

    private void onDrag(float dy) {
        if (isRefreshStatus()) {
            // The offset is clamped between 0 and twice the trigger. For example, with a 300 px
            // trigger, offset 280 plus dy 30 gives 310, which is past 300, so the status becomes
            // release-to-refresh; dy -400 clamps to 0.
            int offset = Math.max(0, Math.min((int) (mOffset + dy), mRefreshTriggerOffset * 2));
            setOffset(offset);
            mStatus = offset > mRefreshTriggerOffset ? STATUS_RELEASE_TO_REFRESH : STATUS_SWIPING_TO_REFRESH;
            if (mHeaderView instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeaderView).onMove(offset, false, false);
            }
        } else if (isLoadMoreStatus()) {
            // The mirror case for load more, between minus twice the trigger and 0. For example, a
            // 150 px trigger and offset -160 gives release-to-load-more.
            int offset = Math.min(0, Math.max((int) (mOffset + dy), -mLoadMoreTriggerOffset * 2));
            setOffset(offset);
            mStatus = -offset > mLoadMoreTriggerOffset ? STATUS_RELEASE_TO_LOAD_MORE : STATUS_SWIPING_TO_LOAD_MORE;
            if (mFooterView instanceof SwipeTrigger) {
                ((SwipeTrigger) mFooterView).onMove(offset, false, false);
            }
        }
    }

    private void onRelease() {
        switch (mStatus) {
            case STATUS_RELEASE_TO_REFRESH:
                startRefresh();
                break;
            case STATUS_RELEASE_TO_LOAD_MORE:
                startLoadMore();
                break;
            case STATUS_SWIPING_TO_REFRESH:
            case STATUS_SWIPING_TO_LOAD_MORE:
            case STATUS_REFRESH_RETURNING:
            case STATUS_LOAD_MORE_RETURNING:
                // A pull released short of its trigger, or a return interrupted by a touch, goes
                // back to rest. The sign of the status keeps it on its own side.
                mStatus = mStatus < 0 ? STATUS_REFRESH_RETURNING : STATUS_LOAD_MORE_RETURNING;
                animateOffsetTo(0, true);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            // The target exactly fills the padded area, so pulling moves it partly out of view
            // instead of resizing it.
            mTargetView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            // Header and footer get the parent's width spec but an unspecified height, so each
            // takes its natural height. That height is the offset held open while refreshing or
            // loading.
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        }
        if (mFooterView != null) {
            measureChildWithMargins(mFooterView, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        }
        // A refresh or load started before the first measure could not know the header or footer
        // height; it is held open here once the height is known.
        if (mAnimator == null) {
            if (mStatus == STATUS_REFRESHING) {
                mOffset = getHeaderHeight();
            } else if (mStatus == STATUS_LOADING_MORE) {
                mOffset = -getFooterHeight();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mHeaderView != null) {
            // The header's bottom, less its bottom margin, sits on the target's top edge. At
            // offset 0 it lies just above the visible area and moves in with the target.
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int headerBottom = top + mOffset - lp.bottomMargin;
            mHeaderView.layout(left + lp.leftMargin, headerBottom - mHeaderView.getMeasuredHeight(),
                    left + lp.leftMargin + mHeaderView.getMeasuredWidth(), headerBottom);
        }
        if (mTargetView != null) {
            mTargetView.layout(left, top + mOffset, left + mTargetView.getMeasuredWidth(),
                    top + mOffset + mTargetView.getMeasuredHeight());
        }
        if (mFooterView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mFooterView.getLayoutParams();
            // The footer's top sits at the content bottom plus its top margin, just out of view at
            // offset 0; a negative offset lifts it in.
            int footerTop = bottom + mOffset + lp.topMargin;
            mFooterView.layout(left + lp.leftMargin, footerTop,
                    left + lp.leftMargin + mFooterView.getMeasuredWidth(), footerTop + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        // A return cut off by cancelAnimator would never reach its reset, so it is finished here.
        // A running refresh or load keeps its status.
        if (mStatus == STATUS_REFRESH_RETURNING || mStatus == STATUS_LOAD_MORE_RETURNING) {
            reset();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are required because onLayout casts the header and footer params to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout on both axes.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
