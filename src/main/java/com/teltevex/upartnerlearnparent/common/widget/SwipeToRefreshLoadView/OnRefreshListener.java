/*
 * Declares a single no-argument callback for a pull-to-refresh event.
 */
package com.teltevex.upartnerlearnparent.common.widget.SwipeToRefreshLoadView;

/**
 * 下拉刷新监听
 *
 */

public interface OnRefreshListener {
    void onRefresh();
}
