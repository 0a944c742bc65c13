/*
 * Folder paths built once at class load from the external storage root, each nested in the one
 * above and ending in "/" so file names can be appended directly.
 */
package com.teltevex.upartnerlearnparent.constant;

import android.os.Environment;

/**
 * 定义所有文件路径
 */

public class FileConstants {

    public static final String WXY_BASE_PATH = Environment.getExternalStorageDirectory() + "/youshi/wxy/";

    public static final String WXY_PARENT_BASE_FILE_PATH = WXY_BASE_PATH + "parent_file/";

    public static final String COMPRESS_PHOTO_FILE_PATH = WXY_PARENT_BASE_FILE_PATH + "compress/";

    public final static String WATCH_4G_STORAGE_PATH = WXY_PARENT_BASE_FILE_PATH + "watch4g/";

}
