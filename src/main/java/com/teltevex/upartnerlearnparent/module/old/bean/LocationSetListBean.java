package com.teltevex.upartnerlearnparent.module.old.bean;

import java.util.List;

/**
 * Reply to the location report time list query. The times sit at datas.locationSetList.result.
 */
public class LocationSetListBean {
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
        private LocationSetInfoBean locationSetList;

        public LocationSetInfoBean getLocationSetList() {
            return locationSetList;
        }

        public void setLocationSetList(LocationSetInfoBean locationSetList) {
            this.locationSetList = locationSetList;
        }

        public static class LocationSetInfoBean {
            /**
             * Null when the key is absent.
             */
            private List<ResultBean> result;

            public List<ResultBean> getResult() {
                return result;
            }

            public void setResult(List<ResultBean> result) {
                this.result = result;
            }

            /**
             * One report time ("HH:mm") with the id the update call sends.
             */
            public static class ResultBean {
                private String id;
                private String reportTime;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getReportTime() {
                    return reportTime;
                }

                public void setReportTime(String reportTime) {
                    this.reportTime = reportTime;
                }
            }
        }
    }
}
