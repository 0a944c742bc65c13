/*
 * Shows fixed header and footer views around the rows of any RecyclerView adapter. The view keeps
 * the header and footer lists itself and hands RecyclerView a private wrapper adapter whose
 * positions run headers first, then the inner adapter's rows, then footers. The wrapper forwards
 * the inner adapter's change notifications, shifted by the header count. Header and footer view
 * types are indices into two lists that only grow, and onCreateViewHolder turns each type back
 * into the same view object. In a grid, the span lookup installed by setLayoutManager reads the
 * same lists and inner count, so its positions match the wrapper's.
 */
package com.teltevex.upartnerlearnparent.common.widget.headRecycleView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加头部、尾部的RecyclerView
 * <p>
 * The adapter given to setAdapter is wrapped, so its rows come after the header views and before
 * the footer views. Headers and footers belong to the view, not to the adapter: they stay when a
 * new adapter is set, and may be added or removed before or after setAdapter. getAdapter returns
 * the adapter that was set, not the wrapper.
 */
public class HeaderRecyclerView extends RecyclerView {

    /**
     * Views shown now, in display order. Their sizes set the wrapper's item count and the shift
     * applied to inner positions.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    // Every view ever added keeps its index here, so its view type never moves to another view.
    private final List<View> mHeaderTypeViews = new ArrayList<>();
    /**
     * Grow-only list with the same role as the header type list, for footers. An index here is
     * added to the footer type base.
     */
    private final List<View> mFooterTypeViews = new ArrayList<>();

    /**
     * The adapter as given by the caller, or null when none is set. The grid span lookup also
     * reads its item count.
     */
    private Adapter mInnerAdapter;
    /**
     * Wrapper actually handed to RecyclerView. It is replaced on each setAdapter and is null while
     * the adapter is null.
     */
    private HeaderViewAdapter mWrapAdapter;

    public HeaderRecyclerView(Context context) {
        super(context);
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 添加头部，同一个View只添加一次
     */
    public void addHeaderView(View view) {
        // A null view, or one already shown, is ignored, so each view appears at most once.
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        mHeaderViews.add(view);
        // A view removed earlier and added again keeps its old index, and so its old view type.
        // Example: add A, add B, remove A, add A gives A type base+0 and B type base+1, with A now
        // shown after B.
        if (!mHeaderTypeViews.contains(view)) {
            mHeaderTypeViews.add(view);
        }
        // Before setAdapter there is no wrapper; the lists are simply read once one exists.
        notifyWrapperChanged();
    }

    public void removeHeaderView(View view) {
        // Only a view that was actually removed triggers a refresh. Its type slot stays reserved.
        if (mHeaderViews.remove(view)) {
            notifyWrapperChanged();
        }
    }

    /**
     * 添加尾部，同一个View只添加一次
     */
    public void addFooterView(View view) {
        if (view == null || mFooterViews.contains(view)) {
            return;
        }
        mFooterViews.add(view);
        if (!mFooterTypeViews.contains(view)) {
            mFooterTypeViews.add(view);
        }
        notifyWrapperChanged();
    }

    public void removeFooterView(View view) {
        if (mFooterViews.remove(view)) {
            notifyWrapperChanged();
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters the old wrapper from its inner adapter, so that adapter's changes no longer
        // reach this view.
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
            mWrapAdapter = null;
        }
        mInnerAdapter = adapter;
        if (adapter != null) {
            // A null adapter leaves no wrapper, so super receives null and no rows, headers or
            // footers are shown until an adapter is set.
            mWrapAdapter = new HeaderViewAdapter(adapter);
        }
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public Adapter getAdapter() {
        return mInnerAdapter;
    }

    private void notifyWrapperChanged() {
        // Always a full refresh: added or removed fixed views are not reported as item ranges.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // In a grid, each header and footer takes a whole line.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layout;
            // The lookup present now is kept and asked only about inner rows, with header-free
            // positions. Example: 2 headers, 5 inner rows and span count 3 give positions 0, 1 and
            // 7 a span of 3, while position 4 asks the old lookup about position 2. A lookup set
            // on the manager later replaces this one.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int headers = mHeaderViews.size();
                    int innerCount = mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount();
                    if (position < headers || position >= headers + innerCount) {
                        return gridManager.getSpanCount();
                    }
                    return oldLookup != null ? oldLookup.getSpanSize(position - headers) : 1;
                }
            });
        }
    }

    /**
     * Marks holders of header and footer views, so binding and the recycle and attach callbacks
     * skip the inner adapter for them.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Wraps the caller's adapter. View types of headers and footers are negative and unique per
     * view, so they never clash with the inner adapter's own types (which must not be in that
     * range).
     */
    private class HeaderViewAdapter extends Adapter<ViewHolder> {

        /**
         * Header types count up from this base, and footer types start halfway up the negative
         * range. The two sets stay apart while each type list has fewer than 2^30 entries.
         */
        private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

        private final Adapter mAdapter;
        /**
         * Forwards each inner notification with positions moved past the headers, using the header
         * count at the time of the call. Example: with 1 header, an inner insert of 2 rows at 0
         * becomes an insert of 2 rows at 1.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Only single moves are reported by RecyclerView.Adapter.
                notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
            }
        };

        /**
         * Copies the inner adapter's stable-id setting while the new wrapper has no observers yet,
         * since the library rejects setHasStableIds once an observer is registered.
         */
        @SuppressWarnings("unchecked")
        HeaderViewAdapter(Adapter adapter) {
            this.mAdapter = adapter;
            adapter.registerAdapterDataObserver(mObserver);
            setHasStableIds(adapter.hasStableIds());
        }

        /**
         * Detaches the forwarding observer; setAdapter calls this on the wrapper it replaces.
         */
        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        private int innerCount() {
            return mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The counts are read on every call, so there is no cached size to keep in step.
            return mHeaderViews.size() + innerCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            if (position < headers) {
                // indexOf finds the view's permanent slot in the type list, not its current
                // position.
                return TYPE_HEADER_BASE + mHeaderTypeViews.indexOf(mHeaderViews.get(position));
            }
            int inner = innerCount();
            if (position < headers + inner) {
                // The inner adapter sees positions counted from its own first row.
                return mAdapter.getItemViewType(position - headers);
            }
            // Example: with 1 header and 3 inner rows, position 5 is the footer at index 1 of the
            // footer list.
            return TYPE_FOOTER_BASE + mFooterTypeViews.indexOf(mFooterViews.get(position - headers - inner));
        }

        @Override
        public long getItemId(int position) {
            int headers = mHeaderViews.size();
            // Only inner rows have ids; header and footer rows report NO_ID even when stable ids
            // are on.
            if (position >= headers && position < headers + innerCount()) {
                return mAdapter.getItemId(position - headers);
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixedView = null;
            // A type inside either fixed range maps back to its view; any other type belongs to
            // the inner adapter.
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderTypeViews.size()) {
                fixedView = mHeaderTypeViews.get(viewType - TYPE_HEADER_BASE);
            } else if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterTypeViews.size()) {
                fixedView = mFooterTypeViews.get(viewType - TYPE_FOOTER_BASE);
            }
            if (fixedView != null) {
                // A view can only have one parent at a time.
                ViewParent oldParent = fixedView.getParent();
                if (oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(fixedView);
                }
                // The holder wraps the one shared view, so there is never a second copy of a
                // header or footer.
                return new FixedViewHolder(fixedView);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Fixed views carry their own content and need no binding.
            if (holder instanceof FixedViewHolder) {
                return;
            }
            mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            // Payload binds get the same position shift as full binds.
            mAdapter.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Fixed holders never reach the inner adapter, which did not create them.
            if (!(holder instanceof FixedViewHolder)) {
                mAdapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The inner adapter is told it is attached to this view, although RecyclerView holds
            // the wrapper.
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
