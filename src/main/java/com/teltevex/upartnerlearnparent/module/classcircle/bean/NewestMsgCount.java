package com.teltevex.upartnerlearnparent.module.classcircle.bean;

/**
 * Number of new replies and praises on the current user's posts; 0 until set.
 */
public class NewestMsgCount {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
