/*
 * Holds one question's answer in a submission as three strings: the question id, the answer or
 * self-rating text, and the answer images. All three are stored and returned unchanged.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

/**
 * 提交答案-单题 (request body item, written with Gson)
 */
public class SubmitResultItemBean {
    /**
     * With Gson, a field left null is left out of the JSON unless nulls are serialized.
     */
    private String quesId; //题目id
    private String result; //答案/自评结果
    private String answerImgs; //答题图片

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAnswerImgs() {
        return answerImgs;
    }

    public void setAnswerImgs(String answerImgs) {
        this.answerImgs = answerImgs;
    }
}
