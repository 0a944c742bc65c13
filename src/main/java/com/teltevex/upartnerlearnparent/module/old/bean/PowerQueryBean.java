package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * Reply to the battery query. The level sits at datas.powerResultInfo.result.
 */
public class PowerQueryBean {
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
        private PowerResultInfoBean powerResultInfo;

        public PowerResultInfoBean getPowerResultInfo() {
            return powerResultInfo;
        }

        public void setPowerResultInfo(PowerResultInfoBean powerResultInfo) {
            this.powerResultInfo = powerResultInfo;
        }

        public static class PowerResultInfoBean {
            /**
             * The battery level in percent, 0 to 100.
             */
            private int result;

            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }
        }
    }
}
