/*
 * Lets a user zoom and pan a single image by touch. Three matrices build the drawn transform: a
 * base matrix that fits and centres the drawable, a supplementary matrix holding the user's zoom
 * and pan, and their product, which is sent to setImageMatrix. Gesture callbacks change only the
 * supplementary matrix and then call checkAndApply, which shifts it so the image stays in bounds.
 * A new drawable or view size resets both matrices. onTouchEvent feeds both detectors and decides,
 * on each event, whether the parent may intercept.
 */
package com.teltevex.upartnerlearnparent.common.widget.pictureimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

/**
 * 支持手势缩放、拖动、双击放大的图片控件
 * <p>
 * Works with ScaleType.MATRIX: the image is first fitted and centred in the view, then pinching
 * zooms between 1x and 4x of that fit, double tap toggles between 1x and 2x, and a zoomed image can
 * be dragged within its edges. While the image can still move sideways the parent (a ViewPager)
 * is kept from taking the drag.
 */
public class PictureImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fit-and-centre transform from the drawable to the view's content area; only resetMatrix
     * rebuilds it.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the base; identity means the fitted image. It only ever
     * receives uniform scales and translations, so its X scale equals the zoom.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch objects reused by every call to avoid allocation; each call overwrites what the
     * previous one left.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PictureImageView(Context context) {
        this(context, null);
    }

    public PictureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting zoom, not the factor. Example: at 3.5x, a pinch factor of
                // 1.5 would give 5.25x, so the target is 4x and the factor applied is 4 / 3.5,
                // about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Example: at 1.5x the target is 2x; at 2x or more it is 1x, which fits the image
                // again.
                float target = scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkAndApply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored during a pinch, so two fingers don't also pan.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // The scroll distances are the old position minus the new one, so they are negated
                // to move the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap timeout has passed, so a double tap does not also
                // click.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new image starts unzoomed.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * Zoom relative to the fitted image; 1 means not zoomed.
     */
    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        // ImageView's constructor may set a drawable before this class's fields exist.
        if (mSuppMatrix == null) {
            return;
        }
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable drawable = getDrawable();
        // The content size excludes padding; ImageView offsets the image matrix by the left and
        // top padding.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size report -1 and keep an identity base matrix.
            if (drawableWidth > 0 && drawableHeight > 0) {
                RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
                RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed image inside the view: centred when smaller than the view, otherwise with
     * no gap at any edge.
     */
    private void checkAndApply() {
        // Runs after every gesture change; with no drawable it only re-applies the matrix.
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // Example: in a view 1000 wide, an image 800 wide is centred with its left edge at
            // 100, and one 1200 wide whose left edge is at 50 moves by -50, so no gap shows at the
            // left.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            mSuppMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's bounds through the full transform. The returned rect is the shared
        // field, so the next call overwrites it.
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix getDrawMatrix() {
        // The order matters: the base fit comes first, then the user's zoom and pan in view
        // coordinates.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private void applyMatrix() {
        setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image the view behaves as a plain ImageView.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // Zoomed in with room to move sideways: the drag moves the image, not the pager.
            RectF rect = getDisplayRect();
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            boolean canMove = getScale() > 1f && rect != null && rect.width() > viewWidth + 1;
            // Recomputed on each event. A second finger also keeps the parent out, so a pinch is
            // not taken as a page swipe. An image that is wider than the view by at most one pixel
            // counts as unable to move.
            parent.requestDisallowInterceptTouchEvent(canMove || event.getPointerCount() > 1);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Always consumes the event, so the detectors get the whole gesture, including later moves
        // and the release.
        return true;
    }
}
