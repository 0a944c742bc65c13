/*
 * Paged list payload that holds the rows array from an answer's datas part.
 */
package com.teltevex.upartnerlearnparent.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表的datas部分：{"rows":[...]}
 */
public class ListBaseBean<T> implements Serializable {

    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
