/*
 * Holds one growth record as four strings, which the time-line screen shows in a row: createTime,
 * title and content appear as text, and content is hidden when it is empty.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;

/**
 * 成长轨迹-响应的实体类 (one time-line entry)
 */
public class GrowUpTrackBean implements Serializable {
    private String createTime; //记录时间
    private String title; //标题
    private String content; //内容
    /**
     * An empty or null audioUrl hides the row's play entry. When a clip does play, a null title
     * becomes an empty audio name.
     */
    private String audioUrl; //语音地址，没有语音时为空

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
