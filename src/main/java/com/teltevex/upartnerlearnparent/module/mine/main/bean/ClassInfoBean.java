/*
 * Holds a class's grade name and class name as two Strings, each null until set and returned as
 * stored.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 班级信息-响应的实体类
 */
public class ClassInfoBean implements Serializable {
    private String gradeName; //年级
    private String name; //班级名

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
