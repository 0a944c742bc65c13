// Stand-in for the image picker com.zzq.cameraandpicker (no served artifact), written from this project's callers:
// ImagePicker.getInstance() with setImageLoader, setShowCamera, setCrop, setSaveRectangle, setMultiMode, setSelectLimit,
// setStyle, setFocusWidth, setFocusHeight, setOutPutX, setOutPutY, and the constants RESULT_CODE_ITEMS (1004) and
// EXTRA_RESULT_ITEMS ("extra_result_items").
package com.zzq.cameraandpicker;

import com.zzq.cameraandpicker.util.GlideImageLoader;
import com.zzq.cameraandpicker.view.CropImageView;

/**
 * The picker's settings, shared by every screen that opens ui.ImageGridActivity (a later setting replaces an earlier
 * one for all of them).
 */
public class ImagePicker {

    /** Result code of ui.ImageGridActivity, with the picked ArrayList<ImageItem> in EXTRA_RESULT_ITEMS. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result code of ui.ImagePreviewDelActivity, with the remaining ArrayList<ImageItem> in EXTRA_IMAGE_ITEMS. */
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    /** Boolean extra of ui.ImageGridActivity: open the camera at once. */
    public static final String EXTRA_TAKE = "TAKE";

    private static ImagePicker sInstance;

    private ImageLoader mImageLoader;
    private boolean mShowCamera = true;
    private boolean mCrop = true;
    private boolean mSaveRectangle = false;
    private boolean mMultiMode = true;
    private int mSelectLimit = 9;
    private CropImageView.Style mStyle = CropImageView.Style.RECTANGLE;
    private int mFocusWidth = 280;
    private int mFocusHeight = 280;
    private int mOutPutX = 800;
    private int mOutPutY = 800;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    /** The loader set by the app, or a Glide one. */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new GlideImageLoader();
        }
        return mImageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return mShowCamera;
    }

    /** Whether the picking grid starts with a camera cell. */
    public void setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
    }

    public boolean isCrop() {
        return mCrop;
    }

    /** Whether an image picked in single mode is cropped to the focus frame's shape and the output size. */
    public void setCrop(boolean crop) {
        mCrop = crop;
    }

    public boolean isSaveRectangle() {
        return mSaveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        mSaveRectangle = saveRectangle;
    }

    public boolean isMultiMode() {
        return mMultiMode;
    }

    public void setMultiMode(boolean multiMode) {
        mMultiMode = multiMode;
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }

    /** The most images one pick may return in multi mode. */
    public void setSelectLimit(int selectLimit) {
        mSelectLimit = selectLimit;
    }

    public CropImageView.Style getStyle() {
        return mStyle;
    }

    public void setStyle(CropImageView.Style style) {
        mStyle = style;
    }

    public int getFocusWidth() {
        return mFocusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        mFocusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return mFocusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        mFocusHeight = focusHeight;
    }

    public int getOutPutX() {
        return mOutPutX;
    }

    public void setOutPutX(int outPutX) {
        mOutPutX = outPutX;
    }

    public int getOutPutY() {
        return mOutPutY;
    }

    public void setOutPutY(int outPutY) {
        mOutPutY = outPutY;
    }
}
