// Stand-in for the image picker com.zzq.cameraandpicker (no served artifact), written from this project's callers:
// new GlideImageLoader() handed to ImagePicker.setImageLoader in app/UsiApplication.
package com.zzq.cameraandpicker.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zzq.cameraandpicker.ImageLoader;

/**
 * Loads the picker's images with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions().centerCrop();
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    @Override
    public void displayImagePreview(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).apply(new RequestOptions().fitCenter()).into(imageView);
    }
}
