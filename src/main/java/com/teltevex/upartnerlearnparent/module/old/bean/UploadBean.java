/*
 * Maps one entry of an upload reply to its url, read through getUrl.
 */
package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * 上传成功的文件地址 {"url":"..."}
 */
public class UploadBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
