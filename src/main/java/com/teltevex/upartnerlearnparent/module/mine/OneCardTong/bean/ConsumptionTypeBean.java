/*
 * Carries the list of spending types for a card, each entry a type id paired with its display
 * name.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;

import java.io.Serializable;
import java.util.List;

/**
 * 卡消费类型列表
 */
public class ConsumptionTypeBean extends CallBackBean implements Serializable {

    /**
     * Each element pairs a type id with its name; the list is returned as stored, without copying.
     */
    private List<ConsumptionTypeListBean> expenditureTypeListList;

    public List<ConsumptionTypeListBean> getExpenditureTypeListList() {
        return expenditureTypeListList;
    }

    public void setExpenditureTypeListList(List<ConsumptionTypeListBean> expenditureTypeListList) {
        this.expenditureTypeListList = expenditureTypeListList;
    }

    /**
     * Inner, non-static class, so instances are tied to an enclosing ConsumptionTypeBean; both
     * fields are strings.
     */
    public class  ConsumptionTypeListBean {
        private String expenditureTypeId;
        private String expenditureName;

        public String getExpenditureTypeId() {
            return expenditureTypeId;
        }

        public void setExpenditureTypeId(String expenditureTypeId) {
            this.expenditureTypeId = expenditureTypeId;
        }

        public String getExpenditureName() {
            return expenditureName;
        }

        public void setExpenditureName(String expenditureName) {
            this.expenditureName = expenditureName;
        }
    }
}
