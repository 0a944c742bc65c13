/*
 * Footer view for a swipe-to-load layout that shows one status label and rewrites it as the
 * trigger callbacks arrive. The label moves from the pull prompt to the release prompt as the
 * negative swipe distance passes a 50dp threshold. It then shows loading on onLoadMore, done on
 * onComplete, and goes back to the pull prompt on onReset.
 */
package com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.upartnerlearnparent.R;

public class SwipeLoadMoreFooterView extends LinearLayout implements SwipeTrigger, SwipeLoadMoreTrigger {

    private TextView mTextViewLoadMore;

    /**
     * Footer height in pixels from the dp_50 dimension. onMove compares the negative swipe
     * distance against its negation.
     */
    private int mFooterHeight;

    public SwipeLoadMoreFooterView(Context context) {
        super(context);
        initView();
    }

    public SwipeLoadMoreFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwipeLoadMoreFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each constructor calls this. The layout is inflated with this view as root, so the label
     * lookup must come after the inflate.
     */
    private void initView() {
        // 初始化footerHeight，用于onMove回调的状态判定
        mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.dp_50);

        // 加载底部布局
        View.inflate(getContext(), R.layout.swipe_refresh_footer_view_layout, this);

        mTextViewLoadMore = findViewById(R.id.text_view_load_more);
    }


    @Override
    public void onPrepare() {

    }

    /**
     * 当SwipeToLoadLayout处理上拉加载更多时
     */
    @Override
    public void onLoadMore() {
        mTextViewLoadMore.setText("正在加载...");
    }

    /**
     * 在上拉加载更多过程，SwipeToLoadLayout会通过这个方法不断的将移动偏移量传递过来，用于更新提示文字
     *
     * @param swipingToLoadMoreDistance The distance while swipe to load more in process, negative.
     */
    @Override
    public void onMove(int swipingToLoadMoreDistance, boolean finalDistance, boolean isComplete) {
        // When finalDistance is true, the text is left as it was.
        if (!finalDistance) {
            // With a height of 150px, a distance of -200 shows the release prompt and -100 shows
            // the pull prompt. Exactly -150 changes nothing.
            if (swipingToLoadMoreDistance < -mFooterHeight) {
                mTextViewLoadMore.setText("释放加载");
            } else if (swipingToLoadMoreDistance > -mFooterHeight) {
                mTextViewLoadMore.setText("上拉加载");
            }
        }
    }

    @Override
    public void onRelease() {

    }

    /**
     * 上拉加载更多完成
     */
    @Override
    public void onComplete() {
        mTextViewLoadMore.setText("加载完成");
    }

    @Override
    public void onReset() {
        // Puts back the initial pull prompt for the next swipe.
        mTextViewLoadMore.setText("上拉加载");
    }
}
