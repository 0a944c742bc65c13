/*
 * Maps the student position reply as nested wrappers: the status, datas, resultInfo and finally
 * one position record with latitude, longitude, time, description and kind. Two classes are named
 * ResultBean: the package status type and the nested position type. Inside ResultInfoBean the
 * nested one shadows the package one, so code outside must name the one it means in full.
 */
package com.teltevex.upartnerlearnparent.module.old.bean;

/**
 * Reply to the student position query. The position sits at datas.resultInfo.result.
 */
public class PositionQueryBean {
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
        private ResultInfoBean resultInfo;

        public ResultInfoBean getResultInfo() {
            return resultInfo;
        }

        public void setResultInfo(ResultInfoBean resultInfo) {
            this.resultInfo = resultInfo;
        }

        public static class ResultInfoBean {
            /**
             * Here ResultBean means the nested position class below, not the status type used by
             * the outer result field.
             */
            private ResultBean result;

            public ResultBean getResult() {
                return result;
            }

            public void setResult(ResultBean result) {
                this.result = result;
            }

            /**
             * The latest position with its time, description and kind.
             */
            public static class ResultBean {
                /**
                 * Primitive doubles stay 0.0 when unset, so a missing position reads as 0,0 and
                 * cannot be told apart from null.
                 */
                private double lat;
                private double lng;
                /**
                 * Kept as raw strings; nothing here parses or checks the time, description or
                 * kind.
                 */
                private String time;
                private String desc;
                private String type;

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
