// Stand-in for the image picker com.zzq.cameraandpicker (no served artifact), written from this project's callers:
// ImagePicker.setImageLoader(new GlideImageLoader()) in app/UsiApplication.
package com.zzq.cameraandpicker;

import android.content.Context;
import android.widget.ImageView;

/**
 * How the picker's screens load an image file into a view.
 */
public interface ImageLoader {

    /** A thumbnail of about width x height pixels, cropped to fill the view. */
    void displayImage(Context context, String path, ImageView imageView, int width, int height);

    /** The whole image, fitted into the view. */
    void displayImagePreview(Context context, String path, ImageView imageView);
}
