package com.teltevex.upartnerlearnparent.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.teltevex.upartnerlearnparent.constant.FileConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能描述:图片压缩，压缩后的文件放在 FileConstants.COMPRESS_PHOTO_FILE_PATH
 */
public class FileCompressUtils {

    /**
     * Longest side, in pixels, that a picture is decoded at before the quality is lowered.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * Lowest JPEG quality tried; a picture still too large at this quality is saved at it anyway.
     */
    private static final int MIN_QUALITY = 10;

    /**
     * 压缩图片到本地文件
     *
     * @param path   原图路径
     * @param sizeKb 目标大小(KB)
     * @return 压缩后的文件路径；原图已不大于目标大小，或压缩失败时返回原图路径
     */
    public static String compressPhotoToLocalFile(String path, int sizeKb) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        File source = new File(path);
        long maxBytes = sizeKb * 1024L;
        if (!source.exists() || source.length() <= maxBytes) {
            return path;
        }

        // Bounds first, then decode with a power-of-two sample so the bitmap fits in MAX_SIDE.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }

        // Lower the JPEG quality in steps of 10 until the data fits.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > maxBytes && quality > MIN_QUALITY) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();

        File dir = new File(FileConstants.COMPRESS_PHOTO_FILE_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return path;
        }
        File target = new File(dir, "compress_" + System.currentTimeMillis() + "_" + source.getName().hashCode() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            baos.writeTo(fos);
            fos.flush();
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 删除压缩图片目录下的所有文件
     */
    public static void deleteDirFile(Context context) {
        File dir = new File(FileConstants.COMPRESS_PHOTO_FILE_PATH);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }
}
