/*
 * Result callback for the http classes: one success or one error, each tagged with num.
 */
package com.teltevex.upartnerlearnparent.net.http;

/**
 * desc   : 成功失败接口
 */
public interface Interfacebace<T> {
    void onSucess(T t,int num);
    void onError(Throwable e,int num);
}
