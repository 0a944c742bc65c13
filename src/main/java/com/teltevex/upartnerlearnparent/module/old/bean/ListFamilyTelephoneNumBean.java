/*
 * Maps the family number reply, where the three slots come as one object rather than a list:
 * getDatas, getFamilyTelephoneNum and getResult lead to it, and each returns null until it is set.
 * The outer result is the shared status bean; inside FamilyTelephoneNumBean the name ResultBean
 * means the nested slot class, which shadows it. The slot object writes its six strings into a
 * Parcel in slot order and is rebuilt from one in that same order, so the list screen and the edit
 * screen see the same values.
 */
package com.teltevex.upartnerlearnparent.module.old.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to the family number query. The numbers sit at datas.familyTelephoneNum.result.
 */
public class ListFamilyTelephoneNumBean {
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
        private FamilyTelephoneNumBean familyTelephoneNum;

        public FamilyTelephoneNumBean getFamilyTelephoneNum() {
            return familyTelephoneNum;
        }

        public void setFamilyTelephoneNum(FamilyTelephoneNumBean familyTelephoneNum) {
            this.familyTelephoneNum = familyTelephoneNum;
        }

        public static class FamilyTelephoneNumBean {
            /**
             * A single slot object, not a list, so the number of family entries is fixed at three
             * by the fields of the class below.
             */
            private ResultBean result;

            public ResultBean getResult() {
                return result;
            }

            public void setResult(ResultBean result) {
                this.result = result;
            }

            /**
             * The three family slots: keyN is the number and keynameN the name of slot N.
             * Parcelable because the list screen hands it to the edit screen as the "ResultBean"
             * extra.
             */
            public static class ResultBean implements Parcelable {
                private String key1;
                private String keyname1;
                private String key2;
                private String keyname2;
                private String key3;
                private String keyname3;

                /**
                 * Declaring the Parcel constructor removes Java's default one; this keeps a way to
                 * build an object with all six slots null.
                 */
                public ResultBean() {
                }

                public String getKey1() {
                    return key1;
                }

                public void setKey1(String key1) {
                    this.key1 = key1;
                }

                public String getKeyname1() {
                    return keyname1;
                }

                public void setKeyname1(String keyname1) {
                    this.keyname1 = keyname1;
                }

                public String getKey2() {
                    return key2;
                }

                public void setKey2(String key2) {
                    this.key2 = key2;
                }

                public String getKeyname2() {
                    return keyname2;
                }

                public void setKeyname2(String keyname2) {
                    this.keyname2 = keyname2;
                }

                public String getKey3() {
                    return key3;
                }

                public void setKey3(String key3) {
                    this.key3 = key3;
                }

                public String getKeyname3() {
                    return keyname3;
                }

                public void setKeyname3(String keyname3) {
                    this.keyname3 = keyname3;
                }

                /**
                 * Reads by position, pairing each number with its name exactly as writeToParcel
                 * wrote them; swapping two reads would put, say, the number of slot 2 into the
                 * name of slot 1.
                 */
                protected ResultBean(Parcel in) {
                    this.key1 = in.readString();
                    this.keyname1 = in.readString();
                    this.key2 = in.readString();
                    this.keyname2 = in.readString();
                    this.key3 = in.readString();
                    this.keyname3 = in.readString();
                }

                @Override
                public int describeContents() {
                    // Zero: only strings are written, with no file descriptors.
                    return 0;
                }

                /**
                 * Fields are written and read back in the same order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // An empty slot with null fields passes through as null, since Parcel writes
                    // and reads back null strings.
                    dest.writeString(this.key1);
                    dest.writeString(this.keyname1);
                    dest.writeString(this.key2);
                    dest.writeString(this.keyname2);
                    dest.writeString(this.key3);
                    dest.writeString(this.keyname3);
                }

                /**
                 * The edit screen gets its copy through this public static CREATOR, which Android
                 * looks up by name when reading the extra.
                 */
                public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
                    @Override
                    public ResultBean createFromParcel(Parcel source) {
                        return new ResultBean(source);
                    }

                    @Override
                    public ResultBean[] newArray(int size) {
                        // Returns an array of nulls of the given size, for reading arrays of slot
                        // objects.
                        return new ResultBean[size];
                    }
                };
            }
        }
    }
}
