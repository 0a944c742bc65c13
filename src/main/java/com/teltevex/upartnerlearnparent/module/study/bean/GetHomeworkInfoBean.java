package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * U教首页-响应的实体类: the to-do tasks and the counts of the three entries.
 */
public class GetHomeworkInfoBean implements Serializable {
    /**
     * The getter hands out this same list object, so a caller that changes it changes the bean.
     * The list stays null until it is set, and no empty list is put in its place.
     */
    private List<ToDoTaskListBean> toDoTaskList;
    /**
     * Like the other two counters, this reads 0 until it is set, so an unset count cannot be told
     * from a real zero.
     */
    private int prepareCount; //预习数
    private int reviewCounts; //复习数
    private int reportCount; //报告数

    public List<ToDoTaskListBean> getToDoTaskList() {
        return toDoTaskList;
    }

    public void setToDoTaskList(List<ToDoTaskListBean> toDoTaskList) {
        this.toDoTaskList = toDoTaskList;
    }

    public int getPrepareCount() {
        return prepareCount;
    }

    public void setPrepareCount(int prepareCount) {
        this.prepareCount = prepareCount;
    }

    public int getReviewCounts() {
        return reviewCounts;
    }

    public void setReviewCounts(int reviewCounts) {
        this.reviewCounts = reviewCounts;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    /**
     * One task. taskType 0 is self-taught, any other solid learning; state 0 not submitted,
     * 1 not evaluated, 2 evaluated. endTime follows yyyy-MM-dd HH:mm:ss.
     */
    public static class ToDoTaskListBean implements Serializable {
        /**
         * The ints here start at 0, so an unset taskType, state or unread reads the same as a sent
         * 0.
         */
        private int taskType; //任务类型
        private int state; //任务状态
        private int unread; //0未读
        private String taskId; //任务id
        /**
         * publishTime and endTime stay as text and nothing here parses them, so a value that is
         * off the stated pattern passes through unnoticed.
         */
        private String publishTime; //发布时间
        private String subject; //科目
        private String taskName; //任务名称
        /**
         * formatEndTime and endTime are two separate strings for one deadline; nothing here
         * derives one from the other or keeps them in step.
         */
        private String formatEndTime; //截止时间(格式化, 以"截"结尾)
        private String endTime; //截止时间
        private int completeNum; //完成人数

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

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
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

        public String getFormatEndTime() {
            return formatEndTime;
        }

        public void setFormatEndTime(String formatEndTime) {
            this.formatEndTime = formatEndTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        public void setCompleteNum(int completeNum) {
            this.completeNum = completeNum;
        }
    }
}
