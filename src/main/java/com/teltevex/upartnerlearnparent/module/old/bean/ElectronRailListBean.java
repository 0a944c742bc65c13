package com.teltevex.upartnerlearnparent.module.old.bean;

import java.util.List;

/**
 * Reply to the electronic fence list query. The fences sit at datas.electronRailList.result.
 */
public class ElectronRailListBean {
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
        private ElectronRailInfoBean electronRailList;

        public ElectronRailInfoBean getElectronRailList() {
            return electronRailList;
        }

        public void setElectronRailList(ElectronRailInfoBean electronRailList) {
            this.electronRailList = electronRailList;
        }

        public static class ElectronRailInfoBean {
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
             * One fence: regionId (the key the update and delete calls send), name, centre and radius in metres.
             */
            public static class ResultBean {
                private String regionId;
                private String name;
                private double latitude;
                private double longitude;
                private int radius;

                public String getRegionId() {
                    return regionId;
                }

                public void setRegionId(String regionId) {
                    this.regionId = regionId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public int getRadius() {
                    return radius;
                }

                public void setRadius(int radius) {
                    this.radius = radius;
                }
            }
        }
    }
}
