/*
 * Stand-in for h6ah4i's advancedrecyclerview (com.h6ah4i.android.widget.advrecyclerview)
 * DraggableItemConstants: the drag state flags of a draggable holder.
 */
package com.h6ah4i.android.widget.advrecyclerview.draggable;

public interface DraggableItemConstants {
    int STATE_FLAG_DRAGGING = (1 << 0);
    int STATE_FLAG_IS_ACTIVE = (1 << 1);
    int STATE_FLAG_IS_IN_RANGE = (1 << 2);
    int STATE_FLAG_IS_UPDATED = (1 << 31);
}
