package com.teltevex.upartnerlearnparent.module.home.main.bean;

import java.util.List;

/**
 * A page of tasks: the newest ones on the home page, or one subject's tasks.
 */
public class NewestTaskListBean {
    private List<TaskBean> taskList;

    public List<TaskBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskBean> taskList) {
        this.taskList = taskList;
    }

    /**
     * One task. taskType 0 is self-study and any other value solid learning; state 0 not done, 1
     * done, 2 corrected.
     */
    public static class TaskBean {
        private String taskId;
        private int taskType;
        private String subject;
        private String taskName;
        private int state;
        /**
         * The time left, in the unit given by unit; "--" when there is none.
         */
        private String deadline;
        /**
         * "0" minutes, "1" hours, "2" days.
         */
        private String unit;
        /**
         * How many students have handed the task in.
         */
        private int completeNum;
        private String correctRate;
        private String answerTime;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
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
