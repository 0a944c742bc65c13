/*
 * Shows one picture through a matrix that is reset to fit and centre whenever the picture or the
 * view size changes, and is then edited in place by pinch, double tap and drag. Each of these
 * three paths posts its change onto scaleMatrix, runs checkBorderAndCenter to pull edges back or
 * recentre, and pushes the matrix to the ImageView. Zoom limits are measured against initScale,
 * the fit scale. The fit is rebuilt lazily: a new picture or size clears isInit, and onLayout
 * rebuilds the matrix once width and height are known.
 */
package com.brinoria.photoalbum.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放的图片控件：双指缩放、双击放大/还原、放大后拖动，单击回调。
 * The picture starts fitted and centred. While it is enlarged, a drag moves the picture; once the
 * picture's edge is reached in the drag direction the parent (a ViewPager) may take the gesture
 * over and turn the page.
 */
public class ZoomImageView extends ImageView {
    // 最大放大倍数（相对初始大小）
    private static final float MAX_SCALE = 4.0f;
    // 双击放大的倍数（相对初始大小）
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    // 初始（适应控件）时的缩放值
    private float initScale = 1.0f;
    // 当前图片是否已按控件大小初始化
    private boolean isInit;
    /**
     * The one matrix every gesture edits; setImageMatrix is called after each edit so the view
     * shows it.
     */
    private Matrix scaleMatrix;
    /**
     * Scratch buffer for reading the matrix, reused so no array is allocated on each touch event.
     */
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;
    private OnZoomListener onZoomListener;

    // 拖动相关
    private int touchSlop;
    /**
     * Focus point of the previous event, averaged over all pointers, from which the drag step is
     * measured.
     */
    private float lastX;
    private float lastY;
    /**
     * Pointer count of the previous event; when it changes, the drag origin is reset so adding or
     * lifting a finger does not make the picture jump.
     */
    private int lastPointerCount;
    /**
     * Set when one move step reaches touchSlop; cleared when the gesture ends or the finger count
     * changes.
     */
    private boolean isDragging;

    /**
     * 单击与放大的回调
     */
    public interface OnZoomListener {
        // 单击图片
        void onClick(ZoomImageView zoomImageView);

        // 图片被放大
        void onEnlarge(ZoomImageView zoomImageView);
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleMatrix = new Matrix();
        // setImageMatrix only has an effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return onScaleGesture(detector);
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onZoomListener != null) {
                    onZoomListener.onClick(ZoomImageView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTapGesture(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnZoomListener(OnZoomListener onZoomListener) {
        this.onZoomListener = onZoomListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 新图片需要重新适应控件（setImageBitmap也会走到这里）；ImageView的构造过程也会调用，此时还没有宽高
        isInit = false;
        initMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a resize marks it stale; the rebuild happens in the
        // next onLayout, when getWidth and getHeight return the new values.
        isInit = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The matrix is rebuilt only while stale, so layouts that happen during zooming or
        // dragging keep the user's scale and position.
        if (!isInit) {
            initMatrix();
        }
    }

    /**
     * 按控件大小缩放并居中图片
     */
    private void initMatrix() {
        // setImageDrawable can run from the ImageView constructor before this class's constructor
        // has created the matrix.
        if (scaleMatrix == null) return;
        Drawable d = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // With no picture or no size, isInit stays false and gestures are ignored until a later
        // layout succeeds.
        if (d == null || width == 0 || height == 0) return;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // 没有固有大小的图片（如纯色）无法缩放
        if (dw <= 0 || dh <= 0) return;
        // Example: a 2000×1500 picture in a 1080×1920 view gives min(0.54, 1.28) = 0.54, so it
        // fills the width at 1080×810 and is centred vertically.
        initScale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
        scaleMatrix.reset();
        // The picture is centred first and then scaled about the view centre, so it stays centred
        // after scaling.
        scaleMatrix.postTranslate((width - dw) / 2.0f, (height - dh) / 2.0f);
        scaleMatrix.postScale(initScale, initScale, width / 2.0f, height / 2.0f);
        setImageMatrix(scaleMatrix);
        isInit = true;
    }

    /**
     * 当前的缩放值
     */
    public float getScale() {
        scaleMatrix.getValues(matrixValues);
        // The matrix only ever gets equal-factor scales and translations here, so the X scale
        // entry alone gives the zoom.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 图片是否处于放大状态
     */
    public boolean isEnlarged() {
        // The 1% margin keeps float rounding, left after pinching back to the fit, from counting
        // as enlarged.
        return isInit && getScale() > initScale * 1.01f;
    }

    /**
     * 当前图片在控件中的区域
     */
    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Maps the picture's own bounds through the matrix to get its rectangle in view
            // coordinates.
            scaleMatrix.mapRect(rect);
        }
        return rect;
    }

    private boolean onScaleGesture(ScaleGestureDetector detector) {
        if (!isInit) return true;
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // 缩放范围限制在 初始大小 ~ 初始大小*MAX_SCALE
        float target = scale * factor;
        // Example: with initScale 0.5 and a current scale of 0.6, a factor of 0.5 would reach 0.3,
        // so the factor becomes 0.5/0.6 ≈ 0.83 and the scale lands exactly on 0.5; the upper bound
        // caps the scale at 2.0 the same way.
        if (target < initScale) {
            factor = initScale / scale;
        } else if (target > initScale * MAX_SCALE) {
            factor = initScale * MAX_SCALE / scale;
        }
        scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        // Scaling about the fingers can leave a gap at an edge, and this closes it before the
        // matrix is shown.
        checkBorderAndCenter();
        setImageMatrix(scaleMatrix);
        // onEnlarge fires on every scale step while the picture is above the fit, not once per
        // gesture.
        if (isEnlarged() && onZoomListener != null) {
            onZoomListener.onEnlarge(this);
        }
        return true;
    }

    private void onDoubleTapGesture(float x, float y) {
        if (!isInit) return;
        // The 0.99 tolerance lets a scale just under double, left by float rounding, count as
        // doubled, so the next double tap restores the fit instead of zooming again.
        if (getScale() < initScale * DOUBLE_TAP_SCALE * 0.99f) {
            // 以点击处为中心放大
            float factor = initScale * DOUBLE_TAP_SCALE / getScale();
            scaleMatrix.postScale(factor, factor, x, y);
            checkBorderAndCenter();
            setImageMatrix(scaleMatrix);
            if (onZoomListener != null) {
                onZoomListener.onEnlarge(this);
            }
        } else {
            // 还原到初始大小
            initMatrix();
        }
    }

    /**
     * 图片比控件大时不留白边，比控件小时居中
     */
    private void checkBorderAndCenter() {
        RectF rect = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float deltaX = 0;
        float deltaY = 0;
        // When the picture is wider than the view, an edge that has moved inside is pulled back to
        // the view edge; when it is narrower, it is centred horizontally.
        if (rect.width() >= width) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < width) {
                deltaX = width - rect.right;
            }
        } else {
            // Centring example: with left 100 and right 700 in a 1080 view, the picture is 600
            // wide; 540 − 700 + 300 = 140 moves it to left 240 and right 840.
            deltaX = width / 2.0f - rect.right + rect.width() / 2.0f;
        }
        if (rect.height() >= height) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < height) {
                deltaY = height - rect.bottom;
            }
        } else {
            deltaY = height / 2.0f - rect.bottom + rect.height() / 2.0f;
        }
        // The correction is only posted onto the matrix; callers push it with setImageMatrix.
        scaleMatrix.postTranslate(deltaX, deltaY);
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event the tap detector reports as handled skips scaling and dragging.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // Every event that reaches here goes to the scale detector, whose onScale callback edits
        // the matrix during a pinch.
        scaleGestureDetector.onTouchEvent(event);

        // 多指时以各触点的中心作为拖动位置
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        // Averaging the pointers gives one focus point, so a two-finger gesture also pans by the
        // movement of its midpoint.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // Resetting the origin here gives the first move after a finger change a zero step.
        if (pointerCount != lastPointerCount) {
            isDragging = false;
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 放大时先由自己处理拖动
                if (isEnlarged()) {
                    // Claiming the events at DOWN stops the ViewPager from intercepting before the
                    // drag direction is known.
                    requestParentDisallowIntercept(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (!isDragging) {
                    // The threshold is tested against the step since the previous event, because
                    // lastX and lastY advance on every move.
                    isDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (isDragging && isEnlarged()) {
                    RectF rect = getMatrixRectF();
                    // 已到左右边缘并继续向外拖：交给父控件翻页
                    boolean atEdge = (dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= getWidth());
                    // The parent is kept out while the picture can still move in that direction,
                    // or while more than one finger is down, so a pinch never turns the page.
                    requestParentDisallowIntercept(!atEdge || pointerCount > 1);
                    // On an axis where the picture fits inside the view, it is not moved;
                    // checkBorderAndCenter keeps it centred there.
                    if (rect.width() <= getWidth()) dx = 0;
                    if (rect.height() <= getHeight()) dy = 0;
                    scaleMatrix.postTranslate(dx, dy);
                    checkBorderAndCenter();
                    setImageMatrix(scaleMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the count makes the next gesture's DOWN set a fresh origin.
                lastPointerCount = 0;
                isDragging = false;
                break;
            default:
                break;
        }
        // Every event is consumed, so this view keeps receiving the whole gesture.
        return true;
    }
}
