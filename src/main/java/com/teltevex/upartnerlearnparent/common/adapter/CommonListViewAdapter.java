/*
 * Base adapter for ListView and GridView rows, where a subclass supplies one row layout and fills
 * each row in bindView. getView inflates a row only when the list offers no view to reuse. The new
 * CommonListViewHolder stores itself in that row's tag, so a reused row gets the same holder back
 * and keeps its cached child views. Counts and items are read straight from mData.
 */
package com.teltevex.upartnerlearnparent.common.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用ListView/GridView适配器
 * The adapter keeps the caller's list itself, so changing that list and calling
 * notifyDataSetChanged is enough to update the rows.
 */
public abstract class CommonListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    private int mLayoutId;

    public CommonListViewAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    /**
     * 绑定条目数据
     *
     * @param holder   条目的ViewHolder
     * @param item     当前位置的数据
     * @param position 数据位置
     */
    public abstract void bindView(CommonListViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new CommonListViewHolder(convertView);
        } else {
            // Rows inflated here carry their holder in the tag, because the holder's constructor
            // sets it.
            holder = (CommonListViewHolder) convertView.getTag();
        }
        // The position passed on is the list position, and the item is taken from mData at that
        // position.
        bindView(holder, getItem(position), position);
        return convertView;
    }
}
