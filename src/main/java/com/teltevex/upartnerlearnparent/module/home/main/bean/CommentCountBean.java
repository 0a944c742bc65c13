/*
 * Holds one mutable unread comment count, which is zero until set.
 */
package com.teltevex.upartnerlearnparent.module.home.main.bean;

public class CommentCountBean {

    private int unreadCommentCount;

    public int getUnreadCommentCount() {
        return unreadCommentCount;
    }

    public void setUnreadCommentCount(int unreadCommentCount) {
        this.unreadCommentCount = unreadCommentCount;
    }
}
