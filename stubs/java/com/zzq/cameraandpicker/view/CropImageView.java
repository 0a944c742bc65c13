// Stand-in for the image picker com.zzq.cameraandpicker (no served artifact), written from this project's caller:
// ImagePicker.setStyle(CropImageView.Style.RECTANGLE) in app/UsiApplication.
package com.zzq.cameraandpicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The view an image is cropped in; its Style is the shape of the crop frame.
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
