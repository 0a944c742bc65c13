/*
 * Carries the list of recharge types for a card, each entry pairing a type id with its display
 * name.
 */
package com.teltevex.upartnerlearnparent.module.mine.OneCardTong.bean;

import com.teltevex.upartnerlearnparent.common.bean.CallBackBean;

import java.io.Serializable;
import java.util.List;

/**
 * 卡充值类型列表
 */
public class RechargeTypeBean extends CallBackBean implements Serializable {

    /**
     * Each element holds one type id and its name; the getter returns the stored list itself.
     */
    private List<RechargeTypeListBean> rechargeTypeListList;

    public List<RechargeTypeListBean> getRechargeTypeListList() {
        return rechargeTypeListList;
    }

    public void setRechargeTypeListList(List<RechargeTypeListBean> rechargeTypeListList) {
        this.rechargeTypeListList = rechargeTypeListList;
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing RechargeTypeBean; both
     * fields are plain strings.
     */
    public  class RechargeTypeListBean {
        private String rechargeTypeId;
        private String rechargeName;

        public String getRechargeTypeId() {
            return rechargeTypeId;
        }

        public void setRechargeTypeId(String rechargeTypeId) {
            this.rechargeTypeId = rechargeTypeId;
        }

        public String getRechargeName() {
            return rechargeName;
        }

        public void setRechargeName(String rechargeName) {
            this.rechargeName = rechargeName;
        }
    }
}
