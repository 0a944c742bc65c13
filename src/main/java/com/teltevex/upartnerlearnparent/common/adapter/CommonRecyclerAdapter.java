package com.teltevex.upartnerlearnparent.common.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用RecyclerView适配器
 * <p>
 * Rows are laid out as: header views (addHeaderView, in the order added), then one row per item of
 * the caller's list. When an empty image was given and the list is empty, a single row showing that
 * image takes the place of the items. Positions passed to bindView and to the item click listener
 * are item positions, so headers never shift them.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    // Header i has view type TYPE_HEADER + i, so each header keeps its own view.
    private static final int TYPE_HEADER = 1000;

    protected Context mContext;
    protected List<T> mData;
    private int mLayoutId;
    private int mEmptyImageId;

    private List<View> mHeaderViews = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    public CommonRecyclerAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        this(context, data, layoutId, 0);
    }

    /**
     * @param emptyImageId 列表为空时显示的图片，0表示不显示
     */
    public CommonRecyclerAdapter(Context context, List<T> data, @LayoutRes int layoutId, @DrawableRes int emptyImageId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
        this.mEmptyImageId = emptyImageId;
    }

    /**
     * 绑定条目数据
     *
     * @param holder   条目的ViewHolder
     * @param item     当前位置的数据
     * @param position 数据位置（不含头部）
     */
    public abstract void bindView(CommonRecyclerHolder holder, T item, int position);

    /**
     * 添加头部View，同一个View只添加一次
     */
    public void addHeaderView(View headerView) {
        if (headerView == null || mHeaderViews.contains(headerView)) {
            return;
        }
        mHeaderViews.add(headerView);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private int getDataCount() {
        return mData == null ? 0 : mData.size();
    }

    private boolean isShowEmpty() {
        return mEmptyImageId != 0 && getDataCount() == 0;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + (isShowEmpty() ? 1 : getDataCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position;
        }
        return isShowEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public CommonRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            View headerView = mHeaderViews.get(viewType - TYPE_HEADER);
            // A header view can only have one parent at a time.
            ViewParent oldParent = headerView.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(headerView);
            }
            return new CommonRecyclerHolder(headerView);
        }
        if (viewType == TYPE_EMPTY) {
            FrameLayout emptyLayout = new FrameLayout(parent.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (parent.getResources().getDisplayMetrics().density * 60);
            emptyLayout.setPadding(0, padding, 0, padding);
            ImageView emptyIv = new ImageView(parent.getContext());
            emptyIv.setImageResource(mEmptyImageId);
            emptyLayout.addView(emptyIv, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new CommonRecyclerHolder(emptyLayout);
        }
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new CommonRecyclerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CommonRecyclerHolder holder, int position) {
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        final int dataPosition = position - mHeaderViews.size();
        // Set before bindView, so a click listener that bindView puts on the row itself wins.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    int clickPosition = adapterPosition == RecyclerView.NO_POSITION
                            ? dataPosition : adapterPosition - mHeaderViews.size();
                    if (mOnItemClickListener != null && clickPosition >= 0 && clickPosition < getDataCount()) {
                        mOnItemClickListener.onItemClick(mRecyclerView, v, clickPosition);
                    }
                }
            });
        }
        bindView(holder, mData.get(dataPosition), dataPosition);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // In a grid, headers and the empty row take a whole line.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup oldLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) != TYPE_ITEM) {
                        return gridManager.getSpanCount();
                    }
                    return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener {
        /**
         * @param parent   条目所在的RecyclerView
         * @param view     被点击的条目View
         * @param position 数据位置（不含头部）
         */
        void onItemClick(RecyclerView parent, View view, int position);
    }
}
