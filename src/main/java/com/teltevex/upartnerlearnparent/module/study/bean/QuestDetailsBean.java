/*
 * Holds a task's answer results as a three-level tree. The response carries the task name and
 * counts plus a list of modules, and each module holds a list of question items. Every class in
 * the tree implements Serializable, which Java serialization needs for the whole object graph
 * reachable from the outer bean.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;

import java.io.Serializable;
import java.util.List;

public class QuestDetailsBean extends CallBackBean implements Serializable {
    /**
     * objectiveCount and rightCount are stored as given; nothing here derives one from the module
     * lists or checks that rightCount stays within objectiveCount.
     */
    private int objectiveCount;
    private int rightCount;
    private String taskName;
    /**
     * pageCount is a plain stored value, not computed from the modules.
     */
    private int pageCount;
    /**
     * Null until set; the getter hands back the same list, so edits to it change this bean.
     */
    private List<ModuleItemBean> moduleList;

    public int getObjectiveCount() {
        return objectiveCount;
    }

    public void setObjectiveCount(int objectiveCount) {
        this.objectiveCount = objectiveCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<ModuleItemBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<ModuleItemBean> moduleList) {
        this.moduleList = moduleList;
    }


    /**
     * Implements Serializable like its parent because serializing the outer bean writes each list
     * element, and a non-serializable element raises NotSerializableException.
     */
    public static class ModuleItemBean implements Serializable {
        private String moduleId;
        private String moduleName;
        /**
         * Questions of this module, in the order the list holds them.
         */
        private List<QuestItemBean> quesList;

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public List<QuestItemBean> getQuesList() {
            return quesList;
        }

        public void setQuesList(List<QuestItemBean> quesList) {
            this.quesList = quesList;
        }


        /**
         * One question's record; it also keeps its own moduleId and moduleName, so a single item
         * carries its module information without a reference to the enclosing ModuleItemBean.
         */
        public static class QuestItemBean implements Serializable {
            private String quesId;
            private int quesType;
            private String quesUrl;
            /**
             * result is kept as text and answerImgs as a single string; neither is parsed here.
             */
            private String result;
            private int sequence;
            private String moduleId;
            private String answerImgs;
            /**
             * Defaults to false; the accessors are isModuleTag and setModuleTag, the boolean bean
             * naming for a property called moduleTag.
             */
            private boolean isModuleTag;
            private String moduleName;

            public String getAnswerImgs() {
                return answerImgs;
            }

            public void setAnswerImgs(String answerImgs) {
                this.answerImgs = answerImgs;
            }

            public String getModuleId() {
                return moduleId;
            }

            public void setModuleId(String moduleId) {
                this.moduleId = moduleId;
            }

            public int getQuesType() {
                return quesType;
            }

            public void setQuesType(int quesType) {
                this.quesType = quesType;
            }

            public int getSequence() {
                return sequence;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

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

            public String getQuesUrl() {
                return quesUrl;
            }

            public void setQuesUrl(String quesUrl) {
                this.quesUrl = quesUrl;
            }

            public boolean isModuleTag() {
                return isModuleTag;
            }

            public void setModuleTag(boolean moduleTag) {
                isModuleTag = moduleTag;
            }

            public String getModuleName() {
                return moduleName;
            }

            public void setModuleName(String moduleName) {
                this.moduleName = moduleName;
            }
        }
    }


}
