/*
 * Only sets offsets and draws nothing. It asks the sectioned adapter whether a position is a
 * content item and reads the span size and span index from the GridLayoutManager params. The left
 * column gets a full gap at its outer edge and half a gap toward the middle, the right column the
 * reverse, so the two halves add up to one full gap between the columns.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

/**
 * Spacing for the two-column micro-lesson home grid: content items that take half a row get a gap
 * around them and between the columns; headers, footers and full-row items get none.
 */
public class TinyClassGridItemDecoration extends RecyclerView.ItemDecoration {
    private final SectionedRecyclerViewAdapter adapter;
    private final int space;

    public TinyClassGridItemDecoration(Context context, SectionedRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        // This is 8 dp in pixels, truncated: density 2.75 gives 22 px, and half of that, 11 px,
        // goes on each inner side.
        this.space = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Resetting first means every early return leaves no spacing.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        // A position of -1 (no adapter position) returns here before the adapter is asked, because
        // getSectionItemViewType throws for it.
        if (position < 0 || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)
                || adapter.getSectionItemViewType(position) != SectionedRecyclerViewAdapter.VIEW_TYPE_ITEM_LOADED) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() != 1) {
            return;
        }
        // Two columns are assumed: any span index other than 0 is treated as the right column.
        if (lp.getSpanIndex() == 0) {
            outRect.set(space, 0, space / 2, space);
        } else {
            outRect.set(space / 2, 0, space, space);
        }
    }
}
