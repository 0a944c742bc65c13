package com.teltevex.upartnerlearnparent.module.old.bean;

import java.util.List;

/**
 * Reply to the track query. The points sit at datas.trackQuery.result, oldest first.
 */
public class TrackQueryBean {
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
        private TrackInfoBean trackQuery;

        public TrackInfoBean getTrackQuery() {
            return trackQuery;
        }

        public void setTrackQuery(TrackInfoBean trackQuery) {
            this.trackQuery = trackQuery;
        }

        public static class TrackInfoBean {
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
             * One point of the track and when the device was there.
             */
            public static class ResultBean {
                private double lat;
                private double lng;
                private String time;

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
            }
        }
    }
}
