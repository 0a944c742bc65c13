/*
 * Holds one list row and caches its child views by id, so later getView calls on a recycled row
 * skip findViewById. The constructor puts the holder in the row's tag, which is how
 * CommonListViewAdapter finds it again.
 */
package com.teltevex.upartnerlearnparent.common.adapter;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 通用ListView/GridView ViewHolder，保存在条目View的tag中
 */
public class CommonListViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mItemView;

    public CommonListViewHolder(View itemView) {
        this.mItemView = itemView;
        itemView.setTag(this);
    }

    public View getItemView() {
        return mItemView;
    }

    /**
     * 根据id获取控件，返回类型由接收变量决定
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        // A missing id caches null, so a later call looks it up again rather than using the cache.
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * 设置文本，id必须是TextView（或其子类）
     */
    public CommonListViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
