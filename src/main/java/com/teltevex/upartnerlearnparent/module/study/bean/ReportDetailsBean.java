/*
 * Holds one generated learning report: its subject, type, time span and two chart image URLs. It
 * also carries two lists of per-item figures, one by task type and one by knowledge point. Values
 * are stored exactly as received and read back through getters; nothing here parses the time
 * strings or computes a rate from the counts.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;

import java.io.Serializable;
import java.util.List;

public class ReportDetailsBean extends CallBackBean implements Serializable {


    /**
     * subject: 科目
     * abilityRadarUrl: 基础知识雷达图url
     * accuracyUrl: 准确率图url
     * generTime: 报告生成时间
     * startTime: 报告开始时间
     * endTime: 报告结束时间
     * reportType: 报告类型
     * knowledgePointDatas: 知识点数据集合
     * performanceDatas: 表现数据集合
     */
    private String subject;
    /**
     * generTime, startTime and endTime are kept as strings, and no parsing happens in this class.
     */
    private String generTime;
    /**
     * reportType is text here, so comparisons against it must be string comparisons rather than
     * numeric ones.
     */
    private String reportType;
    private String startTime;
    private String endTime;
    /**
     * Both chart fields hold URLs as plain strings and are not checked for form.
     */
    private String abilityRadarUrl;
    private String accuracyUrl;
    /**
     * Both lists stay null until set, and the getters return the stored lists themselves.
     */
    private List<PerformanceDataBean> performanceDatas;
    private List<KnowledgePointDataBean> knowledgePointDatas;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getGenerTime() {
        return generTime;
    }

    public void setGenerTime(String generTime) {
        this.generTime = generTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<PerformanceDataBean> getPerformanceDatas() {
        return performanceDatas;
    }

    public void setPerformanceDatas(List<PerformanceDataBean> performanceDatas) {
        this.performanceDatas = performanceDatas;
    }

    public String getAbilityRadarUrl() {
        return abilityRadarUrl;
    }

    public void setAbilityRadarUrl(String abilityRadarUrl) {
        this.abilityRadarUrl = abilityRadarUrl;
    }

    public String getAccuracyUrl() {
        return accuracyUrl;
    }

    public void setAccuracyUrl(String accuracyUrl) {
        this.accuracyUrl = accuracyUrl;
    }


    public List<KnowledgePointDataBean> getKnowledgePointDatas() {
        return knowledgePointDatas;
    }

    public void setKnowledgePointDatas(List<KnowledgePointDataBean> knowledgePointDatas) {
        this.knowledgePointDatas = knowledgePointDatas;
    }

    /**
     * One row of the performance list, keyed by a numeric task type.
     */
    public static class PerformanceDataBean {
        /**
         * taskType: 任务类型
         * completeNumber: 完成个数
         * completion: 完成率
         * rightRate: 正确率
         */
        private int taskType;
        private int completeNumber;
        /**
         * completion is held as an int and rightRate as a string, so a caller reads the first as a
         * number and the second as text.
         */
        private int completion;
        private String rightRate;

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public int getCompleteNumber() {
            return completeNumber;
        }

        public void setCompleteNumber(int completeNumber) {
            this.completeNumber = completeNumber;
        }

        public int getCompletion() {
            return completion;
        }

        public void setCompletion(int completion) {
            this.completion = completion;
        }

        public String getRightRate() {
            return rightRate;
        }

        public void setRightRate(String rightRate) {
            this.rightRate = rightRate;
        }
    }

    /**
     * One row of the knowledge-point list, identified by knowledgeId, with knowledge as its label.
     */
    public static class KnowledgePointDataBean {
        /**
         * knowledge: 知识点
         * knowledgeId: 知识点id
         * quesCount: 题目数
         * rightCount: 答对数
         * rightRate: 正确率
         * ability: 能力
         */

        private String knowledge;
        private String knowledgeId;
        /**
         * quesCount and rightCount are independent ints, and rightRate is stored separately;
         * setting rightCount to 3 with quesCount 4 leaves rightRate as it was.
         */
        private int quesCount;
        private int rightCount;
        private String rightRate;
        /**
         * ability is free text, not a number or enum.
         */
        private String ability;

        public String getRightRate() {
            return rightRate;
        }

        public void setRightRate(String rightRate) {
            this.rightRate = rightRate;
        }

        public int getQuesCount() {
            return quesCount;
        }

        public void setQuesCount(int quesCount) {
            this.quesCount = quesCount;
        }

        public String getAbility() {
            return ability;
        }

        public void setAbility(String ability) {
            this.ability = ability;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public String getKnowledge() {
            return knowledge;
        }

        public void setKnowledge(String knowledge) {
            this.knowledge = knowledge;
        }
    }

}
