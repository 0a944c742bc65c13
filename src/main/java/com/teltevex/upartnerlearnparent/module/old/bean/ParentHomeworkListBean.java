/*
 * Maps one page of the parent homework list reply as three levels: the status, the datas wrapper,
 * and a list of published homework entries, each with the student, homework, school and class ids,
 * the teacher name and the creation date. The field names follow the reply's keys, so renaming one
 * changes what is read. Read result first, then check datas and the list for null before use.
 */
package com.teltevex.upartnerlearnparent.module.old.bean;

import java.util.List;

/**
 * Reply to the parent homework list (one page).
 */
public class ParentHomeworkListBean {
    /**
     * The status of the call: code "0" is success, msg the server's message.
     */
    private ResultBean result;
    /**
     * Null when the reply carries no data.
     */
    private DatasBean datas;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        /**
         * Null when the key is absent, and nothing here guards it. Check datas and this list
         * before taking the last entry for the paging cursor, or the first page with no entries
         * fails.
         */
        private List<HomeworkPublishLogListBean> homeworkPublishLogList;

        public List<HomeworkPublishLogListBean> getHomeworkPublishLogList() {
            return homeworkPublishLogList;
        }

        public void setHomeworkPublishLogList(List<HomeworkPublishLogListBean> homeworkPublishLogList) {
            this.homeworkPublishLogList = homeworkPublishLogList;
        }

        /**
         * One published homework; the ids are passed on to the homework details screen.
         */
        public static class HomeworkPublishLogListBean {
            /**
             * The ids are kept as the strings the reply sends, so leading zeros and non-numeric
             * ids come through unchanged.
             */
            private String studentId;
            private String homeworkId;
            private String schoolId;
            private String classId;
            private String teacherName;
            /**
             * In the form "Y年M月D日"; the last one becomes the paging cursor "Y-M-D".
             */
            private String createTime;

            public String getStudentId() {
                return studentId;
            }

            public void setStudentId(String studentId) {
                this.studentId = studentId;
            }

            public String getHomeworkId() {
                return homeworkId;
            }

            public void setHomeworkId(String homeworkId) {
                this.homeworkId = homeworkId;
            }

            public String getSchoolId() {
                return schoolId;
            }

            public void setSchoolId(String schoolId) {
                this.schoolId = schoolId;
            }

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            /**
             * Returns the raw "Y年M月D日" text; no conversion to the cursor form happens in this
             * class.
             */
            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
