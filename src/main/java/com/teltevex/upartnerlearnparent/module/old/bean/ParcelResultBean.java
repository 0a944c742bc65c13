package com.teltevex.upartnerlearnparent.module.old.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 只带结果的返回 {"result":{"code":"0","msg":""}}
 * MyInterceptor also reads every response body as this bean to find the logout code.
 */
public class ParcelResultBean implements Parcelable {

    private ResultBean result;

    public ParcelResultBean() {
    }

    protected ParcelResultBean(Parcel in) {
        // A null result is written as a 0 flag, so it comes back as null.
        if (in.readByte() != 0) {
            result = new ResultBean();
            result.setCode(in.readString());
            result.setMsg(in.readString());
        }
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (result == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(result.getCode());
            dest.writeString(result.getMsg());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelResultBean> CREATOR = new Creator<ParcelResultBean>() {
        @Override
        public ParcelResultBean createFromParcel(Parcel in) {
            return new ParcelResultBean(in);
        }

        @Override
        public ParcelResultBean[] newArray(int size) {
            return new ParcelResultBean[size];
        }
    };
}
