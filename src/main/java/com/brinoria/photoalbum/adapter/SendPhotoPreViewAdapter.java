/*
 * Feeds a ViewPager with one ZoomImageView page per ImageBean, decoding each picture from its path
 * when the pager builds that page and removing the view when the pager discards it. Decoding reads
 * only the bounds first, picks a power-of-two sample size from the screen size passed in, decodes,
 * and then turns the bitmap upright from its EXIF orientation. Taps and enlargements from any page
 * go to the single OnStatusListener.
 */
package com.brinoria.photoalbum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brinoria.photoalbum.bean.ImageBean;
import com.brinoria.photoalbum.view.ZoomImageView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 发送前的图片预览适配器，每页一张可缩放的图片。
 * Each picture is decoded down to about the screen size, so a page never holds a bitmap much
 * larger than what it can show.
 */
public class SendPhotoPreViewAdapter extends PagerAdapter {
    private Context context;
    // 预览的图片数据
    private ArrayList<ImageBean> imList;
    // 屏幕宽高 {宽, 高}
    private int[] screenWH;
    private OnStatusListener onStatusListener;

    /**
     * 图片单击与放大的回调
     */
    public interface OnStatusListener {
        // 单击图片
        void onClick(ZoomImageView zoomImageView);

        // 图片被放大
        void onEnlarge(ZoomImageView zoomImageView);
    }

    /**
     * screenWH is read as {width, height}; a null or shorter array leaves that side at 0, which
     * turns subsampling off so pictures decode at full size.
     */
    public SendPhotoPreViewAdapter(Context context, ArrayList<ImageBean> imList, int[] screenWH) {
        this.context = context;
        this.imList = imList;
        this.screenWH = screenWH;
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an exception.
        return imList == null ? 0 : imList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page object, so identity is the
        // whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomImageView zoomImageView = new ZoomImageView(context);
        zoomImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Decoding runs on the calling thread each time the pager builds this page; a missing or
        // unreadable file leaves the page blank instead of failing.
        Bitmap bitmap = decodeBitmap(imList.get(position).path);
        if (bitmap != null) {
            zoomImageView.setImageBitmap(bitmap);
        }
        zoomImageView.setOnZoomListener(new ZoomImageView.OnZoomListener() {
            @Override
            public void onClick(ZoomImageView view) {
                // The listener field is read when the event happens, so a listener set after the
                // pages were built still gets the events.
                if (onStatusListener != null) {
                    onStatusListener.onClick(view);
                }
            }

            @Override
            public void onEnlarge(ZoomImageView view) {
                if (onStatusListener != null) {
                    onStatusListener.onEnlarge(view);
                }
            }
        });
        container.addView(zoomImageView);
        return zoomImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 按屏幕大小采样解码图片，并按拍摄方向旋转
     *
     * @param path 图片路径
     * @return 解码失败时返回null
     */
    private Bitmap decodeBitmap(String path) {
        if (TextUtils.isEmpty(path)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);
        int reqWidth = screenWH != null && screenWH.length > 0 ? screenWH[0] : 0;
        int reqHeight = screenWH != null && screenWH.length > 1 ? screenWH[1] : 0;
        int inSampleSize = 1;
        // Example: a 4000×3000 photo on a 1080×1920 screen. At 1, 4000/2 = 2000 ≥ 1080, so the
        // size becomes 2. At 2, 4000/4 = 1000 and 3000/4 = 750 are both below the screen, so it
        // stops and decodes to 2000×1500.
        if (reqWidth > 0 && reqHeight > 0) {
            // 取2的幂，直到解码后的宽、高都小于屏幕宽、高的两倍
            while (options.outWidth / (inSampleSize * 2) >= reqWidth
                    || options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file the bounds pass could not read fails here too, and null goes back to the page.
        if (bitmap == null) return null;
        int degree = readDegree(path);
        // A picture with no rotation, or an unreadable tag, is returned as decoded, with no copy
        // made.
        if (degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotation is applied to the already subsampled bitmap, so the copy is no larger than the
        // decoded one; at 90 or 270 degrees its width and height swap.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same object, so the source is recycled only when a new
        // bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 读取图片的旋转角度
     */
    private int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL and so gives 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall to the default and are shown unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An EXIF read failure counts as no rotation, so the picture still shows.
            return 0;
        }
    }
}
