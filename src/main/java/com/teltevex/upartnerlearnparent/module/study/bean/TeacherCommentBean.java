package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;

/**
 * 老师语音评价 (one clip of a comment's fileUrl JSON array).
 * A plain URL list is turned into clips with a duration of 0.
 */
public class TeacherCommentBean implements Serializable {
    private String voiceUrl; //语音地址
    private int duration; //时长

    public TeacherCommentBean() {
    }

    public TeacherCommentBean(String voiceUrl, int duration) {
        this.voiceUrl = voiceUrl;
        this.duration = duration;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
