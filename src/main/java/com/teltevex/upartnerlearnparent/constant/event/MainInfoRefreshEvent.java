package com.teltevex.upartnerlearnparent.constant.event;

/**
 * 刷新主页信息的事件，EventBus tag "refresh_main_info"
 * refreshType: 0 任务, 1 报告, 3 全部刷新, 4 H5页面关闭, 5 消息页关闭
 */
public class MainInfoRefreshEvent {

    private int refreshType;

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }
}
