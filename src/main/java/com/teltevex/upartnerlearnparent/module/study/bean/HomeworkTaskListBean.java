/*
 * Carries a task list as nested TaskItemBean rows. The holder and each row only store and return
 * values, with no check, copy or conversion.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自学/固学任务列表-响应的实体类
 */
public class HomeworkTaskListBean implements Serializable {
    /**
     * The getter returns this list itself, which is null until set, so changes made through it
     * show in the bean.
     */
    private List<TaskItemBean> taskList;

    public List<TaskItemBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskItemBean> taskList) {
        this.taskList = taskList;
    }

    /**
     * One task. state 0 not submitted, 1 not evaluated, 2 evaluated. publishTime and endTime follow
     * yyyy-MM-dd HH:mm:ss; publishTime also pages the list.
     */
    public static class TaskItemBean implements Serializable {
        private String taskId; //任务id
        /**
         * publishTime is kept as the received string; nothing here parses or normalises it, so
         * whatever is sent is passed on unchanged.
         */
        private String publishTime; //发布时间
        private String subject; //科目
        private String taskName; //任务名称
        /**
         * formatEndTime and endTime are stored independently; nothing keeps the display text in
         * step with the raw time.
         */
        private String formatEndTime; //截止时间(格式化, 以"截"结尾)
        private String endTime; //截止时间
        /**
         * The three ints start at 0, so an unset unread, state or completeNum reads like a sent 0.
         */
        private int unread; //0未读
        private int state; //任务状态
        private int completeNum; //完成人数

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

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        public void setCompleteNum(int completeNum) {
            this.completeNum = completeNum;
        }
    }
}
