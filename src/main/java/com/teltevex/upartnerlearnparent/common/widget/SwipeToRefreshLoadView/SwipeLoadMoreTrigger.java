package com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView;

/**
 * 自定义上拉加载更多View需要实现的接口
 *
 */

public interface SwipeLoadMoreTrigger {
    /**
     * 上拉加载更多处理
     */
    void onLoadMore();

}
