package com.teltevex.upartnerlearnparent.module.old.bean;

import java.util.List;

/**
 * Reply to the device message list (one page).
 */
public class DeviceBean {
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
        private List<DeviceMessageListBean> deviceMessageList;

        public List<DeviceMessageListBean> getDeviceMessageList() {
            return deviceMessageList;
        }

        public void setDeviceMessageList(List<DeviceMessageListBean> deviceMessageList) {
            this.deviceMessageList = deviceMessageList;
        }

        /**
         * One device message, with the same keys as a system message of the same message service.
         */
        public static class DeviceMessageListBean {
            private String id;
            private String title;
            private String context;
            /**
             * The paging cursor: the next page is asked for with the createTime of the last loaded
             * message.
             */
            private String createTime;
            private String createTimeCN;
            /**
             * "2" is unread.
             */
            private String status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreateTimeCN() {
                return createTimeCN;
            }

            public void setCreateTimeCN(String createTimeCN) {
                this.createTimeCN = createTimeCN;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
