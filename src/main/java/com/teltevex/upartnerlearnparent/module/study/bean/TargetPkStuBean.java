/*
 * Carries one page of students available as PK opponents: a list of nested StudentBean rows and
 * the total page count. Values are stored and returned as given, with no check or copy.
 */
package com.teltevex.upartnerlearnparent.module.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可PK学生列表-响应的实体类 (one page)
 */
public class TargetPkStuBean implements Serializable {
    /**
     * The getter returns this list itself, which is null until set.
     */
    private List<StudentBean> students;
    /**
     * This reads 0 until set, and nothing ties it to the size of students.
     */
    private int pages; //总页数

    public List<StudentBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentBean> students) {
        this.students = students;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * One student; lists of them go to the opponent picker as a Serializable extra.
     */
    public static class StudentBean implements Serializable {
        /**
         * With no serialVersionUID declared, Java computes one from the class shape, so adding or
         * renaming a field changes the serialized form.
         */
        private String studentId; //学生id
        private String studentName; //学生姓名
        private String studentAvatar; //头像
        private String ornamentationUrl; //头像装扮
        /**
         * An unset sex reads 0, which is neither of the values its comment lists.
         */
        private int sex; //1男 2女

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentAvatar() {
            return studentAvatar;
        }

        public void setStudentAvatar(String studentAvatar) {
            this.studentAvatar = studentAvatar;
        }

        public String getOrnamentationUrl() {
            return ornamentationUrl;
        }

        public void setOrnamentationUrl(String ornamentationUrl) {
            this.ornamentationUrl = ornamentationUrl;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
