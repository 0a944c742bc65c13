package com.brinoria.photoalbum.activity;

import com.brinoria.photoalbum.bean.ImageBean;

import java.util.ArrayList;

/**
 * 界面之间传递的图片数据。
 * The list is too large for an Intent, so the caller fills it before opening the preview, the
 * preview copies and clears it, and on leaving writes the edited list back for the caller to read.
 */
public class DataPhoto {
    // 共享的图片列表
    public static final ArrayList<ImageBean> PHOTO_DATA = new ArrayList<>();

    private DataPhoto() {
    }
}
