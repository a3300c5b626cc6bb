// Part of the stand-in for aspsine's IRecyclerView: wraps the caller's adapter. Position 0 is the refresh
// header, 1 the header container, then the caller's rows, then the footer container and the load-more
// footer. The four extra rows use view types at the ends of the int range.
package com.aspsine.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int REFRESH_HEADER = Integer.MIN_VALUE;
    static final int HEADER = Integer.MIN_VALUE + 1;
    static final int FOOTER = Integer.MAX_VALUE - 1;
    static final int LOAD_MORE_FOOTER = Integer.MAX_VALUE;

    static final int LEADING_COUNT = 2;

    private final RecyclerView.Adapter mAdapter;
    private final View mRefreshHeaderContainer;
    private final View mHeaderContainer;
    private final View mFooterContainer;
    private final View mLoadMoreFooterContainer;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + LEADING_COUNT, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + LEADING_COUNT, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + LEADING_COUNT, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + LEADING_COUNT, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    WrapperAdapter(RecyclerView.Adapter adapter, View refreshHeaderContainer, View headerContainer,
                   View footerContainer, View loadMoreFooterContainer) {
        mAdapter = adapter;
        mRefreshHeaderContainer = refreshHeaderContainer;
        mHeaderContainer = headerContainer;
        mFooterContainer = footerContainer;
        mLoadMoreFooterContainer = loadMoreFooterContainer;
    }

    boolean isSlot(int position) {
        int type = getItemViewType(position);
        return type == REFRESH_HEADER || type == HEADER || type == FOOTER || type == LOAD_MORE_FOOTER;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Unlike IRecyclerView, this stub sets no GridLayoutManager span lookup, so in a grid the
        // header and footer rows take one cell, not the full width.
        mAdapter.registerAdapterDataObserver(mObserver);
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + 4;
    }

    @Override
    public int getItemViewType(int position) {
        int count = mAdapter.getItemCount();
        if (position < 0 || position >= count + 4) {
            throw new IllegalArgumentException("Wrong type! Position = " + position);
        }
        if (position == 0) {
            return REFRESH_HEADER;
        } else if (position == 1) {
            return HEADER;
        } else if (position == count + 2) {
            return FOOTER;
        } else if (position == count + 3) {
            return LOAD_MORE_FOOTER;
        }
        return mAdapter.getItemViewType(position - LEADING_COUNT);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View slot;
        if (viewType == REFRESH_HEADER) {
            slot = mRefreshHeaderContainer;
        } else if (viewType == HEADER) {
            slot = mHeaderContainer;
        } else if (viewType == FOOTER) {
            slot = mFooterContainer;
        } else if (viewType == LOAD_MORE_FOOTER) {
            slot = mLoadMoreFooterContainer;
        } else {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
        if (slot.getParent() instanceof ViewGroup) {
            ((ViewGroup) slot.getParent()).removeView(slot);
        }
        return new SlotViewHolder(slot);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof SlotViewHolder)) {
            mAdapter.onBindViewHolder(holder, position - LEADING_COUNT);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof SlotViewHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            mAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SlotViewHolder)) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SlotViewHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    static class SlotViewHolder extends RecyclerView.ViewHolder {
        SlotViewHolder(View itemView) {
            super(itemView);
        }
    }
}
