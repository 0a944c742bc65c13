/*
 * Holds one agreement text as a single String field, null until set and returned unchanged.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 用户协议-响应的实体类. The content is HTML.
 */
public class AgreementBean implements Serializable {
    private String content; //协议内容

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
