package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学校列表-响应的实体类 (one page of schools)
 */
public class SchoolListBean implements Serializable {
    private List<SchoolDetailBean> row;

    public List<SchoolDetailBean> getRow() {
        return row;
    }

    public void setRow(List<SchoolDetailBean> row) {
        this.row = row;
    }

    /**
     * One school; it goes to the class list and student search screens as a Serializable extra.
     */
    public static class SchoolDetailBean implements Serializable {
        private String id; //学校id
        private String name; //学校名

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
    }
}
