package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;

/**
 * 任务状态-响应的实体类. state "0" not submitted, "1" not evaluated, "2" evaluated.
 */
public class GetTaskStatusBean implements Serializable {
    private String state; //任务状态

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
