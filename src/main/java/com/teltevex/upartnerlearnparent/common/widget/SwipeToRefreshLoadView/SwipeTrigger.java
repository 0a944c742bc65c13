package com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView;

/**
 * 自定义加载刷新View需要实现的接口
 */

public interface SwipeTrigger {

    /**
     * 当SwipeToRefreshLayout重置到开始位置时，会回调此方法
     */
    void onReset();

    /**
     * 当SwipeToRefreshLayout刚开始滑动的时候，会回调此方法
     * 通常在这个方法中将Header或者Footer的一些状态重置到初始状态
     */
    void onPrepare();

    /**
     * 在Header或者Footer拖动过程中，SwipeToRefreshLayout会通过这个方法不断的将移动
     * 偏移量传递过来，用于进行动画操作
     *
     * @param swipingDestroy The distance while swipe to refresh or load more in process, negative or positive.
     */
    void onMove(int swipingDestroy, boolean triggerDestroy, boolean complete);

    /**
     * 当SwipeToRefreshLayout将要释放时，会回调此方法
     */
    void onRelease();

    /**
     * 当SwipeToRefreshLayout处于刷新或者加载更多状态下，释放拖动，处理刷新或者加载更多，会回调此方法
     * 此时通常更新状态来显示刷新或者加载更多已经完成
     */
    void onComplete();

}
