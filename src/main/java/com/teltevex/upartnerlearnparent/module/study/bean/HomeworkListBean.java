/*
 * Groups one subject's tasks: the subject's id and name together with a list of nested
 * HomeworkBean rows. Getters return the stored fields unchanged and setters store what they
 * receive, with no check or copy, so the list a caller reads is the bean's own.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按学科的任务列表-响应的实体类 (one subject)
 */
public class HomeworkListBean implements Serializable {
    private String subjectId; //学科id
    private String subjectName; //学科名
    /**
     * This is null until set, so a reader must handle null as well as an empty list.
     */
    private List<HomeworkBean> taskList;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<HomeworkBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<HomeworkBean> taskList) {
        this.taskList = taskList;
    }

    /**
     * One task. taskType 0 is self-taught, any other solid learning; state 0 not submitted,
     * 1 not evaluated, 2 evaluated. unit tells deadline's unit: "0" minutes, "1" hours, "2" days.
     */
    public static class HomeworkBean implements Serializable {
        /**
         * taskType and state start at 0, so an unset value cannot be told from a sent 0.
         */
        private int taskType; //任务类型
        private int state; //任务状态
        private String taskId; //任务id
        private String taskName; //任务名称
        /**
         * unit and deadline only make sense together: deadline is text whose scale depends on
         * unit. Nothing here parses or combines them.
         */
        private String unit; //截止时间单位
        private String deadline; //距截止
        private int completeNum; //已提交人数
        /**
         * correctRate and answerTime are kept as text, not numbers. Any arithmetic or sorting
         * needs the caller to parse them and to cope with values that are not numeric.
         */
        private String correctRate; //正确率
        private String answerTime; //耗时

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        public void setCompleteNum(int completeNum) {
            this.completeNum = completeNum;
        }

        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }
    }
}
