package com.teltevex.upartnerlearnparent.module.mine.main.bean;

import java.io.Serializable;

/**
 * 个人装扮-响应的实体类. select is the list's own selection flag, not server data.
 */
public class DressUpBean implements Serializable {
    private String decorationUrl; //装扮图片
    private boolean select; //是否选中

    public String getDecorationUrl() {
        return decorationUrl;
    }

    public void setDecorationUrl(String decorationUrl) {
        this.decorationUrl = decorationUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
