/*
 * Declares a single no-argument callback for a load-more event.
 */
package com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView;

/**
 * 上拉加载更多监听
 *
 */

public interface OnLoadMoreListener {
    void onLoadMore();
}
