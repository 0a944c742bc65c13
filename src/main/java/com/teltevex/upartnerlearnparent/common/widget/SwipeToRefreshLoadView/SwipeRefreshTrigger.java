package com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView;

/**
 * 自定义下拉刷新View需要实现的接口
 *
 */

public interface SwipeRefreshTrigger {
    /**
     * 下拉刷新处理
     */
    void onRefresh();
}
