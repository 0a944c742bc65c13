/*
 * Maps the alarm log reply onto plain objects and lets each alarm travel between screens. The
 * outer result is the shared status bean, while inside AlertLogBean the name ResultBean means the
 * nested alarm class, which shadows it. A reply is read top down through getDatas, getAlertLog and
 * getResult, and each of these returns null until it is set, so every step needs a check before
 * the list is used. Each alarm writes its five strings into a Parcel and rebuilds itself from one
 * in the same order.
 */
package com.teltevex.upartnerlearnparent.module.old.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply to the alarm log query. The entries sit at datas.alertLog.result.
 */
public class AlertLogallBean {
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
        private AlertLogBean alertLog;

        public AlertLogBean getAlertLog() {
            return alertLog;
        }

        public void setAlertLog(AlertLogBean alertLog) {
            this.alertLog = alertLog;
        }

        public static class AlertLogBean {
            /**
             * Null when the key is absent.
             */
            private List<ResultBean> result;

            /**
             * Hands back the stored list itself, not a copy, so a caller that changes it changes
             * this bean.
             */
            public List<ResultBean> getResult() {
                return result;
            }

            public void setResult(List<ResultBean> result) {
                this.result = result;
            }

            /**
             * One alarm. Parcelable because the map screen receives it as the "bean" extra.
             */
            public static class ResultBean implements Parcelable {
                private String type;
                private String time;
                private String desc;
                /**
                 * Where the alarm was raised; the map screen receives them as the "lat" and "lng"
                 * extras.
                 */
                private String lat;
                private String lng;

                /**
                 * Declaring the Parcel constructor removes Java's default one, so this empty
                 * constructor keeps a way to build an alarm with every field null.
                 */
                public ResultBean() {
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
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

                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }

                /**
                 * A Parcel holds values by position, not by key, so these reads must match
                 * writeToParcel one for one; a new field has to be added at the same place in
                 * both.
                 */
                protected ResultBean(Parcel in) {
                    this.type = in.readString();
                    this.time = in.readString();
                    this.desc = in.readString();
                    this.lat = in.readString();
                    this.lng = in.readString();
                }

                @Override
                public int describeContents() {
                    // Zero because only strings are written and no file descriptors.
                    return 0;
                }

                /**
                 * Fields are written and read back in the same order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.type);
                    dest.writeString(this.time);
                    dest.writeString(this.desc);
                    dest.writeString(this.lat);
                    dest.writeString(this.lng);
                }

                /**
                 * Android looks up this public static field named CREATOR when it rebuilds the
                 * alarm from an Intent extra, so it must keep that name and those modifiers.
                 */
                public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
                    @Override
                    public ResultBean createFromParcel(Parcel source) {
                        return new ResultBean(source);
                    }

                    @Override
                    public ResultBean[] newArray(int size) {
                        // Returns an array of the given size with every entry null, for reading
                        // arrays of alarms.
                        return new ResultBean[size];
                    }
                };
            }
        }
    }
}
