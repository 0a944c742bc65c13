/*
 * Carries one page of classes in the list named row, each item holding an id, name and grade name
 * as Strings. Both classes only store and return fields, and both are Serializable.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级列表-响应的实体类 (one page of classes)
 */
public class ClassListBean implements Serializable {
    /**
     * Null until set. The getter returns this same list, so edits to it change the bean.
     */
    private List<ClassDetailBean> row;

    public List<ClassDetailBean> getRow() {
        return row;
    }

    public void setRow(List<ClassDetailBean> row) {
        this.row = row;
    }

    /**
     * One class; it goes to the student search screen as a Serializable extra.
     */
    public static class ClassDetailBean implements Serializable {
        private String id; //班级id
        private String name; //班级名
        private String gradeName; //年级

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
