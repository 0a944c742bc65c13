/*
 * Holds the parsed list of function control states, each pairing a function code string with an
 * on/off flag.
 */
package com.teltevex.upartnerlearnparent.app.control;

import java.util.List;

/**
 * 用户功能控制状态列表 (getUserFuncControlStateList 的 datas)
 * funcCode "0".."11" is mapped to a ControlFunction code by UserFunctionControl.
 */
public class UserFuncBean {

    /**
     * Null until it is set; the getter returns it as it is, with no empty-list default.
     */
    private List<ControlStateBean> controlStates;

    public List<ControlStateBean> getControlStates() {
        return controlStates;
    }

    public void setControlStates(List<ControlStateBean> controlStates) {
        this.controlStates = controlStates;
    }

    /**
     * Static nested, so instances need no enclosing UserFuncBean when a list element is created.
     */
    public static class ControlStateBean {
        /**
         * 功能编号
         */
        private String funcCode;
        /**
         * 是否开启；缺省为关闭
         */
        private boolean state;

        public String getFuncCode() {
            return funcCode;
        }

        public void setFuncCode(String funcCode) {
            this.funcCode = funcCode;
        }

        public boolean getState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}
