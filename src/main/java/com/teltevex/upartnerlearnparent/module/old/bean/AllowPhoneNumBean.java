package com.teltevex.upartnerlearnparent.module.old.bean;

import java.util.List;

/**
 * Reply to the allowed-caller list query. The entries sit at datas.allowPhoneNum.result.
 */
public class AllowPhoneNumBean {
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
        private AllowPhoneNumInfoBean allowPhoneNum;

        public AllowPhoneNumInfoBean getAllowPhoneNum() {
            return allowPhoneNum;
        }

        public void setAllowPhoneNum(AllowPhoneNumInfoBean allowPhoneNum) {
            this.allowPhoneNum = allowPhoneNum;
        }

        public static class AllowPhoneNumInfoBean {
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
             * One allowed caller, with the keys the add, update and delete calls send: equipmentId, name ("name_relation") and telephone.
             */
            public static class ResultBean {
                private String equipmentId;
                private String name;
                private String telephone;

                public String getEquipmentId() {
                    return equipmentId;
                }

                public void setEquipmentId(String equipmentId) {
                    this.equipmentId = equipmentId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTelephone() {
                    return telephone;
                }

                public void setTelephone(String telephone) {
                    this.telephone = telephone;
                }
            }
        }
    }
}
