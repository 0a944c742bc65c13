package com.teltevex.upartnerlearnparent.constant.event;

/**
 * 跳转到指定fragment的事件，EventBus tag "go_to_purpose_fragment" / "go_to_son_fragment"
 * purpose: 主页tab的序号
 * sonPurpose: 该tab下的子页 (学习tab: 1 任务, 2 报告)
 */
public class GoToFragmentEvent {

    private int purpose;
    private int sonPurpose;

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public int getSonPurpose() {
        return sonPurpose;
    }

    public void setSonPurpose(int sonPurpose) {
        this.sonPurpose = sonPurpose;
    }
}
