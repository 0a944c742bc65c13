/*
 * Carries the picture viewer's page list, titles and start page through a Parcel. writeToParcel
 * and the Parcel constructor must write and read the fields in the same order. The list of image
 * ids is preceded by a 1 or 0 flag, so a null list and an empty one each come back as they were
 * sent.
 */
package com.teltevex.upartnerlearnparent.common.widget.pictureimage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * PicturePagerActivity的启动参数（Intent extra "info"）
 * Either imagesList (urls, each prefixed with hostUrl when that is set) or imageResList (drawable
 * ids) gives the pages; titleList gives a title per page and currentItem the first page shown.
 */
public class PicturePagerInfo implements Parcelable {

    private List<String> imagesList;
    private List<Integer> imageResList;
    private String hostUrl;
    private List<String> titleList;
    private int currentItem;

    public PicturePagerInfo() {
    }

    protected PicturePagerInfo(Parcel in) {
        // createStringArrayList returns null for a list written as null, so null string lists
        // survive the round trip.
        imagesList = in.createStringArrayList();
        if (in.readInt() == 1) {
            imageResList = new ArrayList<>();
            // readList appends into the fresh list, and Integer's class loader is enough for the
            // boxed ids.
            in.readList(imageResList, Integer.class.getClassLoader());
        }
        hostUrl = in.readString();
        titleList = in.createStringArrayList();
        currentItem = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(imagesList);
        dest.writeInt(imageResList == null ? 0 : 1);
        if (imageResList != null) {
            dest.writeList(imageResList);
        }
        dest.writeString(hostUrl);
        dest.writeStringList(titleList);
        dest.writeInt(currentItem);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public static final Creator<PicturePagerInfo> CREATOR = new Creator<PicturePagerInfo>() {
        @Override
        public PicturePagerInfo createFromParcel(Parcel in) {
            return new PicturePagerInfo(in);
        }

        @Override
        public PicturePagerInfo[] newArray(int size) {
            return new PicturePagerInfo[size];
        }
    };

    /**
     * 图片地址列表（可修改：有hostUrl时PicturePagerActivity会在原位加上前缀）
     */
    public List<String> getImagesList() {
        return imagesList;
    }

    public void setImagesList(List<String> imagesList) {
        // Stores a copy, so later changes to the caller's list and to this one stay apart; null
        // stays null.
        this.imagesList = imagesList == null ? null : new ArrayList<>(imagesList);
    }

    public List<Integer> getImageResList() {
        return imageResList;
    }

    public void setImageResList(List<Integer> imageResList) {
        // Unlike setImagesList, this setter and setTitleList keep the caller's list itself.
        this.imageResList = imageResList;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
}
