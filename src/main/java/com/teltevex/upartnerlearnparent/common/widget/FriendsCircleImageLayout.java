/*
 * Lays out up to nine image views in a grid of square cells and loads one URL into each with
 * Glide. setImageUrls copies the list, reuses image views it created earlier and adds one view
 * back per URL. onMeasure then picks the column count and cell size from the number of children,
 * and onLayout places the children using those same two fields, so layout relies on a measure pass
 * having run first.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltevex.upartnerlearnparent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈图片九宫格
 * <p>
 * Shows up to nine images: one image as a single larger square (two thirds of the width), four
 * images as a 2 x 2 grid, any other count in rows of three. Cells are square and centre-cropped.
 * A tap reports the index of the tapped image in the list passed to setImageUrls.
 */
public class FriendsCircleImageLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final List<ImageView> mImageViews = new ArrayList<>();
    private List<String> mImageUrls = new ArrayList<>();
    private OnClickItemListener mOnClickItemListener;

    private int mSpacing;
    /**
     * Written by onMeasure and read by onLayout.
     */
    private int mColumns = 3;
    private int mCellSize;

    public FriendsCircleImageLayout(Context context) {
        this(context, null);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = (int) (getResources().getDisplayMetrics().density * 4);
    }

    /**
     * 设置图片地址，超过九张只显示前九张
     */
    public void setImageUrls(List<String> urls) {
        mImageUrls = new ArrayList<>();
        if (urls != null) {
            // Copies only the first nine; a null list counts as empty and clears the grid.
            for (int i = 0; i < urls.size() && i < MAX_COUNT; i++) {
                mImageUrls.add(urls.get(i));
            }
        }
        int count = mImageUrls.size();
        // Image views are reused between calls, so a recycled list row does not rebuild them.
        while (mImageViews.size() < count) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The view's position in the pool. It matches the index of the URL the view is given
            // below, so the callback reports the position in the list.
            final int index = mImageViews.size();
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickItemListener != null) {
                        mOnClickItemListener.onclickItem(index);
                    }
                }
            });
            mImageViews.add(imageView);
        }
        // Only the first count pooled views are added back; views left from a longer earlier list
        // stay detached.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = mImageViews.get(i);
            addView(imageView, generateDefaultLayoutParams());
            Glide.with(this).load(mImageUrls.get(i))
                    .apply(new RequestOptions().centerCrop()
                            .placeholder(R.drawable.pic_loading_default)
                            .error(R.drawable.pic_loading_default))
                    .into(imageView);
        }
        requestLayout();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.mOnClickItemListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            // With no images the grid has no height; its width is zero only when the parent gives
            // no bound.
            setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : width, 0);
            return;
        }
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int rows;
        if (count == 1) {
            mColumns = 1;
            // A single image takes two thirds of the width, for example 200 px of 300.
            mCellSize = contentWidth * 2 / 3;
            rows = 1;
        } else {
            mColumns = count == 4 ? 2 : 3;
            // Cells are a third of the width less two gaps even with two columns, for example (300
            // - 2 * 8) / 3 = 94 px, so a 2 x 2 grid leaves the right third empty.
            mCellSize = (contentWidth - mSpacing * 2) / 3;
            // Rounds up: five images in three columns give (5 + 2) / 3 = 2 rows.
            rows = (count + mColumns - 1) / mColumns;
        }
        // Keeps the size from going negative when the padding is wider than the view.
        mCellSize = Math.max(0, mCellSize);
        int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // For example, two rows of 94 px with an 8 px gap give 196 px, plus the vertical padding.
        int height = rows * mCellSize + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Children fill row by row from the top left, each offset by the cell size plus the
            // gap.
            int row = i / mColumns;
            int column = i % mColumns;
            int left = getPaddingLeft() + column * (mCellSize + mSpacing);
            int top = getPaddingTop() + row * (mCellSize + mSpacing);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }

    /**
     * 图片点击监听
     */
    public interface OnClickItemListener {
        /**
         * @param index 被点击图片在列表中的位置
         */
        void onclickItem(int index);
    }
}
