/*
 * Loads an image into an ImageView through Glide, and does nothing when a required argument is
 * null.
 */
package com.teltevex.upartnerlearnparent.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 功能描述:图片加载
 */
public class GlideUtils {

    /**
     * 加载网络或本地图片到 imageView
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide ties the request to the lifecycle of context, so a load started from an Activity
        // stops with it.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载图片，使用 imageView 所在的上下文
     */
    public static void loadUrl(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // Uses the view's own context, so callers need not pass one.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
