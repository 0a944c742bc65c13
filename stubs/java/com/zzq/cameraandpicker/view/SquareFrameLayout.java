// Stand-in for the image picker com.zzq.cameraandpicker (no served artifact): the square tile of the picker's grids
// (ImagePickerAdapter and ui.ImageGridActivity).
package com.zzq.cameraandpicker.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A FrameLayout as high as it is wide.
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
