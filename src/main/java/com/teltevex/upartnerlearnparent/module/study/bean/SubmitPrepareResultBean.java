/*
 * Response to submitting a preparation result, with the same single self-evaluation count as the
 * answer-submission response.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;

import java.io.Serializable;

public class SubmitPrepareResultBean extends CallBackBean implements Serializable {
    private int selfEvalCount;

    public int getSelfEvalCount() {
        return selfEvalCount;
    }

    public void setSelfEvalCount(int selfEvalCount) {
        this.selfEvalCount = selfEvalCount;
    }
}
